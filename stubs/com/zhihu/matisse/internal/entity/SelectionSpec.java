/* Stand-in for Matisse (com.zhihu.matisse 0.5.x, not served by Maven Central): only the members the app calls. */
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

/** The picker's settings, one instance per process (what the Matisse builder fills in). */
public final class SelectionSpec {
    public boolean mediaTypeExclusive = true;
    public int themeId = android.R.style.Theme_Material_Light_NoActionBar;
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public int maxSelectable = 1;
    public int maxImageSelectable;
    public int maxVideoSelectable;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int spanCount = 3;
    public int gridExpectedSize;
    public boolean hasInited;
    public boolean originalable;
    public int originalMaxSize = Integer.MAX_VALUE;
    public boolean onlyShowImages;
    public boolean onlyShowVideos;
    public OnSelectedListener onSelectedListener;
    public OnCheckedListener onCheckedListener;

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    public boolean singleSelectionModeEnabled() {
        return maxSelectable == 1 || (maxImageSelectable == 1 && maxVideoSelectable == 1);
    }

    public boolean needOrientationRestriction() {
        return orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }
}
