/*
 * Base class that LbWelcomeNewActivity extends, built on AppCompatActivity, to get its fields
 * injected by Hilt. onCreate first calls inject, which gets a WelcomeNewActivityInjector from the
 * component and passes it the activity; only then does the parent's onCreate run. The component
 * manager is built lazily once under a lock. ViewModels come from Hilt's factory when there is
 * one.
 */
package com.lordatia.audiototext.ui.start.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbWelcomeNewActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Stays null until componentManager is first called; volatile so the unlocked read sees the
   * finished object.
   */
  private volatile ActivityComponentManager componentHolder;
  private final Object componentLock = new Object();

  /**
   * Package-private, so only classes in this package can extend this base.
   */
  Hilt_LbWelcomeNewActivity() {
    super();

  }

  /**
   * Double-checked locking: the second null check inside the lock stops two threads that both saw
   * null from each creating a manager.
   */
  protected final ActivityComponentManager componentManager() {
    if (componentHolder == null) {
      synchronized (componentLock) {
        if (componentHolder == null) {
          componentHolder = createComponentManager();
        }
      }
    }
    return componentHolder;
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
    // Uses the parent's factory only when Hilt's lookup returns null.
    return factory != null ? factory : super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    // A ClassCastException here means the component does not implement WelcomeNewActivityInjector.
    WelcomeNewActivityInjector injector = (WelcomeNewActivityInjector) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    injector.inject((LbWelcomeNewActivity) this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection has to run before super.onCreate so that injected fields are already set when the
    // parent's onCreate uses them.
    inject();
    super.onCreate(savedInstanceState);
  }
}
