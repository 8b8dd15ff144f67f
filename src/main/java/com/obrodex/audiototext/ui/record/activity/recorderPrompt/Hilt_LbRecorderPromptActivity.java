/*
 * Base class for LbRecorderPromptActivity that performs field injection at the start of creation.
 * componentManager lazily creates and caches one ActivityComponentManager. generatedComponent asks
 * that manager for the component. inject casts the component to RecorderPromptActivityComponent
 * and injects this activity. onCreate runs inject before the superclass onCreate.
 * getDefaultViewModelProviderFactory prefers the factory from DefaultViewModelFactories and uses
 * the superclass factory only when that call returns null.
 */
package com.obrodex.audiototext.ui.record.activity.recorderPrompt;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbRecorderPromptActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * The first null check avoids taking the lock after initialization. The second check, inside the
   * lock, stops two threads from each creating a manager.
   */
  protected final ActivityComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /**
   * A subclass may override this to supply a different manager. componentManager caches whatever
   * it returns.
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
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    RecorderPromptActivityComponent component = (RecorderPromptActivityComponent) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    // Succeeds only when this object is an LbRecorderPromptActivity; otherwise the cast throws
    // ClassCastException.
    component.inject((LbRecorderPromptActivity) this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Running injection first means the fields are populated before super.onCreate runs.
    inject();
    super.onCreate(savedInstanceState);
  }
}
