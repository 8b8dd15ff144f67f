/*
 * Base class for AudioSplitActivity that fills the activity's injected fields from its dependency
 * component before the rest of onCreate runs. componentManager lazily builds a single
 * ActivityComponentManager, generatedComponent returns that manager's component, and inject casts
 * the component to AudioSplitActivityInjector to inject this activity. ViewModels created through
 * the default factory use the component's factory when one is available.
 */
package com.obrodex.audiototext.ui.record.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AudioSplitActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Declared volatile so that a manager assigned under the lock is fully visible to threads that
     * read it without locking.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    protected final ActivityComponentManager componentManager() {
        // The outer check avoids taking the lock once the manager exists; the inner check, under
        // the lock, stops two racing callers from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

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
        return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
    }

    protected void inject() {
        AudioSplitActivityInjector injector = (AudioSplitActivityInjector) generatedComponent();
        UnsafeCasts.unsafeCast(this);
        injector.injectAudioSplitActivity((AudioSplitActivity) this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so injected fields are already set when superclass
        // code in onCreate runs.
        inject();
        super.onCreate(savedInstanceState);
    }
}
