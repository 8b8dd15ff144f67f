/*
 * Base class that LbRecordSettingActivity extends to get its fields injected by Hilt. The first
 * step of onCreate asks the activity's component for a RecordSettingActivityInjector and passes it
 * the activity, before the parent runs. The component comes from an ActivityComponentManager that
 * is created once, on first use. ViewModels are built by Hilt's activity factory when there is
 * one.
 */
package com.lordatia.audiototext.ui.setting;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseNetActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbRecordSettingActivity extends LbBaseNetActivity implements GeneratedComponentManager<Object> {
  // 组件管理器懒加载，双重检查锁保证只创建一次
  private final Object componentLock = new Object();
  /**
   * Volatile so that a thread passing the unlocked null check sees a fully built manager rather
   * than a half-published one.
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
   * Called at most once per activity, inside the lock in componentManager; a subclass may override
   * it to supply another manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    // 返回组件管理器生成的 component，用来支持 hilt
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
    // Falls back to the parent's factory only when Hilt returns null for this activity.
    return factory != null ? factory : super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    // Throws ClassCastException if the generated component does not implement
    // RecordSettingActivityInjector.
    RecordSettingActivityInjector injector = (RecordSettingActivityInjector) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    // This cast only succeeds when the running object is really an LbRecordSettingActivity, the
    // one concrete subclass this base is meant for.
    injector.inject((LbRecordSettingActivity) this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // 在 super.onCreate 之前完成依赖注入
    inject();
    super.onCreate(savedInstanceState);
  }
}
