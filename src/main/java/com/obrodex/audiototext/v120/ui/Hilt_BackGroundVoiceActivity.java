package com.obrodex.audiototext.v120.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

import e7Oj.tVaW.tVaW.zsC9;

public abstract class Hilt_BackGroundVoiceActivity extends LbBaseActivity implements zsC9<Object> {
  /**
   * volatile lets the unlocked first null check see a fully built manager from another thread.
   */
  private volatile e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentManager;

  private final Object componentManagerLock = new Object();

  protected final e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentManager() {
    // Double-checked locking, so createComponentManager runs at most once per activity.
    if (this.componentManager == null) {
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null) {
          this.componentManager = createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  /**
   * Overridable, but called only from componentManager() under the lock.
   */
  protected e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn createComponentManager() {
    return new e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory=e7Oj.tVaW.zsC9.zsC9.zsC9.fXDn.fXDn(this);
    if (factory!=null) {
      return factory;
    }
    // Used only when the e7Oj helper returns null.
    return super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    // The cast throws ClassCastException unless the component implements
    // BackGroundVoiceActivity_GeneratedInjector.
    BackGroundVoiceActivity_GeneratedInjector injector = ((BackGroundVoiceActivity_GeneratedInjector)generatedComponent());
    e7Oj.tVaW.tVaW.nkDJ.fXDn(this);
    injector.injectBackGroundVoiceActivity((BackGroundVoiceActivity) this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so injected fields are set by the time the base
    // onCreate runs.
    inject();
    super.onCreate(savedInstanceState);
  }
}
