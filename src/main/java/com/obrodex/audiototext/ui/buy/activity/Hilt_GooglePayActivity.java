/*
 * Wires dependency injection into GooglePayActivity. A lazily built ActivityComponentManager
 * yields the generated component, and inject() casts it to GooglePayActivityComponent so it can
 * fill the activity's fields. onCreate injects before calling the superclass, and the view model
 * factory comes from the same setup.
 */
package com.obrodex.audiototext.ui.buy.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_GooglePayActivity extends LbBaseActivity implements
        GeneratedComponentManager<Object> {
  /**
   * Volatile so that a manager stored inside the lock by one thread is seen fully built by threads
   * that read it without locking.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Double-checked locking: if two threads both see null, the first to take the lock creates the
   * manager, and the second rechecks and returns that same instance.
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

  protected void inject() {
    ((GooglePayActivityComponent) generatedComponent()).injectGooglePayActivity(UnsafeCasts.<GooglePayActivity>unsafeCast(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection comes first so fields are already set when the superclass's onCreate runs.
    inject();
    super.onCreate(savedInstanceState);
  }
}
