/*
 * Base activity for PayActivityV1400 that lazily creates one ActivityComponentManager per instance
 * and exposes its component through generatedComponent(). onCreate casts that component to
 * PayActivityV1400Injector and injects this activity before the superclass onCreate runs.
 */
package com.lordatia.audiototext.ui.pay.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

public abstract class Hilt_PayActivityV1400 extends LbBaseActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManagerCache;

  private final Object componentLock = new Object();

  protected final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
    // check stops a second manager being made when two threads race.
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
    // Returns the factory from DefaultViewModelFactories when one exists; the superclass default
    // applies only when that call returns null.
    if (delegateFactory != null) {
      return delegateFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    ((PayActivityV1400Injector) generatedComponent()).inject(UnsafeCasts.<PayActivityV1400>unsafeCast(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection precedes super.onCreate so that the injected fields are already set while the
    // superclass's onCreate executes.
    inject();
    super.onCreate(savedInstanceState);
  }
}
