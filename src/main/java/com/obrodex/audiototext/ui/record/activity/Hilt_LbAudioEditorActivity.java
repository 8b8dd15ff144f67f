/*
 * Base class for LbAudioEditorActivity that injects its dependencies at the start of onCreate. A
 * lazily built ActivityComponentManager supplies the activity's component; inject casts that
 * component to AudioEditorActivitySubcomponent and injects this instance through it. The default
 * ViewModel factory is taken from the component when available and from the superclass otherwise.
 */
package com.obrodex.audiototext.ui.record.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbAudioEditorActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    protected final ActivityComponentManager componentManager() {
        // Double-checked creation: at most one manager per activity instance, and reads after the
        // first creation take no lock.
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
     * Called only from componentManager, so it runs at most once per instance; a subclass can
     * override it to supply a different manager.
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
        // Falls back to the superclass factory when no component factory is returned.
        return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
    }

    protected void inject() {
        // The cast fails with ClassCastException if the component does not implement
        // AudioEditorActivitySubcomponent.
        AudioEditorActivitySubcomponent subcomponent = (AudioEditorActivitySubcomponent) generatedComponent();
        UnsafeCasts.unsafeCast(this);
        // The cast to LbAudioEditorActivity holds only when the concrete instance is that
        // subclass, which is the type this base class serves.
        subcomponent.injectAudioEditorActivity((LbAudioEditorActivity) this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        inject();
        super.onCreate(savedInstanceState);
    }
}
