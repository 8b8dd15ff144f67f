package com.obrodex.audiototext.ui.record.activity.translate;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of {@link LbTranslateActivity} that holds the activity component and injects the activity
 * before it is created.
 */
public abstract class Hilt_LbTranslateActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Must stay volatile so double-checked locking never exposes a half-built manager to another
   * thread.
   */
  private volatile ActivityComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Lazily creates the component manager, guarded by double-checked locking.
   */
  protected final ActivityComponentManager componentManager() {
    // Unlocked fast path. The second null check under the lock stops two threads from each
    // creating a manager.
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Uses the injected view model factory when one is available, else the default one.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Null means no injected factory exists for this activity.
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
    return factory != null ? factory : super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    LbTranslateActivityComponent activityComponent = (LbTranslateActivityComponent) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    // Throws ClassCastException if a subclass is not an LbTranslateActivity.
    activityComponent.injectActivity((LbTranslateActivity) this);
  }

  /**
   * Injection must run before super.onCreate so fields such as eventBus are set before base-class
   * setup or restored fragments use them.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    inject();
    super.onCreate(savedInstanceState);
  }
}
