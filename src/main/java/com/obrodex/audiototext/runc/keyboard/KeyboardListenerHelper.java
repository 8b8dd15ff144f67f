/*
 * Provides a static bind hook that pairs a SoftKeyboardStateWatcher listener with an activity root
 * view.
 */
package com.obrodex.audiototext.runc.keyboard;

import android.view.View;

public final class KeyboardListenerHelper {

    // Does nothing.
    public static void bind(SoftKeyboardStateWatcher.OnSoftKeyboardListener listener, View activityRoot) {

    }
}
