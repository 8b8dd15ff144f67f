package com.obrodex.audiototext.cache;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Process-wide key-value cache; a value is removed when it is taken.
 */
public class  KeyValueCache<K, V> {

    private static KeyValueCache<Object, Object> instance = null;

    private final ConcurrentMap<K, V> map;

    private KeyValueCache() {
        map = new ConcurrentHashMap<K, V>();
    }

    public static synchronized KeyValueCache<Object, Object> getInstance() {
        if (instance == null) {
            instance = new KeyValueCache<Object, Object>();
        }
        return instance;
    }

    /**
     * @param key: take out entry of {@code key}
     * @return the value of {@code key}
     */
    public V take(K key) {
        // Removing rather than reading means each stored value can be taken only once. A second
        // take, or a key never put, returns null.
        return map.remove(key);
    }

    /**
     * Store key-values pair in this {@link KeyValueCache}
     */
    public void put(K key, V value) {
        // ConcurrentHashMap rejects null keys and values, so passing null throws
        // NullPointerException.
        map.put(key, value);
    }
}
