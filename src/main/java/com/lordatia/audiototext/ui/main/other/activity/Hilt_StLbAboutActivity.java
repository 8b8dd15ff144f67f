/*
 * Base activity for StLbAboutActivity that lazily builds one ActivityComponentManager per instance
 * and exposes its component through generatedComponent(). In onCreate it casts that component to
 * StLbAboutActivityInjector to fill the activity's fields, and only then lets the superclass
 * onCreate run.
 */
package com.lordatia.audiototext.ui.main.other.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

public abstract class Hilt_StLbAboutActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManagerCache;

  private final Object componentLock = new Object();

  protected final ActivityComponentManager componentManager() {
    // This is double-checked locking. The volatile read skips the lock once the manager exists,
    // and the second check inside the lock stops two threads from each creating a manager.
    if (componentManagerCache == null) {
      synchronized (componentLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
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
    ViewModelProvider.Factory delegateFactory = DefaultViewModelFactories.getActivityFactory(this);
    // Uses the factory from DefaultViewModelFactories when one is returned, and falls back to the
    // superclass default only when it is null.
    if (delegateFactory != null) {
      return delegateFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    ((StLbAboutActivityInjector) generatedComponent()).inject(UnsafeCasts.<StLbAboutActivity>unsafeCast(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection must come before super.onCreate so that the injected fields are already set while
    // the superclass's onCreate runs.
    inject();
    super.onCreate(savedInstanceState);
  }
}
