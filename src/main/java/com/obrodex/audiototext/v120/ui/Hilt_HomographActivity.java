/*
 * Sets up dependency injection for HomographActivity, which extends this class. It builds an
 * ActivityComponentManager on first use and injects members through
 * HomographActivity_GeneratedInjector at the start of onCreate. View models default to the factory
 * from DefaultViewModelFactories, with the superclass factory as the fallback.
 */
package com.obrodex.audiototext.v120.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_HomographActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile so that a non-null value read without the lock refers to a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Returns a {@code ActivityComponentManager} linked to this {@link Activity}.
     */
    protected final ActivityComponentManager componentManager() {
        // Checked outside and again inside the lock, so racing threads build only one manager and
        // later calls skip the lock.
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
     * Hilt Developers: Override this method in a base class to customize how the
     * {@code ActivityComponentManager} is created in this {@link Activity}.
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
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
        if (factory != null) {
            return factory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

    /**
     * Both unchecked casts hold only when the runtime object is a HomographActivity.
     */
    protected void inject() {
        ((HomographActivity_GeneratedInjector) generatedComponent()).injectHomographActivity(UnsafeCasts.<HomographActivity>unsafeCast(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injecting before super.onCreate means fields are already set when LbBaseActivity's
        // onCreate and anything it starts run.
        inject();
        super.onCreate(savedInstanceState);
    }
}
