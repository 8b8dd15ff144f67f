/*
 * Rescales display metrics for every LbBaseActivity when it is created, started or resumed. Each
 * of these callbacks asks the activity's enableScreenFit: true scales to the fixed 360 dp design
 * width, false to the measured screen width. The scaling writes the application's shared metrics,
 * so repeating it on start and resume brings back this activity's own choice after another
 * activity has changed them. Activities that are not LbBaseActivity are left untouched.
 */
package com.obrodex.audiototext.runc.screenfit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

public class ScreenAdaptCallbacks implements Application.ActivityLifecycleCallbacks {


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (activity instanceof LbBaseActivity) {
            boolean enableScreenFit = ((LbBaseActivity) activity).enableScreenFit();
            if (enableScreenFit) {
                ScreenAdapter.adaptToDesignWidth(activity);
            } else {
                ScreenAdapter.adaptToScreenWidth(activity);
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (activity instanceof LbBaseActivity) {
            boolean enableScreenFit = ((LbBaseActivity) activity).enableScreenFit();
            if (enableScreenFit) {
                ScreenAdapter.adaptToDesignWidth(activity);
            } else {
                ScreenAdapter.adaptToScreenWidth(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (activity instanceof LbBaseActivity) {
            boolean enableScreenFit = ((LbBaseActivity) activity).enableScreenFit();
            if (enableScreenFit) {
                ScreenAdapter.adaptToDesignWidth(activity);
            } else {
                ScreenAdapter.adaptToScreenWidth(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Clears the flag whenever any activity stops, even while another activity of the app is
        // coming to the front; nothing in this class sets it back to true.
        AppPreferences.getInstance().setAppActive(false);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        AppPreferences.getInstance().setAppActive(false);
    }
}
