/*
 * Keeps a filtered and sorted list of the LibraryModel's folios and dispatches a changed signal
 * only when that list differs from the last one built. It listens to the model's change signal for
 * a new current state-changing operation. When that operation is a LibraryUpdate or SignOut, it
 * subscribes once to the operation's work-done signal, and on success it rebuilds the list on the
 * background executor. The filter text is stored through synchronized accessors and read once at
 * the start of each rebuild. It also watches the operation manager's add signal and attaches
 * removal handlers to new downloads and archives.
 */
package com.mirelix.Indonesian.library.model;

import com.google.common.base.Strings;
import com.mirelix.Indonesian.MainApplication;
import com.mirelix.Indonesian.configuration.SettingsService;
import com.mirelix.Indonesian.library.operation.FolioArchive;
import com.mirelix.Indonesian.library.operation.FolioDownload;
import com.mirelix.Indonesian.library.operation.FolioDownloadProgress;
import com.mirelix.Indonesian.library.operation.LibraryUpdate;
import com.mirelix.Indonesian.library.operation.Operation;
import com.mirelix.Indonesian.library.operation.OperationManager;
import com.mirelix.Indonesian.library.operation.SignOut;
import com.mirelix.Indonesian.model.Folio;
import com.mirelix.Indonesian.model.PropertyChange;
import com.mirelix.Indonesian.signal.Signal;
import com.mirelix.Indonesian.signal.SignalFactory;
import com.mirelix.Indonesian.utils.RenditionUtils;
import com.mirelix.Indonesian.utils.concurrent.BackgroundExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LibraryViewModel {

    /**
     * Stays null until the first rebuild finishes. After that each rebuild replaces it with a new
     * list rather than editing it.
     */
    private List<Folio> _displayableFolios = null;
    /**
     * A null or empty value means no text filter, so every folio passes the constraint check.
     */
    private String _filterConstraint = null;

    /**
     * Filled by the application-graph inject call in the constructor. The change handlers read
     * this field, not the constructor's libraryModel parameter.
     */
    @Inject LibraryModel _libraryModel;
    @Inject BackgroundExecutor _executor;
    @Inject RenditionUtils _renditionUtils;
    @Inject SettingsService _settingsService;
    @Inject OperationManager _operationManager;

    /**
     * Dispatched with a null payload, so listeners learn only that the list changed and must call
     * getDisplayableFolios.
     */
    private final SignalFactory.SignalImpl<Void> _changedSignal;

    private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>()
    {
        @Override
        public void onDispatch(List<PropertyChange<LibraryModel>> changes)
        {
            for(PropertyChange<LibraryModel> change : changes)
            {
                // Only changes to this exact property name are acted on. All other property
                // changes in the batch are ignored.
                if(change.getPropertyName().equals("currentStateChangingOperation"))
                {
                	Operation<Void> operation = _libraryModel.getCurrentStateChangingOperation();
                	
                    // Other operation types never trigger a rebuild. addOnce drops the handler
                    // after one dispatch, so each new update or sign-out registers again here.
                    if(operation instanceof LibraryUpdate || operation instanceof SignOut)
                    {
                    	operation.getWorkDoneSignal().addOnce(_updateDoneHandler);
                    }
                }
            }
        }
    };
    
    private final Signal.Handler<Operation<Void>> _updateDoneHandler = new Signal.Handler<Operation<Void>>()
    {
    	@Override
    	public void onDispatch(Operation<Void> operation)
    	{
    		// An operation that ended with a throwable leaves the current list untouched.
    		if(operation.getThrowable() == null)
    		{
    			updateDisplayableFoliosAsync();
    		}
    	}
    };
    
    private final Signal.Handler<Operation<FolioDownloadProgress>> _folioDownloadDoneHandler = new Signal.Handler<Operation<FolioDownloadProgress>>()
    {
		@Override
		public void onDispatch(Operation<FolioDownloadProgress> message)
		{
		}
    };

    private final Signal.Handler<Operation<Void>> _folioArchiveDoneHandler = new Signal.Handler<Operation<Void>>()
    {
		@Override
		public void onDispatch(Operation<Void> message)
		{
		}
    };
    
    /**
     * Only the first operation of each added batch is inspected. The download case is tested
     * before the archive case, and other types get no handler.
     */
    private final Signal.Handler<List<Operation<?>>> _operationAddedHandler = new Signal.Handler<List<Operation<?>>>()
    {
		@Override
		public void onDispatch(List<Operation<?>> operations)
		{
			Operation<?> operation = operations.get(0);
			
			if(operation != null)
			{
				if(operation instanceof FolioDownload)
				{
					((FolioDownload)operation).getRemovedSignal().add(_folioDownloadDoneHandler);
				}
				else if(operation instanceof FolioArchive)
				{
					((FolioArchive)operation).getRemovedSignal().add(_folioArchiveDoneHandler);
				}
			}
		}
    };
    
	@Inject
	public LibraryViewModel(SignalFactory signalFactory, LibraryModel libraryModel) {
		// Must run before the next line, because it assigns _operationManager and the other
		// injected fields. Without it, the next line would throw a NullPointerException.
		MainApplication.getApplication().getApplicationGraph().inject(this);

		_operationManager.getCurrentOperations().getAddSignal().add(_operationAddedHandler);
		_changedSignal = signalFactory.createSignal();
		// Subscribes through the parameter, while the handlers read the injected _libraryModel
		// field.
		libraryModel.getChangedSignal().add(_changeHandler);
	}

    public SignalFactory.SignalImpl<Void> getChangedSignal()
    {
        return _changedSignal;
    }   
    
    /**
     * Runs the rebuild on the background executor so the caller does not block on filtering and
     * sorting.
     */
    public void updateDisplayableFoliosAsync()
    {
    	_executor.execute(new Runnable() { 
    		@Override 
		    public void run() { 
    			updateDisplayableFolios();
    		}}); 
    }
    
    /**
     * Copies the model's folios, removes the ones that fail the rules, sorts the rest with
     * _folioComparator, and compares the result with the previous list element by element. The
     * field is replaced and listeners are notified only when the lists differ.
     */
    public void updateDisplayableFolios(){
        // Read once, so the whole pass uses one constraint even if setFilterConstraint is called
        // during the rebuild.
        String filterConstraint = getFilterConstraint();
        // Copying the map values means iterator removal below never touches the model's own
        // collection.
        List<Folio> displayableFolios = new ArrayList<Folio>(_libraryModel.getFolios().values());
        
        for(Iterator<Folio> i = displayableFolios.iterator(); i.hasNext();){
            Folio folio = i.next();
            
            // && binds tighter than ||, so a folio is removed if it is neither free nor viewable,
            // or if it fails the text match. A free folio that matches the text is kept even when
            // not viewable.
            if(_settingsService.isAdobeContentViewer()){ 
                if(!folio.isFree() && !(folio.isViewable()) || //Remove any folios that aren't viewable (or free) 
                   !folioMatchesConstraint(folio, filterConstraint) //Remove any folios that don't match the constraint.
                  ){
                    i.remove();
                }
            }
            else{
                // A folio is removed if it fails all five keep conditions, or if it fails the text
                // match. Example: a folio that is not viewable, has no operation, is not free and
                // has no entitlement, but has price "1.99", is kept when it matches the
                // constraint.
                if(!folio.isViewable() && //Remove any folios that aren't viewable AND
                    folio.getCurrentStateChangingOperation() == null && //- Don't have an active operation and...
                    !folio.isFree() && //- Aren't Free and...
                    Strings.isNullOrEmpty(folio.getEntitlementType()) && //- Don't have an entitlement and...
                    Strings.isNullOrEmpty(folio.getPrice()) || //- Don't have a price OR remove anything that doesn't match the constraint
                    !folioMatchesConstraint(folio, filterConstraint)
                ){
                    i.remove();
                }        
            }
        }
        //Sort the remaining folios by date, magazine title, folio number and stage
        Collections.sort(displayableFolios, _folioComparator);
        
        //Notify listeners only when the list has changed
        if(!displayableFolios.equals(_displayableFolios)){
            // The getter hands out this same list object, so callers see the new list only after
            // this assignment.
            _displayableFolios = displayableFolios;
            _changedSignal.dispatch(null);
        }
    }
    
    /**
     * Returns null if no rebuild has completed yet.
     */
    public List<Folio> getDisplayableFolios(){
        return _displayableFolios;
    }

    /**
     * A case-insensitive substring test against magazine title, folio number and product id. Any
     * one field matching is enough, and null fields never match. Example: constraint "sum" becomes
     * "SUM", which is found in a title "Summer" upper-cased to "SUMMER", so the folio matches.
     */
    private boolean folioMatchesConstraint(Folio folio, CharSequence constraint){
        boolean isMatch = true;
        if(constraint != null && constraint.length() != 0){
            String upperCaseConstraint = constraint.toString().toUpperCase();

            if((folio.getMagazineTitle() == null || !folio.getMagazineTitle().toUpperCase().contains(upperCaseConstraint)) &&
                (folio.getFolioNumber() == null || !folio.getFolioNumber().toUpperCase().contains(upperCaseConstraint)) &&
                (folio.getProductId() == null || !folio.getProductId().toUpperCase().contains(upperCaseConstraint))){
                isMatch = false;
            }
        }

        return isMatch;
    }
    
    /**
     * Synchronized with the getter so a value set on one thread is seen by a rebuild on the
     * executor thread. Setting the value does not rebuild the list; the caller must request an
     * update.
     */
    public synchronized void setFilterConstraint(String filterConstraint){
        _filterConstraint = filterConstraint;
    }
    
    public synchronized String getFilterConstraint(){
        return _filterConstraint;
    }
    
    /**
     * Sorts folios by date (latest first), then by magazine title, folio number and stage.
     */
    public final Comparator<Folio> _folioComparator = new Comparator<Folio>() {

        // Keys are compared in order: date (later first), then magazine title, then folio number,
        // then stage flag. A later key is used only when all earlier keys tie. For each of the
        // first three keys, a null value sorts ahead of a non-null one.
        @Override
        public int compare(Folio lhs, Folio rhs) {
            int result = 0;
            
            Date leftDate = lhs.getDate();
            Date rightDate = rhs.getDate();
            if(leftDate == null && rightDate == null){
                result = 0; //both are equal. Equality test below
            }
            else if(leftDate == null){
                result = -1; //put null date lhs ahead
            }
            else if(rightDate == null){
                result = 1; //put null date rhs ahead
            }
            else{
                //reverse comparison to get latest dates first.
                result = -leftDate.compareTo(rightDate);
            }
            
            // Titles break date ties and are compared ignoring case.
            if(result == 0){
                String leftMagazineTitle = lhs.getMagazineTitle();
                String rightMagazineTitle = rhs.getMagazineTitle();
                if(leftMagazineTitle == null && rightMagazineTitle == null){
                    result = 0; //both are equal. Equality test below
                }
                else if(leftMagazineTitle == null){
                    result = -1; //put null title lhs ahead
                }
                else if(rightMagazineTitle == null){
                    result = 1; //put null title rhs ahead
                }
                else{
                    result = leftMagazineTitle.compareToIgnoreCase(rightMagazineTitle);
                }
            }
            
            // Folio numbers are compared as text, not as numbers, so "10" sorts before "9" because
            // '1' precedes '9'.
            if(result == 0){
                String leftNumber = lhs.getFolioNumber();
                String rightNumber = rhs.getFolioNumber();
                if(leftNumber == null && rightNumber == null){
                    result = 0; //both are equal. Equality test below
                }
                else if(leftNumber == null){
                    result = -1; //put null number lhs ahead
                }
                else if(rightNumber == null){
                    result = 1; //put null number rhs ahead
                }
                else{
                    result = leftNumber.compareToIgnoreCase(rightNumber);
                }
            }
            
            if(result == 0){
                //Compare the stage flags
                Boolean leftStage = lhs.isStage();
                Boolean rightStage = rhs.isStage();
                // Example: lhs stage true and rhs false gives false.compareTo(true) = -1, so lhs
                // comes first. Unboxing a null Boolean here would throw a NullPointerException.
                result = rightStage.compareTo(leftStage); //reverse since we want TRUE a head of FALSE
            }
            
            return result;
        }
    };
}
