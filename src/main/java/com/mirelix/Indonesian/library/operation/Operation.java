/*
 * This is the base for background work. A subclass implements doWork, and OperationManager runs
 * it, records any throwable, then dispatches the work-done signal and after it the removed signal.
 * Each operation carries a random key that the manager uses to index running work. It also has an
 * optional owner, which is marked while state-changing work runs.
 */
package com.mirelix.Indonesian.library.operation;

import com.mirelix.Indonesian.MainApplication;
import com.mirelix.Indonesian.model.OperationOwner;
import com.mirelix.Indonesian.signal.Signal;
import com.mirelix.Indonesian.signal.SignalFactory;

import java.util.UUID;

/**
 * A piece of work on an owner, run by OperationManager. A state-changing operation is its owner's
 * current state-changing operation while it runs.
 */
public abstract class Operation<T> {
    protected final String _key = UUID.randomUUID().toString();
    private final boolean _isStateChanging;
    private OperationOwner<?> _owner = null;
    /**
     * The field is volatile because the executor thread sets it and other threads read it after
     * work done.
     */
    private volatile Throwable _throwable = null;
    private final SignalFactory.SignalImpl<Operation<T>> _workDoneSignal = new SignalFactory.SignalImpl<>();
    private final SignalFactory.SignalImpl<Operation<T>> _removedSignal = new SignalFactory.SignalImpl<>();

    /**
     * Injects the subclass's fields through the application graph before its constructor body
     * runs.
     */
    public Operation(boolean isStateChanging) {
        _isStateChanging = isStateChanging;
        // Subclass fields marked @Inject must have no initializer. Otherwise the subclass's field
        // initializers, which run after this call, would reset them.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    public abstract void doWork() throws Throwable;

    public void setOwner(OperationOwner<?> owner) {
        _owner = owner;
    }

    public OperationOwner<?> getOwner() {
        return _owner;
    }

    public boolean isStateChanging() {
        return _isStateChanging;
    }

    public String getKey() {
        return _key;
    }

    /**
     * What doWork threw, or null when it ended normally.
     */
    public Throwable getThrowable() {
        return _throwable;
    }

    /**
     * This setter is package-private, like the dispatch methods, so only code in this package,
     * such as OperationManager, sets an operation's outcome.
     */
    void setThrowable(Throwable throwable) {
        _throwable = throwable;
    }

    public Signal<Operation<T>> getWorkDoneSignal() {
        return _workDoneSignal;
    }

    public Signal<Operation<T>> getRemovedSignal() {
        return _removedSignal;
    }

    void dispatchWorkDone() {
        _workDoneSignal.dispatch(this);
    }

    void dispatchRemoved() {
        _removedSignal.dispatch(this);
    }
}
