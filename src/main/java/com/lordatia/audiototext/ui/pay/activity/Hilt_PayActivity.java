/*
 * Base activity for PayActivity that lazily creates one ActivityComponentManager per instance and
 * exposes its component through generatedComponent(). onCreate casts that component to
 * PayActivityInjector and injects this activity before the superclass onCreate runs.
 */
package com.lordatia.audiototext.ui.pay.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

public abstract class Hilt_PayActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManagerCache;

  private final Object componentLock = new Object();

  protected final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field makes the unlocked read see a fully built
    // manager, and the inner check stops a second creation when two threads race.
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
    // A non-null factory from DefaultViewModelFactories wins; the superclass default is used only
    // when that call returns null.
    if (delegateFactory != null) {
      return delegateFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    ((PayActivityInjector) generatedComponent()).inject(UnsafeCasts.<PayActivity>unsafeCast(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // inject() runs before super.onCreate so that the injected fields are populated before any
    // superclass onCreate logic executes.
    inject();
    super.onCreate(savedInstanceState);
  }
}
