package com.fenvavan.solnero;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.LinkedList;
import java.util.List;

/**
 * The audio tools' view of the Application: it owns the app-wide view models (ApplicationViewModel)
 * and keeps the tools' open screens so that {@link #exit()} can close them together.
 */
public class SDKApplication extends Application implements ViewModelStoreOwner {
    public static Context mContext;
    private static SDKApplication sdkApplication;
    private final ViewModelStore viewModelStore = new ViewModelStore();
    private final List<Activity> activities = new LinkedList<>();

    public static SDKApplication getSdkApplication() {
        return sdkApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sdkApplication = this;
        mContext = this;
        // The tool screens the main screen opens read these; SdkInitManager sets them up only on
        // the tools' own home screen.
        com.fenvavan.util.ContextUtl.init(this);
        com.fenvavan.solnero.db.DataBaseHolder.init(this);
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
            // A destroyed screen leaves the list, so the list holds only the screens still open.
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) activities.remove(activity);
            });
        }
    }

    public void exit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
