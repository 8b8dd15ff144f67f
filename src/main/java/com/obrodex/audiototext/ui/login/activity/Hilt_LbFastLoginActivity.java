/*
 * Base class for LbFastLoginActivity that adds Hilt injection to LbBaseActivity. onCreate calls
 * inject, which takes the lazily built activity component as an LbFastLoginActivityInjector and
 * passes it this instance, and only then calls the superclass. The component manager is created
 * once per instance with double-checked locking, and the same manager serves generatedComponent.
 */
package com.obrodex.audiototext.ui.login.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbFastLoginActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Read without the lock on the fast path; volatile makes that read see a fully built manager.
   */
  private volatile ActivityComponentManager component;

  private final Object componentLock = new Object();

  protected final ActivityComponentManager componentManager() {
    if (component == null) {
      synchronized (componentLock) {
        // The repeated null check keeps a second thread from replacing a manager that was created
        // while it waited.
        if (component == null) {
          component = createComponentManager();
        }
      }
    }
    return component;
  }

  /**
   * Invoked at most once per instance, inside the lock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
    if (factory != null) {
      return factory;
    }
    // Falls back to LbBaseActivity's factory when Hilt has none.
    return super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    LbFastLoginActivityInjector injector = (LbFastLoginActivityInjector) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    injector.injectLbFastLoginActivity((LbFastLoginActivity) this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Ordering matters: injected SMS requests exist before LbBaseActivity's onCreate runs.
    inject();
    super.onCreate(savedInstanceState);
  }
}
