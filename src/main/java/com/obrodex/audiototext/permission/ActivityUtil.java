/*
 * Gets the Activity from a OneKeyLoginCallback, either directly or through a weak reference, and
 * returns null when the callback or reference is null. It also reports whether an Activity is
 * finishing or destroyed.
 */
package com.obrodex.audiototext.permission;

import android.app.Activity;
import android.os.Build;

import com.obrodex.audiototext.network.request.login.OneKeyLoginCallback;

import java.lang.ref.WeakReference;

public class ActivityUtil {

    /**
     * 获取 activity
     *
     * @param callback callback
     * @return activity
     */
    public static Activity getRequestActivity(OneKeyLoginCallback callback) {
        if (callback == null) {
            return null;
        }
        return callback.requestActivity();
    }

    @Deprecated
    public static boolean isActivityAlive(Activity activity) {
        return !isActivityFinished(activity);
    }

    @Deprecated
    public static boolean isActivityFinished(Activity activity) {
        if (activity == null) {
            return true;
        }
        // isDestroyed only exists from API 17 (JELLY_BEAN_MR1), so older versions fall through to
        // the isFinishing check alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && (activity.isFinishing() || activity.isDestroyed())) {
            return true;
        }
        return activity.isFinishing();
    }


    public static Activity getActivityFromRef(WeakReference<OneKeyLoginCallback> callbackRef) {
        if (callbackRef == null) {
            return null;
        }
        // get() returns null once the callback has been collected, and getRequestActivity turns
        // that into a null Activity.
        return getRequestActivity(callbackRef.get());
    }
}
