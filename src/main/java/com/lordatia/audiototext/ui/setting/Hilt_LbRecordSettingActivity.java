package com.lordatia.audiototext.ui.setting;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseNetActivity;

public abstract class Hilt_LbRecordSettingActivity extends LbBaseNetActivity implements e7Oj.tVaW.tVaW.zsC9<Object> {
  // 组件管理器懒加载，双重检查锁保证只创建一次
  private final Object componentLock = new Object();
  /**
   * Volatile so a thread that skips the lock still sees a fully built holder.
   */
  private volatile e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentHolder;

  /**
   * Built at most once per activity; later calls return the same holder.
   */
  protected final e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentManager() {
    if (componentHolder == null) {
      synchronized (componentLock) {
        if (componentHolder == null) {
          componentHolder = createComponentManager();
        }
      }
    }
    return componentHolder;
  }
  protected e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn createComponentManager() {
    return new e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn(this);
  }

  @Override
  public final Object generatedComponent() {
    // 返回组件管理器生成的 component，用来支持 hilt
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = e7Oj.tVaW.zsC9.zsC9.zsC9.fXDn.fXDn(this);
    // Uses the superclass factory only when the call returns null.
    return factory != null ? factory : super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    // Throws ClassCastException if the component does not implement RecordSettingActivityInjector.
    RecordSettingActivityInjector injector = (RecordSettingActivityInjector) generatedComponent();
    e7Oj.tVaW.tVaW.nkDJ.fXDn(this);
    injector.inject((LbRecordSettingActivity) this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // 在 super.onCreate 之前完成依赖注入
    inject();
    super.onCreate(savedInstanceState);
  }
}
