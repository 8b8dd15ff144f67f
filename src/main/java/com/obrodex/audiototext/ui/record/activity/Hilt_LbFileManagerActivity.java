package com.obrodex.audiototext.ui.record.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

/**
 * Base for LbFileManagerActivity. It creates its component once and injects the activity before
 * the superclass onCreate.
 */
public abstract class Hilt_LbFileManagerActivity extends LbBaseActivity implements e7Oj.tVaW.tVaW.zsC9<Object> {
    private volatile e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentManager;

    private final Object componentManagerLock = new Object();

    protected final e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentManager() {
        // Volatile read plus a recheck inside the lock, so createComponentManager is called at
        // most once even with concurrent first calls.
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
        // When no factory is found here, the superclass's default is used.
        return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
    }

    protected void inject() {
        FileManagerActivityInjector injector = (FileManagerActivityInjector) generatedComponent();
        e7Oj.tVaW.tVaW.nkDJ.fXDn(this);
        // The cast requires this object to be an LbFileManagerActivity.
        injector.inject((LbFileManagerActivity) this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come before super.onCreate, because the superclass may read injected
        // fields during creation.
        inject();
        super.onCreate(savedInstanceState);
    }
}
