/*
 * Base activity that wires dependency injection into the image album screen. onCreate calls inject
 * first. inject gets the activity component from an ActivityComponentManager that is created on
 * first use, then hands this activity to the injector interface the component implements. The same
 * manager also backs the default ViewModel factory lookup.
 */
package com.obrodex.audiototext.ui.main.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbImageAlbumActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();

    protected final ActivityComponentManager componentManager() {
        // Double-checked locking on the volatile field: the second null test under componentLock
        // keeps two racing threads from each building a manager, so every caller gets the same
        // one.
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
        // The cast throws ClassCastException unless the component implements
        // ImageAlbumActivityInjector. The cast below also requires the concrete activity to be an
        // LbImageAlbumActivity.
        ImageAlbumActivityInjector injector = (ImageAlbumActivityInjector)this.generatedComponent();
        UnsafeCasts.unsafeCast(this);
        ((ImageAlbumActivityInjector) injector).injectMembers((LbImageAlbumActivity) this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate so the base class and the ON_CREATE observers
        // already see the injected members.
        this.inject();
        super.onCreate(bundle);
    }
}
