/*
 * Sets FLAG_KEEP_SCREEN_ON on a window so the screen stays on while it is shown; a null window is
 * ignored.
 */
package com.obrodex.audiototext.runc.fXDn.window;

import android.view.Window;
import android.view.WindowManager;

/**
 * {@link android.view.Window} util.
 */
public class WindowUtils {
    public static void keepScreenOn(Window w) {
        if (w == null) {
            return;
        }

        w.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
