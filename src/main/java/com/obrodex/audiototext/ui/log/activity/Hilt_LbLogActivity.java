package com.obrodex.audiototext.ui.log.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_LbLogActivity extends AppCompatActivity implements e7Oj.tVaW.tVaW.zsC9<Object> {
  private volatile e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn component;

  private final Object componentLock = new Object();

  Hilt_LbLogActivity() {
  }

  /**
   * Builds the manager at most once. The volatile read skips the lock after the first call, and
   * the second check under the lock stops two threads from each creating one.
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
   * Both casts throw ClassCastException unless the component implements LbLogActivityInjector and
   * this object is an LbLogActivity.
   */
  protected void inject() {
    LbLogActivityInjector injector = (LbLogActivityInjector) generatedComponent();
    e7Oj.tVaW.tVaW.nkDJ.fXDn(this);
    injector.injectLbLogActivity((LbLogActivity) this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    inject();
    super.onCreate(savedInstanceState);
  }
}
