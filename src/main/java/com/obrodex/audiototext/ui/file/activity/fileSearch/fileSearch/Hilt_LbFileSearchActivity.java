/*
 * Base class that wires Hilt into LbFileSearchActivity. It lazily creates one
 * ActivityComponentManager per activity and exposes its generated component. It also supplies
 * Hilt's default ViewModel factory and injects fields before the base onCreate runs. The injection
 * requires the component to implement FileSearchInjector and this object to be an
 * LbFileSearchActivity.
 */
package com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_LbFileSearchActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {

    /**
     * The field is volatile so that the double-checked locking in componentManager publishes a
     * fully built manager to other threads.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    protected final ActivityComponentManager componentManager() {
        // The first check skips the lock once the manager is set. The second check, made under the
        // lock, stops two threads from each creating a manager.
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
        // Hilt's activity factory is used when it returns one. Otherwise the superclass factory
        // applies.
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
        if (factory != null) {
            return factory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the fields are already set when the base
        // class's onCreate reads them.
        inject();
        super.onCreate(savedInstanceState);
    }

    /**
     * Injection entry point.
     */
    protected void inject() {
        FileSearchInjector injector = ((FileSearchInjector) (generatedComponent()));
        UnsafeCasts.unsafeCast(this);
        injector.injectMembers(((LbFileSearchActivity)this));
    }
}
