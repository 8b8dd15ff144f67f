package com.fenvavan.api;

import android.content.Context;

import java.io.File;

/**
 * The audio tools' start-up with the host's app key and secret, and where their results go.
 * No licence service is reachable, so no key is ever accepted: initialize answers false and
 * isInitialized stays false. The results folder it is given is still kept for the tools.
 */
public final class SdkEntry {
    private static volatile File outputDir;

    private SdkEntry() {
    }

    /** Keeps the results folder (made when missing); the keys are refused (false). */
    public static boolean initialize(Context context, String customPath, String appKey, String appSecret, String ext) {
        File dir = new File(customPath);
        if (dir.isDirectory() || dir.mkdirs()) outputDir = dir;
        return false;
    }

    /** False: the keys were never accepted. */
    public static boolean isInitialized() {
        return false;
    }

    /** The results folder given to initialize; null before it. */
    public static File getOutputDir() {
        return outputDir;
    }
}
