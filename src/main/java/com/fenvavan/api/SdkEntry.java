package com.fenvavan.api;

import android.content.Context;

import java.io.File;

/** The audio tools' start-up: where their results go. Keys are kept as given; nothing checks them. */
public final class SdkEntry {
    private static volatile File outputDir;

    private SdkEntry() {
    }

    /** Sets the results folder (made when missing); false when it can't be made. */
    public static boolean initialize(Context context, String customPath, String appKey, String appSecret, String ext) {
        File dir = new File(customPath);
        if (!dir.isDirectory() && !dir.mkdirs()) return false;
        outputDir = dir;
        return true;
    }

    public static boolean isInitialized() {
        return outputDir != null;
    }

    /** The results folder; null before initialize. */
    public static File getOutputDir() {
        return outputDir;
    }
}
