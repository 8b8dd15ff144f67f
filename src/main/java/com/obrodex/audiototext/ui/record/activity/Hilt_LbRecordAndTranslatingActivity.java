package com.obrodex.audiototext.ui.record.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseNetActivity;

/**
 * Base for LbRecordAndTranslatingActivity, built on LbBaseNetActivity. It injects through
 * RecordActivitySubcomponent before the superclass onCreate.
 */
public abstract class Hilt_LbRecordAndTranslatingActivity extends LbBaseNetActivity implements e7Oj.tVaW.tVaW.zsC9<Object> {
    private volatile e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentManager;

    private final Object componentManagerLock = new Object();

    protected final e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentManager() {
        // The volatile field is checked again under the lock so concurrent first calls still
        // create a single instance.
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
        // If the lookup gives null, the superclass's default factory applies.
        return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
    }

    protected void inject() {
        RecordActivitySubcomponent subcomponent = (RecordActivitySubcomponent) generatedComponent();
        e7Oj.tVaW.tVaW.nkDJ.fXDn(this);
        // The cast holds only for an LbRecordAndTranslatingActivity instance.
        subcomponent.injectRecordActivity((LbRecordAndTranslatingActivity) this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep injection ahead of super.onCreate. Moving it after would let creation code run
        // before fields are injected.
        inject();
        super.onCreate(savedInstanceState);
    }
}
