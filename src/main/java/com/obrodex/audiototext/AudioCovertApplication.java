package com.obrodex.audiototext;

import android.graphics.Bitmap;

import com.fenvavan.solnero.SDKApplication;

import java.util.HashMap;

/** The app's Application: the manifest names it; the audio tools see it as {@link SDKApplication}. */
public class AudioCovertApplication extends SDKApplication {
    /** Video thumbnails by file path, shared by the video lists. */
    public static final HashMap<String, Bitmap> hashMap = new HashMap<>();
}
