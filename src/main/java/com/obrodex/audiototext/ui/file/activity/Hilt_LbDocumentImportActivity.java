/*
 * Gives LbDocumentImportActivity dependency injection. A lazily made ActivityComponentManager
 * provides the generated component, and inject(), called at the start of onCreate, casts it to
 * LbDocumentImportActivityComponent and has it fill the activity's fields.
 */
package com.obrodex.audiototext.ui.file.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbDocumentImportActivity extends LbBaseActivity implements
        GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  /**
   * Private lock object that guards the one-time creation of componentManager.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Example: if two threads both find the field null, the first to take the lock creates the
   * manager, and the second rechecks inside the lock and returns that same instance.
   */
  protected final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Uses the injected view model factory when there is one, else the default one.
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  /**
   * Throws ClassCastException if the generated component does not implement
   * LbDocumentImportActivityComponent; unsafeCast relies on this object being an
   * LbDocumentImportActivity.
   */
  protected void inject() {
    ((LbDocumentImportActivityComponent) generatedComponent()).injectMembers(UnsafeCasts.<LbDocumentImportActivity>unsafeCast(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    inject();
    super.onCreate(savedInstanceState);
  }
}
