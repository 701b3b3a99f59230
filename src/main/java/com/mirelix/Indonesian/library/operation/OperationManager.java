/*
 * The singleton that runs operations. execute() queues an operation on the background executor.
 * The run then registers it in a signaling map under its key, marks it as its owner's current
 * operation when it is state-changing, and calls doWork. Afterwards it unwinds in a fixed order:
 * work done, owner cleared, map entry removed, removed signal. Listeners can follow running work
 * through the map's add and remove signals.
 */
package com.mirelix.Indonesian.library.operation;

import com.mirelix.Indonesian.debug.log.DpsLog;
import com.mirelix.Indonesian.debug.log.DpsLogCategory;
import com.mirelix.Indonesian.model.OperationOwner;
import com.mirelix.Indonesian.signal.collection.SignalingMap;
import com.mirelix.Indonesian.utils.concurrent.BackgroundExecutor;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs operations on the background executor and keeps those running in getCurrentOperations().
 */
@Singleton
public class OperationManager {
    private final BackgroundExecutor _executor;
    private final SignalingMap<String, Operation<?>> _currentOperations = new SignalingMap<>();

    @Inject
    public OperationManager(BackgroundExecutor executor) {
        _executor = executor;
    }

    public SignalingMap<String, Operation<?>> getCurrentOperations() {
        return _currentOperations;
    }

    public void execute(final Operation<?> operation) {
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                // Everything in runOperation, signal handlers included, runs on the executor's
                // thread.
                runOperation(operation);
            }
        });
    }

    /**
     * Work done is dispatched while a state-changing operation is still its owner's current one,
     * so its handlers see it there; then the owner is cleared and the operation removed.
     */
    private void runOperation(Operation<?> operation) {
        _currentOperations.put(operation.getKey(), operation);
        // Operations that are not state-changing, and state-changing ones with no owner set, leave
        // every owner untouched.
        OperationOwner<?> owner = operation.isStateChanging() ? operation.getOwner() : null;
        if (owner != null) {
            owner.setCurrentStateChangingOperation(operation);
        }

        try {
            operation.doWork();
        } catch (Throwable throwable) {
            // A failure is stored, not rethrown, so the signals below still fire; handlers tell
            // failure from success through getThrowable().
            operation.setThrowable(throwable);
            DpsLog.w(DpsLogCategory.LIBRARY, throwable, "%s failed", operation.getClass().getSimpleName());
        }
        operation.dispatchWorkDone();

        if (owner != null) {
            owner.setCurrentStateChangingOperation(null);
        }
        // The operation leaves the map before dispatchRemoved, so removed-signal handlers no
        // longer find it among the current operations.
        _currentOperations.remove(operation.getKey());
        operation.dispatchRemoved();
    }
}
