package com.obrodex.audiototext.ui.record.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

/**
 * Base for TextToVoiceActivity. It owns a lazily created component and injects the activity first
 * thing in onCreate.
 */
public abstract class Hilt_TextToVoiceActivity extends LbBaseActivity implements e7Oj.tVaW.tVaW.zsC9<Object> {
    private volatile e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentManager;

    private final Object componentManagerLock = new Object();

    protected final e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentManager() {
        // The volatile field plus a recheck inside the synchronized block means exactly one
        // instance is shared across threads.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn createComponentManager() {
        return new e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = e7Oj.tVaW.zsC9.zsC9.zsC9.fXDn.fXDn(this);
        // When the lookup returns null, the superclass's default factory is used.
        return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
    }

    protected void inject() {
        TextToVoiceActivityInjector injector = (TextToVoiceActivityInjector) generatedComponent();
        e7Oj.tVaW.tVaW.nkDJ.fXDn(this);
        // The cast is valid only when this object is a TextToVoiceActivity.
        injector.inject((TextToVoiceActivity) this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inject before super.onCreate so no creation step reads fields that are still unset.
        inject();
        super.onCreate(savedInstanceState);
    }
}
