/*
 * Holds the one folio being read and tells listeners when it changes; FolioViewActivity sets it on
 * create and clears it on destroy.
 */
package com.mirelix.Indonesian.folioview.model;

import com.mirelix.Indonesian.model.Folio;
import com.mirelix.Indonesian.signal.ChangeSignalMessage;
import com.mirelix.Indonesian.signal.Signal;
import com.mirelix.Indonesian.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folio open on the reading screen, or null.
 */
@Singleton
public class FolioViewModel {
    /**
     * Null while no folio is open.
     */
    private Folio _currentFolio = null;
    private final SignalFactory.SignalImpl<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;

    @Inject
    public FolioViewModel(SignalFactory signalFactory) {
        _currentFolioChangedSignal = signalFactory.createSignal();
    }

    public Folio getCurrentFolio() {
        return _currentFolio;
    }

    /**
     * Dispatches the change only when the folio is another one.
     */
    public void setCurrentFolio(Folio folio) {
        Folio oldFolio = _currentFolio;
        // Compared by reference, so setting the same object again, or null over null, dispatches
        // nothing.
        if (oldFolio != folio) {
            _currentFolio = folio;
            // The message carries both the old and the new folio, either of which may be null, so
            // a listener can tell what was replaced.
            _currentFolioChangedSignal.dispatch(new ChangeSignalMessage<>(oldFolio, folio));
        }
    }

    public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
        return _currentFolioChangedSignal;
    }
}
