package com.fenvavan.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Hand-over of arguments to the next instance of a screen that can't carry them in its Intent
 * (callbacks): push before starting it, pop (read and remove) in the started screen.
 */
public class ActivityArgs {
    private final Map<String, Object> mArgs = new HashMap<>();

    public synchronized ActivityArgs push(String key, Object value) {
        mArgs.put(key, value);
        return this;
    }

    public synchronized Object popObj(String key) {
        return mArgs.remove(key);
    }

    public boolean popBoolean(String key) {
        Object v = popObj(key);
        return v instanceof Boolean && (Boolean) v;
    }

    public int popInt(String key) {
        Object v = popObj(key);
        return v instanceof Integer ? (Integer) v : 0;
    }
}
