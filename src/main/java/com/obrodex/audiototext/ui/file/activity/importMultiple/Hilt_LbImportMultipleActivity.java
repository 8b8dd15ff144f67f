package com.obrodex.audiototext.ui.file.activity.importMultiple;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

public abstract class Hilt_LbImportMultipleActivity extends LbBaseActivity implements e7Oj.tVaW.tVaW.zsC9<Object> {
  private volatile e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn cachedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Double-checked locking. The volatile field gives lock-free reads after setup, and the lock
   * allows only one creation.
   */
  protected final e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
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
    // Uses the base class factory only when the lookup yields null.
    return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    // Throws ClassCastException unless the component implements LbImportMultipleComponent and this
    // instance is an LbImportMultipleActivity.
    LbImportMultipleComponent component = (LbImportMultipleComponent) generatedComponent();
    e7Oj.tVaW.tVaW.nkDJ.fXDn(this);
    component.injectActivity((LbImportMultipleActivity) this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection must precede super.onCreate, so appService is set before the base onCreate runs.
    inject();
    super.onCreate(savedInstanceState);
  }
}
