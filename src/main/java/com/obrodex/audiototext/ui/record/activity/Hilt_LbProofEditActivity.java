/*
 * Base class for LbProofEditActivity that injects it before the superclass onCreate runs. A single
 * ActivityComponentManager, built lazily, supplies the activity's component; inject casts that
 * component to ProofEditActivityInjector and injects this instance. ViewModels requested through
 * the default factory come from the component's factory when one is returned.
 */
package com.obrodex.audiototext.ui.record.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbProofEditActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Read without locking on the fast path; volatile makes a manager written inside the lock
     * visible to those reads.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    protected final ActivityComponentManager componentManager() {
        // Double-checked creation: the outer test avoids the lock after setup, and the inner test
        // prevents a second manager when callers race.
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
     * Runs once per instance, from componentManager only; overriding it changes which manager that
     * is.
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
        // Uses the superclass factory only when no component factory is available.
        return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
    }

    protected void inject() {
        ProofEditActivityInjector injector = (ProofEditActivityInjector) generatedComponent();
        UnsafeCasts.unsafeCast(this);
        // Assumes the concrete instance is LbProofEditActivity; any other subclass would fail this
        // cast.
        injector.injectLbProofEditActivity((LbProofEditActivity) this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected fields are set before superclass onCreate code runs.
        inject();
        super.onCreate(savedInstanceState);
    }
}
