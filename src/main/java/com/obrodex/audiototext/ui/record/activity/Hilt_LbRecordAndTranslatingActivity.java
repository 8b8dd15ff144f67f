/*
 * Base class for LbRecordAndTranslatingActivity that, unlike most screens here, extends
 * LbBaseNetActivity, and injects the activity from its dependency component at the start of
 * onCreate. componentManager lazily creates one ActivityComponentManager; generatedComponent
 * returns its component, which inject casts to RecordActivitySubcomponent before injecting this
 * instance. The component's ViewModel factory serves as default when available.
 */
package com.obrodex.audiototext.ui.record.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseNetActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbRecordAndTranslatingActivity extends LbBaseNetActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so the reference published under the lock is seen fully by threads reading it
     * without the lock.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    protected final ActivityComponentManager componentManager() {
        // The inner check under the lock keeps two concurrent first callers from each creating a
        // manager.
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
     * Called at most once per instance, from componentManager.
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
        // Falls back to the factory of LbBaseNetActivity's hierarchy when the component returns
        // none.
        return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
    }

    protected void inject() {
        // Throws ClassCastException if the component does not implement
        // RecordActivitySubcomponent.
        RecordActivitySubcomponent subcomponent = (RecordActivitySubcomponent) generatedComponent();
        UnsafeCasts.unsafeCast(this);
        subcomponent.injectRecordActivity((LbRecordAndTranslatingActivity) this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection precedes super.onCreate, so injected members are already set for
        // LbBaseNetActivity's onCreate.
        inject();
        super.onCreate(savedInstanceState);
    }
}
