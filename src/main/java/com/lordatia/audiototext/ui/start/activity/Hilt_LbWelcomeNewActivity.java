package com.lordatia.audiototext.ui.start.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import e7Oj.tVaW.tVaW.zsC9;

public abstract class Hilt_LbWelcomeNewActivity extends AppCompatActivity implements zsC9<Object> {
  private volatile e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentHolder;
  private final Object componentLock = new Object();

  /**
   * Package-private, so only classes in this package can extend it.
   */
  Hilt_LbWelcomeNewActivity() {
    super();

  }

  /**
   * Double-checked lock; the volatile field lets the unlocked read see a finished holder.
   */
  protected final e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentManager() {
    if (componentHolder == null) {
      synchronized (componentLock) {
        if (componentHolder == null) {
          componentHolder = createComponentManager();
        }
      }
    }
    return componentHolder;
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
    return factory != null ? factory : super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    WelcomeNewActivityInjector injector = (WelcomeNewActivityInjector) generatedComponent();
    e7Oj.tVaW.tVaW.nkDJ.fXDn(this);
    injector.inject((LbWelcomeNewActivity) this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Inject before super.onCreate so fields are set before the superclass runs its setup.
    inject();
    super.onCreate(savedInstanceState);
  }
}
