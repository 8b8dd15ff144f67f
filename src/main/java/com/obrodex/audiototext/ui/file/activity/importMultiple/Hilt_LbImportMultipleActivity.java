/*
 * Wires Hilt injection into the multiple-import activity: one ActivityComponentManager per
 * activity is created on first use, and its component is returned by generatedComponent. onCreate
 * calls inject, which casts the component to LbImportMultipleComponent and fills the activity
 * before the base onCreate. When Hilt offers an activity ViewModel factory it is the default,
 * otherwise the superclass's.
 */
package com.obrodex.audiototext.ui.file.activity.importMultiple;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbImportMultipleActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that threads checking it outside the lock see a fully set manager.
   */
  private volatile ActivityComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  protected final ActivityComponentManager componentManager() {
    // The unlocked check avoids locking once set; the check repeated under the lock keeps a second
    // thread from making another manager.
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // If Hilt gives no factory, the superclass default is used.
    ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getActivityFactory(this);
    return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    LbImportMultipleComponent component = (LbImportMultipleComponent) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    // This cast works only when the object is an LbImportMultipleActivity, the type the component
    // injects.
    component.injectActivity((LbImportMultipleActivity) this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection must precede super.onCreate, so viewEventBusProvider is set before the base onCreate runs.
    inject();
    super.onCreate(savedInstanceState);
  }
}
