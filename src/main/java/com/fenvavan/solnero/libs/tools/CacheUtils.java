package com.fenvavan.solnero.libs.tools;

import java.util.concurrent.ConcurrentHashMap;

/** In-memory values the tool screens hand to each other by key. */
public final class CacheUtils {
    private static final ConcurrentHashMap<String, Object> CACHE = new ConcurrentHashMap<>();

    private CacheUtils() {
    }

    public static void setCache(String key, Object value) {
        if (value == null) CACHE.remove(key);
        else CACHE.put(key, value);
    }

    public static Object getCache(String key) {
        return CACHE.get(key);
    }

    /** The value as text, or null when there is none. */
    public static String getStringCache(String key) {
        Object v = CACHE.get(key);
        return v == null ? null : String.valueOf(v);
    }

    /** True when the key holds a value (callers read it next). */
    public static boolean isNullCache(String key) {
        return CACHE.containsKey(key);
    }

    public static void delCache(String key) {
        CACHE.remove(key);
    }

    /** Removes the keys that start with prefix and end with suffix. */
    public static void delCache(String prefix, String suffix) {
        for (String k : CACHE.keySet()) {
            if (k.startsWith(prefix) && k.endsWith(suffix)) CACHE.remove(k);
        }
    }
}
