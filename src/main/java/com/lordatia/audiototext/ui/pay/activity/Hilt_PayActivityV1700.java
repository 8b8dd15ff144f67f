/*
 * Base activity for PayActivityV1700 that lazily creates one ActivityComponentManager per instance
 * and exposes its component through generatedComponent(). onCreate casts that component to
 * PayActivityV1700Injector and injects this activity before the superclass onCreate runs.
 */
package com.lordatia.audiototext.ui.pay.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

public abstract class Hilt_PayActivityV1700 extends LbBaseActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManagerCache;

  private final Object componentLock = new Object();

  protected final ActivityComponentManager componentManager() {
    // Double-checked locking: the unlocked volatile read is the fast path, and the re-check under
    // componentLock keeps racing threads from building two managers.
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
    // Prefers the factory from DefaultViewModelFactories, and drops to the superclass default only
    // when that call returns null.
    if (delegateFactory != null) {
      return delegateFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    ((PayActivityV1700Injector) generatedComponent()).inject(UnsafeCasts.<PayActivityV1700>unsafeCast(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The activity is injected before super.onCreate so that its fields are set while the
    // superclass's onCreate runs.
    inject();
    super.onCreate(savedInstanceState);
  }
}
