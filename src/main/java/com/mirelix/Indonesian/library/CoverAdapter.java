package com.mirelix.Indonesian.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.mirelix.Indonesian.library.model.LibraryViewModel;
import com.mirelix.Indonesian.library.preview.FolioPreviewProvider;
import com.mirelix.Indonesian.library.preview.PreviewLoadPriority;
import com.mirelix.Indonesian.model.Folio;
import com.mirelix.Indonesian.signal.Signal;

import java.util.List;

/**
 * An adapter for use with CoverGridView, consisting of a single view type. Each view in the
 * adapter corresponds to a {@link CoverGroup CoverGroup} created by CoverAdapter,
 * and each CoverGroup consists of multiple {@link CoverView CoverViews}, one per column,
 * each showing one Folio of the list.
 */
public class CoverAdapter extends BaseAdapter implements Filterable {
	
	private final Activity _activity;
	private final Signal.Handler<Void> _changeHandler;
	private List<Folio> _folioList = null;
	private CoverFilter _coverFilter = null;
	/**
	 * Never below 1, since setNumColumns ignores non-positive values. getCount and getItem divide
	 * and multiply by it.
	 */
	private int _numColumns = 1;
	private int _verticalSpacing;
	private int _horizontalSpacing;
	private LibraryViewModel _libraryViewModel;
	FolioPreviewProvider _previewProvider;
	private final PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator;

	/**
	 * Creates an adapter to populate a registered CoverGridView. Methods in this adapter should
	 * only be called on the main UI thread.
	 * @param activity The activity that contains the CoverGridView.
	 * @param libraryViewModel The library's available Folio's.
	 * @param provider The provider of Folio previews.
	 * @param folios The initial list of Folios.
	 */
	public CoverAdapter(Activity activity, LibraryViewModel libraryViewModel, FolioPreviewProvider provider, List<Folio> folios)
	{
		_previewProvider = provider;
		_activity = activity;
		_folioList = folios;
		_libraryViewModel = libraryViewModel;
		// Each change re-reads the displayable folios. setFolioList moves the swap onto the UI
		// thread.
		_changeHandler = new Signal.Handler<Void>() {
			@Override
			public void onDispatch(Void value) {
				setFolioList(libraryViewModel.getDisplayableFolios());
			}
		};
		libraryViewModel.getChangedSignal().add(_changeHandler);
		_loadPriorityGenerator = new PreviewLoadPriority.PreviewLoadPriorityGenerator(PreviewLoadPriority.LoadReason.IN_VIEW);
	}

	/**
	 * Stops following the view model, which outlives the activity; called when it is destroyed.
	 */
	public void release() {
		_libraryViewModel.getChangedSignal().remove(_changeHandler);
	}

	/**
	 * Changes the number of columns displayed per row in the CoverGridView.
	 * @param numColumns The number of columns displayed per row.
	 */
	public void setNumColumns(int numColumns) {
		// Notifies only on a real change. Every row holds numColumns folios, so all rows must be
		// rebuilt.
		if (numColumns > 0 && _numColumns != numColumns)
		{
			_numColumns = numColumns;
			notifyDataSetChanged();
		}
	}

	/**
	 * Sets the number of pixels the CoverGridView uses to separate subsequent CoverGroup rows vertically
	 * and CoverView columns horizontally.
	 * @param horizontal Number of horizontal pixels to separate consecutive columns.
	 * @param vertical Number of vertical pixels to separate consecutive rows.
	 */
	public void setSpacing(int horizontal, int vertical)
	{
		// Only stored here. It reaches CoverGroups created later, because a reused row keeps the
		// spacing it was built with.
		_verticalSpacing = vertical;
		_horizontalSpacing = horizontal;
	}

	/**
	 * Returns a count of how many rows will be shown in the CoverGridView.
	 */
	public int getCount()
	{
		// Rounds up so a partly filled last row still counts: 7 folios in 3 columns give 3 rows.
		return (_folioList == null) ? 0 : (int)Math.ceil((double)_folioList.size() / _numColumns);
	}

	/**The ListAdapter has only one type of view.*/
	public int getViewTypeCount()
	{
		return 1;
	}

	/**
	 * Returns the Folios shown in one CoverGroup.
	 * @param position The row of the CoverGridView.
	 * @return The sublist of Folios for the desired row.
	 */
	public Object getItem(int position) {
		// Row 2 with 3 columns covers indices 6 to 8. The end is clamped to the list size, so the
		// last row may be shorter.
		int startIndex = _numColumns * position;
		int endIndex = Math.min(startIndex + _numColumns, _folioList.size());
		return (_folioList == null) ? null : _folioList.subList(startIndex, endIndex);
	}
	
	public long getItemId(int position)
	{
		// IDs are row positions, so they shift whenever the list or the column count changes.
		return position;
	}

	/**
	 * Returns a view for the CoverGridView to display.
	 * @param position The row of the CoverGridView whose view we need.
	 * @param convertView
	 * @return a CoverGroup object representing one row of the CoverGridView
	 */
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CoverGroup coverGroup;
		// A recycled row is reused only if it was built for the current column count; otherwise a
		// new one is created.
		if (convertView instanceof CoverGroup && ((CoverGroup) convertView).getNumColumns() == _numColumns) {
			coverGroup = (CoverGroup) convertView;
		} else {
			coverGroup = new CoverGroup(_activity, _numColumns, _horizontalSpacing, _verticalSpacing, _loadPriorityGenerator, _previewProvider);
		}

		for (int i = 0; i < _numColumns; ++i)
		{
			// Row 2, column 1 with 3 columns gives index 7. Cells past the end of the list are
			// cleared with null.
			int folioIndex = (_numColumns * position) + i;
			CoverView coverView = coverGroup.getCoverView(i);
			if (folioIndex < _folioList.size())
			{
				coverView.setFolio(_folioList == null ? null : _folioList.get(folioIndex));
			}
			else
			{
				coverView.setFolio(null);
			}
		}
		return coverGroup;
	}

	private void setFolioList(final List<Folio> newList)
	{
		_activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Null lists are ignored. A list equal by List.equals (same folios in the same
				// order) skips the notify.
				if (newList != null && !newList.equals(_folioList))
				{
					_folioList = newList; 
					notifyDataSetChanged();
				}
				
			}
		});
	}
	
	private class CoverFilter extends Filter
	{

		@Override
		protected FilterResults performFiltering(CharSequence constraint)
		{
			// performFiltering runs on a worker thread. The new list arrives through the changed
			// signal and setFolioList, so publishResults has nothing to do.
			_libraryViewModel.updateDisplayableFolios();
			return null;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
		}
		
	}

	@Override
	public Filter getFilter() {
		if (_coverFilter == null) {
			_coverFilter = new CoverFilter();
		}
		
		return _coverFilter;
	}
}
