package com.lordatia.audiototext.ui.tools;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

public abstract class Hilt_ToolsSearchActivity extends LbBaseActivity implements e7Oj.tVaW.tVaW.zsC9<Object> {
  private final Object componentLock = new Object();
  private volatile e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentHolder;

  /**
   * Created once on first use, then reused; same pattern as the other activities.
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
    // Cast fails if the component lacks ToolsSearchActivityInjector; the later cast needs a
    // ToolsSearchActivity instance.
    ToolsSearchActivityInjector injector = (ToolsSearchActivityInjector) generatedComponent();
    e7Oj.tVaW.tVaW.nkDJ.fXDn(this);
    injector.inject((ToolsSearchActivity) this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Inject first so the injected fields exist before the superclass onCreate runs.
    inject();
    super.onCreate(savedInstanceState);
  }
}
