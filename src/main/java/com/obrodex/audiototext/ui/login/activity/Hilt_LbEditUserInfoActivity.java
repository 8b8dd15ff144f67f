/*
 * Base class for LbEditUserInfoActivity, built on LbBaseActivity, that injects its fields through
 * Hilt. onCreate first calls inject, which casts the lazily created activity component to
 * LbEditUserInfoActivityInjector and hands it this instance, and then calls the superclass.
 * generatedComponent and inject share one component manager per instance.
 */
package com.obrodex.audiototext.ui.login.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbEditUserInfoActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
  /**
   * volatile lets the unlocked null check see a manager published by another thread.
   */
  private volatile ActivityComponentManager component;

  private final Object componentLock = new Object();

  protected final ActivityComponentManager componentManager() {
    if (component == null) {
      synchronized (componentLock) {
        // A second check inside the lock stops two racing threads from each creating a manager.
        if (component == null) {
          component = createComponentManager();
        }
      }
    }
    return component;
  }

  /**
   * Runs at most once per instance, under componentLock; subclasses may override it to supply
   * another manager.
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
    // Hilt's activity factory takes priority over the one from LbBaseActivity when present.
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    LbEditUserInfoActivityInjector injector = (LbEditUserInfoActivityInjector) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    injector.injectLbEditUserInfoActivity((LbEditUserInfoActivity) this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection must come first so that LbBaseActivity's onCreate finds the fields already set.
    inject();
    super.onCreate(savedInstanceState);
  }
}
