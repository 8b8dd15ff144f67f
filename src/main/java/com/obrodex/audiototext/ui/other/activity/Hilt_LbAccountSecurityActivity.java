/*
 * Base for LbAccountSecurityActivity that fills its injected fields through Hilt before the rest
 * of onCreate runs. componentManager lazily creates one ActivityComponentManager,
 * generatedComponent asks it for the component, and inject casts that component to
 * AccountSecurityActivitySubcomponent and hands it this activity. The view model factory comes
 * from Hilt's activity factory when that returns one, otherwise from the superclass.
 */
package com.obrodex.audiototext.ui.other.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbAccountSecurityActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {

  /**
   * Being volatile, together with the lock, lets componentManager check twice, so only one manager
   * is created even when threads race.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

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

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
    return factory != null ? factory : super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    ((AccountSecurityActivitySubcomponent) generatedComponent()).injectAccountSecurityActivity(UnsafeCasts.<LbAccountSecurityActivity>unsafeCast(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate so that the fields are set before the onCreate code of
    // the base classes can use them.
    inject();
    super.onCreate(savedInstanceState);
  }
}
