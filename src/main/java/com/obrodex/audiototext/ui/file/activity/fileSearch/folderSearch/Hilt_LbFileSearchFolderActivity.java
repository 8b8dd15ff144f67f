/*
 * Gives the folder-search activity its Hilt injection: one ActivityComponentManager is created
 * lazily per activity and its component is exposed through generatedComponent. In onCreate, inject
 * casts that component to LbFileSearchFolderComponent and fills the activity's fields before the
 * base class runs. The default ViewModel factory comes from Hilt when one exists, otherwise from
 * the superclass.
 */
package com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbFileSearchFolderActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that a manager written under the lock is seen by threads that read it without
   * locking.
   */
  private volatile ActivityComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  protected final ActivityComponentManager componentManager() {
    // Double-checked locking: the outer check skips the lock once a manager exists, and the inner
    // check keeps two racing threads from each creating one.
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

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // A null result falls back to the superclass factory.
    ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getActivityFactory(this);
    return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    LbFileSearchFolderComponent component = (LbFileSearchFolderComponent) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    // The downcast succeeds only when this object is an LbFileSearchFolderActivity, the concrete
    // type the component injects.
    component.injectActivity((LbFileSearchFolderActivity) this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so fields such as viewEventBusProvider are set before
    // the base onCreate code runs.
    inject();
    super.onCreate(savedInstanceState);
  }
}
