/*
 * Base activity that wires dependency injection into the image crop screen. onCreate calls inject
 * before the superclass does its work. inject asks a lazily built ActivityComponentManager for the
 * component and casts it to LbImageCropActivityInjector, and the same manager supplies the
 * ViewModel factory lookup.
 */
package com.obrodex.audiototext.ui.main.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbImageCropActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a manager written under componentLock by one thread is seen fully built by
     * other threads that skip the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();

    protected final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    /**
     * componentManager calls this at most once per activity, under componentLock, and a subclass
     * may override it to supply a different manager.
     */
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
        // A ClassCastException here means the component does not implement
        // LbImageCropActivityInjector. The cast below likewise needs the concrete activity to be
        // an LbImageCropActivity.
        LbImageCropActivityInjector injector = (LbImageCropActivityInjector)this.generatedComponent();
        UnsafeCasts.unsafeCast(this);
        ((LbImageCropActivityInjector) injector).inject((LbImageCropActivity) this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Members are injected before super.onCreate, so nothing the base class or the ON_CREATE
        // observers run finds them unset.
        this.inject();
        super.onCreate(bundle);
    }
}
