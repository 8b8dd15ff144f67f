/*
 * Base activity that injects dependencies into the main screen before it starts. onCreate calls
 * inject first, and inject gets the component from an ActivityComponentManager created on first
 * use. That component, cast to LbMainActivityInjector, fills in the activity's members.
 */
package com.obrodex.audiototext.ui.main.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbMainActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();

    protected final ActivityComponentManager componentManager() {
        // The unlocked null test skips the lock once a manager exists. The second test inside
        // keeps two threads that both saw null from creating two managers.
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    // Falls back to the default factory when Hilt provides none
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }


    // Injects this activity's members through the generated component
    protected void inject() {
        // Fails with ClassCastException if the component does not implement
        // LbMainActivityInjector, or if this object is not an LbMainActivity.
        LbMainActivityInjector injector = (LbMainActivityInjector) this.generatedComponent();
        UnsafeCasts.unsafeCast(this);
        injector.inject((LbMainActivity) this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Members must be injected before super.onCreate, because the base class and the ON_CREATE
        // observers may use them.
        this.inject();
        super.onCreate(bundle);
    }
}
