/*
 * Base class for BackGroundVoiceActivity that injects its dependencies before the base activity's
 * onCreate runs and supplies a Hilt view-model factory. The component manager is created lazily,
 * once, and generatedComponent reaches the component through it.
 */
package com.obrodex.audiototext.v120.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BackGroundVoiceActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
  /**
   * volatile so a manager written under the lock is seen by threads that read it without locking.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * The second null test inside the lock keeps two racing threads from both creating a manager.
   */
  protected final ActivityComponentManager componentManager() {
    if (this.componentManager == null) {
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null) {
          this.componentManager = createComponentManager();
        }
      }
    }
    return this.componentManager;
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
    ViewModelProvider.Factory factory=DefaultViewModelFactories.getActivityFactory(this);
    if (factory!=null) {
      return factory;
    }
    // Used only when DefaultViewModelFactories.getActivityFactory returns null.
    return super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    // Throws ClassCastException if the component does not implement the injector interface.
    BackGroundVoiceActivity_GeneratedInjector injector = ((BackGroundVoiceActivity_GeneratedInjector)generatedComponent());
    UnsafeCasts.unsafeCast(this);
    injector.injectBackGroundVoiceActivity((BackGroundVoiceActivity) this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection precedes super.onCreate, so injected fields are already set when the base
    // activity's onCreate runs.
    inject();
    super.onCreate(savedInstanceState);
  }
}
