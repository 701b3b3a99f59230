/*
 * Wraps a LinkedHashMap guarded by its own lock and reports membership changes through two signals
 * that carry single-element lists. Writers hold the lock only for the map change and dispatch
 * after releasing it, so handlers run outside the lock on the writer's thread.
 */
package com.mirelix.Indonesian.signal.collection;

import com.mirelix.Indonesian.signal.Signal;
import com.mirelix.Indonesian.signal.SignalFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.LinkedHashSet;

/**
 * A map, in insertion order, that dispatches the values of new keys on its add signal and removed
 * values on its remove signal. Readers get copies, so they may iterate while another thread writes.
 */
public class SignalingMap<K, V> {
    private final Map<K, V> _map = new LinkedHashMap<>();
    private final SignalFactory.SignalImpl<List<V>> _addSignal = new SignalFactory.SignalImpl<>();
    private final SignalFactory.SignalImpl<List<V>> _removeSignal = new SignalFactory.SignalImpl<>();

    public Signal<List<V>> getAddSignal() {
        return _addSignal;
    }

    public Signal<List<V>> getRemoveSignal() {
        return _removeSignal;
    }

    /**
     * Replacing the value of a key already held dispatches nothing.
     */
    public void put(K key, V value) {
        boolean isNew;
        synchronized (_map) {
            // The check runs under the same lock as the put, so two threads adding one key
            // dispatch the add only once.
            isNew = !_map.containsKey(key);
            _map.put(key, value);
        }
        if (isNew) {
            _addSignal.dispatch(Collections.singletonList(value));
        }
    }

    public void remove(K key) {
        V value;
        synchronized (_map) {
            value = _map.remove(key);
        }
        // Removing an absent key dispatches nothing, and neither does removing a key mapped to
        // null, since remove() returns null in both cases.
        if (value != null) {
            _removeSignal.dispatch(Collections.singletonList(value));
        }
    }

    public V get(K key) {
        synchronized (_map) {
            return _map.get(key);
        }
    }

    public Set<K> keySet() {
        synchronized (_map) {
            // This is a copy, so callers such as LibraryUpdate may change it without touching the
            // map.
            return new LinkedHashSet<>(_map.keySet());
        }
    }

    public Collection<V> values() {
        synchronized (_map) {
            return new ArrayList<>(_map.values());
        }
    }

    @Override
    public Map<K, V> clone() {
        synchronized (_map) {
            // Returns a plain LinkedHashMap copy without calling Object.clone, so Cloneable is not
            // needed.
            return new LinkedHashMap<>(_map);
        }
    }
}
