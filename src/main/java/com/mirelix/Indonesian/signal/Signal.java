/*
 * This is the base for observable events. Handlers live in a copy-on-write list, and a separate
 * set marks those to drop after one dispatch. Only subclasses can dispatch, through
 * dispatchToHandlers.
 */
package com.mirelix.Indonesian.signal;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of handlers told of each value dispatched. Handlers run on the dispatching thread, in the
 * order they were added. A handler added twice is kept once.
 */
public abstract class Signal<T> {
    public interface Handler<T> {
        void onDispatch(T value);
    }

    private final CopyOnWriteArrayList<Handler<T>> _handlers = new CopyOnWriteArrayList<>();
    private final Set<Handler<T>> _onceHandlers = ConcurrentHashMap.newKeySet();

    public void add(Handler<T> handler) {
        _handlers.addIfAbsent(handler);
    }

    /**
     * The handler gets the next dispatch only, and is then removed.
     */
    public void addOnce(Handler<T> handler) {
        _onceHandlers.add(handler);
        // Calling addOnce with a handler that is already added turns it into a one-shot handler.
        add(handler);
    }

    public void remove(Handler<T> handler) {
        _handlers.remove(handler);
        _onceHandlers.remove(handler);
    }

    protected void dispatchToHandlers(T value) {
        for (Handler<T> handler : _handlers) {
            // Iteration runs over a snapshot of the list, so removing entries here is allowed. A
            // one-shot handler is unlisted before it runs, so a dispatch it triggers itself does
            // not reach it again.
            if (_onceHandlers.remove(handler)) {
                _handlers.remove(handler);
            }
            handler.onDispatch(value);
        }
    }
}
