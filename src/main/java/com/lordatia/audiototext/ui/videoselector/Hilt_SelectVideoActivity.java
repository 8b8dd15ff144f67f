/*
 * Injects SelectVideoActivity through Hilt before its base onCreate runs. The first call to
 * componentManager lazily builds a single ActivityComponentManager for the activity.
 * generatedComponent asks that manager for the component, and inject casts it to
 * SelectVideoComponent. The default ViewModel factory comes from DefaultViewModelFactories, with
 * the superclass factory used only when that returns null.
 */
package com.lordatia.audiototext.ui.videoselector;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SelectVideoActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {

    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    /**
     * Double-checked locking: the volatile field together with the lock makes
     * createComponentManager run at most once, even if several threads call this first.
     */
    protected final ActivityComponentManager componentManager() {
        if(componentManager == null) {
            synchronized (componentManagerLock) {
                if(componentManager == null) {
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
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
        if (factory != null) return factory;
        return super.getDefaultViewModelProviderFactory();
    }

    protected void inject() {
        // The generated component must implement SelectVideoComponent, otherwise this cast throws
        // ClassCastException.
        SelectVideoComponent component = (SelectVideoComponent) generatedComponent();
        UnsafeCasts.unsafeCast(this);
        component.inject((SelectVideoActivity) this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection has to happen before super.onCreate so that injected fields are already set
        // when the base activity's onCreate runs.
        inject();
        super.onCreate(savedInstanceState);
    }
}
