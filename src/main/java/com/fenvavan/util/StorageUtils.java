package com.fenvavan.util;

/** The root of the shared storage (ending in a separator). */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static String getStorageDirectory() {
        return FileUtils.getStorageDirectory();
    }
}
