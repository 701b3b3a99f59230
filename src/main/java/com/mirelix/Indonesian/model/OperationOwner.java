/*
 * This is the base for models that operations act on. It keeps the state-changing operation now
 * running, which OperationManager sets and clears. It sends property changes as a list of
 * PropertyChange objects on its changed signal. Subclasses pass their own type as T.
 */
package com.mirelix.Indonesian.model;

import com.mirelix.Indonesian.library.operation.Operation;
import com.mirelix.Indonesian.signal.Signal;
import com.mirelix.Indonesian.signal.SignalFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A model that operations run on. It holds the state-changing operation running on it now and
 * dispatches its property changes, that one included, as "currentStateChangingOperation".
 */
public abstract class OperationOwner<T> {
    private final SignalFactory.SignalImpl<List<PropertyChange<T>>> _changedSignal = new SignalFactory.SignalImpl<>();
    /**
     * The field is volatile because the executor thread sets it while other threads read it.
     */
    private volatile Operation<?> _currentStateChangingOperation = null;

    public Signal<List<PropertyChange<T>>> getChangedSignal() {
        return _changedSignal;
    }

    public Operation<?> getCurrentStateChangingOperation() {
        return _currentStateChangingOperation;
    }

    public void setCurrentStateChangingOperation(Operation<?> operation) {
        _currentStateChangingOperation = operation;
        // A change is dispatched both on set and on clear, so listeners see the start and the end
        // of the operation.
        dispatchChanges("currentStateChangingOperation");
    }

    @SuppressWarnings("unchecked")
    protected void dispatchChanges(String... propertyNames) {
        List<PropertyChange<T>> changes = new ArrayList<>();
        for (String propertyName : propertyNames) {
            // The unchecked cast holds because each subclass names itself as T, as Folio and
            // LibraryModel do.
            changes.add(new PropertyChange<>((T) this, propertyName));
        }
        _changedSignal.dispatch(changes);
    }
}
