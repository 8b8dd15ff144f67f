/*
 * Base class that connects LbAudioFilesMergeActivity to Hilt. onCreate first calls inject, which
 * gets the component from a lazily built ActivityComponentManager and casts it to
 * AudioFilesMergeSubcomponent to fill the activity's fields, and only then calls super.onCreate.
 * The ViewModel factory override prefers Hilt's activity factory and falls back to the superclass
 * factory when Hilt returns null.
 */
package com.obrodex.audiototext.ui.record.activity.audioFileMerge;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbAudioFilesMergeActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Written once, then only read; volatile makes that single write visible to readers that do not
   * lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  // Lazily creates the component manager, double-checked under a lock.
  protected final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Protected so a subclass can supply its own manager; componentManager() calls it at most once
   * per instance because it caches the result.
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
    ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getActivityFactory(this);
    return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    ((AudioFilesMergeSubcomponent) generatedComponent()).injectAudioFilesMergeActivity(UnsafeCasts.<LbAudioFilesMergeActivity>unsafeCast(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    inject();
    super.onCreate(savedInstanceState);
  }
}
