/*
 * Base class for LbAudioReviewActivity that performs dependency injection in onCreate before
 * calling the superclass. The activity's component comes from a single ActivityComponentManager
 * created on first use; inject casts it to AudioReviewActivityInjector and injects this instance.
 * getDefaultViewModelProviderFactory prefers the component's ViewModel factory and otherwise uses
 * the superclass one.
 */
package com.obrodex.audiototext.ui.record.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbAudioReviewActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so a manager assigned by one thread is seen whole by another that reads it outside
     * the lock.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    protected final ActivityComponentManager componentManager() {
        // The first null check skips locking on later calls; the second, inside the lock, keeps a
        // racing caller from replacing a manager another thread just created.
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
        // Every call goes through the same manager, so all callers share one component for this
        // activity.
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getActivityFactory(this);
        return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
    }

    protected void inject() {
        AudioReviewActivityInjector injector = (AudioReviewActivityInjector) generatedComponent();
        UnsafeCasts.unsafeCast(this);
        // Works only when the concrete instance is LbAudioReviewActivity; the injector fills that
        // class's injected members.
        injector.injectLbAudioReviewActivity((LbAudioReviewActivity) this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // inject runs first so that fields are populated before any superclass onCreate logic can
        // read them.
        inject();
        super.onCreate(savedInstanceState);
    }
}
