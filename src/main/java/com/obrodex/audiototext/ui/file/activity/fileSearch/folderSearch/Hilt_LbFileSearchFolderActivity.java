package com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

public abstract class Hilt_LbFileSearchFolderActivity extends LbBaseActivity implements e7Oj.tVaW.tVaW.zsC9<Object> {
  private volatile e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn cachedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Double-checked locking. The volatile field lets the unlocked read see a fully built manager,
   * and the lock ensures only one manager is created when threads race.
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
    // Falls back to the base class factory only when the lookup returns null.
    return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    // Throws ClassCastException unless the generated component implements
    // LbFileSearchFolderComponent and this instance is an LbFileSearchFolderActivity.
    LbFileSearchFolderComponent component = (LbFileSearchFolderComponent) generatedComponent();
    e7Oj.tVaW.tVaW.nkDJ.fXDn(this);
    component.injectActivity((LbFileSearchFolderActivity) this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so fields such as appService are set before the base
    // onCreate code runs.
    inject();
    super.onCreate(savedInstanceState);
  }
}
