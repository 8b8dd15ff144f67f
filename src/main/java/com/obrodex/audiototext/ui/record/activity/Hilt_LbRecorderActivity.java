/*
 * Base class for LbRecorderActivity, built on LbBaseNetActivity, that injects the activity's
 * dependencies in onCreate before delegating to the superclass. A single lazily created
 * ActivityComponentManager provides the component; inject casts it to RecorderActivityInjector and
 * injects this instance. The default ViewModel factory comes from the component when one exists.
 */
package com.obrodex.audiototext.ui.record.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseNetActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbRecorderActivity extends LbBaseNetActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so the unlocked read sees a manager fully built by another thread.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    protected final ActivityComponentManager componentManager() {
        // The outer test skips locking once set; the inner test prevents a duplicate manager when
        // callers race.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Runs at most once per instance, from componentManager only.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getActivityFactory(this);
        // Uses the superclass factory when no component factory is returned.
        return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
    }

    protected void inject() {
        // The cast fails if the component does not implement RecorderActivityInjector.
        RecorderActivityInjector injector = (RecorderActivityInjector) generatedComponent();
        UnsafeCasts.unsafeCast(this);
        injector.injectLbRecorderActivity((LbRecorderActivity) this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields are injected before super.onCreate so superclass code in onCreate can use them.
        inject();
        super.onCreate(savedInstanceState);
    }
}
