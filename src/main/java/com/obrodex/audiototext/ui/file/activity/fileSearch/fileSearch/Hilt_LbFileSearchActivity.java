package com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import e7Oj.tVaW.tVaW.nkDJ;
import e7Oj.tVaW.tVaW.zsC9;
import e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

public abstract class Hilt_LbFileSearchActivity extends LbBaseActivity implements zsC9<Object> {

    /**
     * Volatile, so a manager published under the lock is seen fully by threads that read it
     * without locking.
     */
    private volatile fXDn componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Double-checked locking: at most one manager is created, even when several threads call this
     * first.
     */
    protected final fXDn componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected fXDn createComponentManager() {
        return new fXDn(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = e7Oj.tVaW.zsC9.zsC9.zsC9.fXDn.fXDn(this);
        // A null factory falls back to the base activity's default.
        if (factory != null) {
            return factory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields are already set when base-class
        // onCreate code runs.
        inject();
        super.onCreate(savedInstanceState);
    }

    /**
     * Injection entry point.
     */
    protected void inject() {
        FileSearchInjector injector = ((FileSearchInjector) (generatedComponent()));
        nkDJ.fXDn(this);
        injector.injectMembers(((LbFileSearchActivity)this));
    }
}
