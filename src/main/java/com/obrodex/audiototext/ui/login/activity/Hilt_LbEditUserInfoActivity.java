package com.obrodex.audiototext.ui.login.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

public abstract class Hilt_LbEditUserInfoActivity extends LbBaseActivity implements e7Oj.tVaW.tVaW.zsC9<Object> {
  private volatile e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn component;

  private final Object componentLock = new Object();

  /**
   * Double-checked locking: the volatile field lets later calls skip the lock, and the inner null
   * check prevents a second creation.
   */
  protected final e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentManager() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = createComponentManager();
        }
      }
    }
    return component;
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
    ViewModelProvider.Factory factory = e7Oj.tVaW.zsC9.zsC9.zsC9.fXDn.fXDn(this);
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  /**
   * The casts fail with ClassCastException unless the component implements
   * LbEditUserInfoActivityInjector and this is an LbEditUserInfoActivity.
   */
  protected void inject() {
    LbEditUserInfoActivityInjector injector = (LbEditUserInfoActivityInjector) generatedComponent();
    e7Oj.tVaW.tVaW.nkDJ.fXDn(this);
    injector.injectLbEditUserInfoActivity((LbEditUserInfoActivity) this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    inject();
    super.onCreate(savedInstanceState);
  }
}
