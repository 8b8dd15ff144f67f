package com.obrodex.audiototext.ui.record.activity.recorderPrompt;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

public abstract class Hilt_LbRecorderPromptActivity extends LbBaseActivity implements e7Oj.tVaW.tVaW.zsC9<Object> {
  private volatile e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn cachedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Same double-checked locking as other activities: volatile read first, then a second check
   * under the lock.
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

  /**
   * A non-null factory from that call wins; null falls back to the base activity's default.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = e7Oj.tVaW.zsC9.zsC9.zsC9.fXDn.fXDn(this);
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    // Throws ClassCastException if the component is not a RecorderPromptActivityComponent.
    RecorderPromptActivityComponent component = (RecorderPromptActivityComponent) generatedComponent();
    e7Oj.tVaW.tVaW.nkDJ.fXDn(this);
    component.inject((LbRecorderPromptActivity) this);
  }

  /**
   * Fields are injected before super.onCreate, so base creation code already sees them.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    inject();
    super.onCreate(savedInstanceState);
  }
}
