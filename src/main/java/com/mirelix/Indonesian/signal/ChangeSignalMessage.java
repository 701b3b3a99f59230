/*
 * An immutable pair of old and new values for one changed value; either of them may be null.
 */
package com.mirelix.Indonesian.signal;

/**
 * A value's change, from its old value to its new one.
 */
public class ChangeSignalMessage<T> {
    private final T _oldValue;
    private final T _newValue;

    public ChangeSignalMessage(T oldValue, T newValue) {
        _oldValue = oldValue;
        _newValue = newValue;
    }

    public T getOldValue() {
        return _oldValue;
    }

    public T getNewValue() {
        return _newValue;
    }
}
