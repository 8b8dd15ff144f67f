/*
 * Base class for LbFastBindActivity that runs Hilt injection on top of LbBaseActivity. The
 * activity component is created lazily and at most once, guarded by componentLock. In onCreate,
 * inject casts that component to LbFastBindActivityInjector and injects the subclass before
 * super.onCreate runs. The default ViewModel factory comes from Hilt when it supplies one.
 */
package com.obrodex.audiototext.ui.login.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbFastBindActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
  /**
   * volatile, so the fast path outside the lock never sees a half-built manager.
   */
  private volatile ActivityComponentManager component;

  private final Object componentLock = new Object();

  protected final ActivityComponentManager componentManager() {
    if (component == null) {
      synchronized (componentLock) {
        // Rechecked under the lock because another thread may have won the race since the first
        // check.
        if (component == null) {
          component = createComponentManager();
        }
      }
    }
    return component;
  }

  /**
   * Called at most once per instance; an override can substitute its own manager.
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
    // Used only when Hilt returns no activity factory.
    return super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    LbFastBindActivityInjector injector = (LbFastBindActivityInjector) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    injector.injectLbFastBindActivity((LbFastBindActivity) this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // inject precedes super.onCreate so the bind requests are set before any superclass creation
    // code runs.
    inject();
    super.onCreate(savedInstanceState);
  }
}
