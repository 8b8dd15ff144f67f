/*
 * Base class for LbLogActivity that wires in Hilt dependency injection. During onCreate it gets
 * the activity component, casts it to LbLogActivityInjector and has it fill LbLogActivity's
 * fields, and only then runs AppCompatActivity's own creation. The component manager is created
 * lazily, once per instance, and both generatedComponent and inject rely on it. ViewModels
 * requested without an explicit factory go through Hilt's activity factory when one exists.
 */
package com.obrodex.audiototext.ui.log.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbLogActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * volatile, so a thread reading outside the lock sees either null or a fully built manager.
   */
  private volatile ActivityComponentManager component;

  private final Object componentLock = new Object();

  /**
   * Package-private, so only classes in this package can extend it.
   */
  Hilt_LbLogActivity() {
  }

  protected final ActivityComponentManager componentManager() {
    if (component == null) {
      synchronized (componentLock) {
        // Checked again under the lock because another thread may have built the manager after the
        // first check, and a second build would give this activity two components.
        if (component == null) {
          component = createComponentManager();
        }
      }
    }
    return component;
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
    // A null result falls back to the inherited factory.
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    LbLogActivityInjector injector = (LbLogActivityInjector) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    injector.injectLbLogActivity((LbLogActivity) this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Fields are injected before super.onCreate, so the superclass's creation work already sees
    // them.
    inject();
    super.onCreate(savedInstanceState);
  }
}
