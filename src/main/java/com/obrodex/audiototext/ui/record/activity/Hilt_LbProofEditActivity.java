package com.obrodex.audiototext.ui.record.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

/**
 * Base for LbProofEditActivity. It builds the component on first use and injects the activity
 * ahead of the superclass onCreate.
 */
public abstract class Hilt_LbProofEditActivity extends LbBaseActivity implements e7Oj.tVaW.tVaW.zsC9<Object> {
    private volatile e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentManager;

    private final Object componentManagerLock = new Object();

    protected final e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentManager() {
        // Double-checked locking on a volatile field. One instance is shared, and creation happens
        // under componentManagerLock at most once.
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
        // A null result defers to the superclass's default factory.
        return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
    }

    protected void inject() {
        ProofEditActivityInjector injector = (ProofEditActivityInjector) generatedComponent();
        e7Oj.tVaW.tVaW.nkDJ.fXDn(this);
        // Works only if the runtime class is LbProofEditActivity or extends it.
        injector.inject((LbProofEditActivity) this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inject before super.onCreate so fields are populated for everything that runs during
        // creation.
        inject();
        super.onCreate(savedInstanceState);
    }
}
