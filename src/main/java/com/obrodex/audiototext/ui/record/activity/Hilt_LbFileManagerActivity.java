/*
 * Base class for LbFileManagerActivity that injects it from its dependency component as onCreate
 * begins. componentManager creates one ActivityComponentManager on first use, generatedComponent
 * exposes that manager's component, and inject casts it to FileManagerActivityInjector to inject
 * this instance. The default ViewModel factory comes from the component when present.
 */
package com.obrodex.audiototext.ui.record.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbFileManagerActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Stays null until componentManager is first called; volatile keeps the unlocked read in sync
     * with the locked write.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    protected final ActivityComponentManager componentManager() {
        // The second check under the lock ensures that when two threads both see null, only the
        // first creates the manager.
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
     * Invoked only from componentManager, so it runs at most once per activity instance.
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
        // When DefaultViewModelFactories returns null, the superclass factory is used instead.
        return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
    }

    protected void inject() {
        // A component that does not implement FileManagerActivityInjector makes this cast throw
        // ClassCastException.
        FileManagerActivityInjector injector = (FileManagerActivityInjector) generatedComponent();
        UnsafeCasts.unsafeCast(this);
        injector.injectLbFileManagerActivity((LbFileManagerActivity) this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dependencies are injected before super.onCreate so they are ready for superclass code in
        // onCreate.
        inject();
        super.onCreate(savedInstanceState);
    }
}
