package com.obrodex.audiototext.ui.record.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

/**
 * Base for LbAudioReviewActivity. It owns the lazily built component and injects the activity at
 * the start of onCreate.
 */
public abstract class Hilt_LbAudioReviewActivity extends LbBaseActivity implements e7Oj.tVaW.tVaW.zsC9<Object> {
    private volatile e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentManager;

    private final Object componentManagerLock = new Object();

    protected final e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentManager() {
        // The first check skips the lock once the field is set. The second check stops two threads
        // that both saw null from building two instances.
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
        // Null from the lookup means the superclass's default factory is returned.
        return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
    }

    protected void inject() {
        AudioReviewActivityInjector injector = (AudioReviewActivityInjector) generatedComponent();
        e7Oj.tVaW.tVaW.nkDJ.fXDn(this);
        // Valid only when the runtime class is LbAudioReviewActivity or a subclass.
        injector.inject((LbAudioReviewActivity) this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection precedes super.onCreate so injected fields exist before any creation logic
        // runs.
        inject();
        super.onCreate(savedInstanceState);
    }
}
