/*
 * Sets up dependency injection for TalkDubbingActivity, which extends this class; unlike its
 * siblings, it sits on BaseEditTitleActivity. An ActivityComponentManager is built on first use,
 * and members are injected through TalkDubbingActivity_GeneratedInjector before super.onCreate.
 * View models prefer the factory from DefaultViewModelFactories.
 */
package com.obrodex.audiototext.v120.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TalkDubbingActivity extends BaseEditTitleActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile so that a non-null value read without the lock is a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Returns a {@code ActivityComponentManager} linked to this {@link Activity}.
     */
    protected final ActivityComponentManager componentManager() {
        // The second check inside the lock keeps racing threads from creating two managers.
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
     * The unchecked casts are correct only when this object is a TalkDubbingActivity.
     */
    protected void inject() {
        ((TalkDubbingActivity_GeneratedInjector) generatedComponent()).injectTalkDubbingActivity(UnsafeCasts.<TalkDubbingActivity>unsafeCast(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injecting first means BaseEditTitleActivity's onCreate already sees the injected fields.
        inject();
        super.onCreate(savedInstanceState);
    }
}
