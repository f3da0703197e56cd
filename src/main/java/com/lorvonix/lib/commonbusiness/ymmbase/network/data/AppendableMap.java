/*
 * Wraps a caller-supplied map and forwards every Map call to it, so the wrapper and the original
 * map share the same entries; the map is stored, not copied. append is put that returns the
 * wrapper, so entries can be added in one chained expression.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.network.data;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/** A map that wraps another and lets puts be chained with append. */
public class AppendableMap<K, V> implements Map<K, V> {
    private final Map<K, V> map;

    public AppendableMap(Map<K, V> map) {
        this.map = map;
    }

    /**
     * The previous value for the key is dropped, unlike put, which returns it; over a HashMap,
     * append("a", 1).append("a", 2) leaves the single entry a=2.
     */
    public AppendableMap<K, V> append(K key, V value) {
        map.put(key, value);
        return this;
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public V get(Object key) {
        return map.get(key);
    }

    @Override
    public V put(K key, V value) {
        return map.put(key, value);
    }

    @Override
    public V remove(Object key) {
        return map.remove(key);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        map.putAll(m);
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Set<K> keySet() {
        return map.keySet();
    }

    @Override
    public Collection<V> values() {
        return map.values();
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return map.entrySet();
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
