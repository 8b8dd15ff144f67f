/*
 * Base class for TextToVoiceActivity that injects the activity from its dependency component at
 * the start of onCreate. componentManager creates one ActivityComponentManager on first use;
 * generatedComponent returns that manager's component, and inject casts it to
 * TextToVoiceActivityInjector to inject this instance. The component's ViewModel factory is
 * preferred as default.
 */
package com.obrodex.audiototext.ui.record.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TextToVoiceActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so threads that skip the lock still see a manager fully assigned inside it.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    protected final ActivityComponentManager componentManager() {
        // Double-checked so that only one manager is ever created per activity, even with
        // concurrent first calls.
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
     * Invoked only from componentManager, so it runs at most once per instance.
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
        // Falls back to the superclass factory when the component provides none.
        return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
    }

    protected void inject() {
        // Throws ClassCastException if the component does not implement
        // TextToVoiceActivityInjector.
        TextToVoiceActivityInjector injector = (TextToVoiceActivityInjector) generatedComponent();
        UnsafeCasts.unsafeCast(this);
        injector.injectTextToVoiceActivity((TextToVoiceActivity) this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection precedes super.onCreate so injected fields are set for superclass code.
        inject();
        super.onCreate(savedInstanceState);
    }
}
