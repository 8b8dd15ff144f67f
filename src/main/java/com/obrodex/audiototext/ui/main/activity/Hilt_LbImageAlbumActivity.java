package com.obrodex.audiototext.ui.main.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

/**
 * Base for LbImageAlbumActivity. It builds its component manager lazily, once per instance, and
 * injects members before the base onCreate runs.
 */
public abstract class Hilt_LbImageAlbumActivity extends LbBaseActivity implements e7Oj.tVaW.tVaW.zsC9<Object> {
    /**
     * This field is volatile so a thread that sees it non-null after the unlocked check also sees
     * a fully built manager.
     */
    private volatile e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentManager;
    private final Object componentLock = new Object();

    protected final e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentManager() {
        // Double-checked locking. The outer check skips the lock once the manager is set. The
        // inner check stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    /**
     * Called at most once per instance, from inside the lock.
     */
    protected e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn createComponentManager() {
        return new e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    // Falls back to the default factory when Hilt provides none
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = e7Oj.tVaW.zsC9.zsC9.zsC9.fXDn.fXDn(this);
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }

    // Injects this activity's members through the generated component
    protected void inject() {
        // This cast throws ClassCastException if the component does not implement
        // ImageAlbumActivityInjector.
        ImageAlbumActivityInjector injector = (ImageAlbumActivityInjector)this.generatedComponent();
        e7Oj.tVaW.tVaW.nkDJ.fXDn(this);
        ((ImageAlbumActivityInjector) injector).injectMembers((LbImageAlbumActivity) this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // inject() must come before super.onCreate so that code run from the base onCreate already
        // sees the injected members.
        this.inject();
        super.onCreate(bundle);
    }
}
