/*
 * Base class that ToolsSearchActivity extends, built on LbBaseActivity, to get its fields injected
 * by Hilt. onCreate injects first, through a ToolsSearchActivityInjector taken from the component,
 * and only then calls the parent. The ActivityComponentManager is created once, on first use,
 * under a lock, and later calls reuse it.
 */
package com.lordatia.audiototext.ui.tools;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ToolsSearchActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
  private final Object componentLock = new Object();
  /**
   * Null until first use; volatile so the check outside the lock never sees a half-built manager.
   */
  private volatile ActivityComponentManager componentHolder;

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

  /**
   * Runs only inside the locked section of componentManager, so each activity builds at most one
   * manager.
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
    // Keeps the parent's factory as a fallback when Hilt gives none.
    return factory != null ? factory : super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    // Fails with ClassCastException if the component does not implement
    // ToolsSearchActivityInjector.
    ToolsSearchActivityInjector injector = (ToolsSearchActivityInjector) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    injector.inject((ToolsSearchActivity) this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Fields must be set before super.onCreate, since the parent's onCreate may already use them.
    inject();
    super.onCreate(savedInstanceState);
  }
}
