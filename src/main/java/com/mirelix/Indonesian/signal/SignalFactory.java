/*
 * Supplies SignalImpl, the Signal subclass that exposes dispatch. Owners keep the SignalImpl and
 * hand out only Signal, so outside code can listen but cannot dispatch.
 */
package com.mirelix.Indonesian.signal;

import javax.inject.Inject;

/**
 * Makes signals that their owner can dispatch.
 */
public class SignalFactory {
    /**
     * A Signal whose owner dispatches it.
     */
    public static class SignalImpl<T> extends Signal<T> {
        public void dispatch(T value) {
            dispatchToHandlers(value);
        }
    }

    @Inject
    public SignalFactory() {
    }

    public <T> SignalImpl<T> createSignal() {
        return new SignalImpl<>();
    }
}
