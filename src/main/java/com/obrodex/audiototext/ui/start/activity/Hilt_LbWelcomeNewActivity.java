package com.obrodex.audiototext.ui.start.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base class for LbWelcomeNewActivity. It owns the lazily built component and injects members
 * before the activity's own onCreate work runs.
 */
public abstract class Hilt_LbWelcomeNewActivity extends AppCompatActivity
    implements e7Oj.tVaW.tVaW.zsC9<Object> {
  private volatile e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentManager;
  private final Object componentManagerLock = new Object();

  Hilt_LbWelcomeNewActivity() {
  }

  /**
   * Provides the component managed by this base class.
   */
  protected final e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn componentManager() {
    // Double-checked locking. The volatile field and the lock together ensure only one manager is
    // created, even when several threads make the first call at once.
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
   * Creates the component managed by this base class.
   *
   * <p>Override this method when a custom component manager is needed.
   */
  protected e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn createComponentManager() {
    return new e7Oj.tVaW.zsC9.zsC9.tVaW.fXDn(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // A null from the helper means no custom factory is available, so the platform default is
    // used.
    ViewModelProvider.Factory defaultFactory = e7Oj.tVaW.zsC9.zsC9.zsC9.fXDn.fXDn(this);
    if (defaultFactory != null) {
      return defaultFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  /**
   * Injects the members of this activity through the generated component.
   */
  protected void inject() {
    LbWelcomeNewActivityComponent component = (LbWelcomeNewActivityComponent) generatedComponent();
    e7Oj.tVaW.tVaW.nkDJ.fXDn(this);
    component.injectActivity((LbWelcomeNewActivity) this);
  }

  @Override
  protected void onCreate(android.os.Bundle savedInstanceState) {
    // Injection must come before super.onCreate so that injected fields already exist when state
    // restoration runs.
    inject();
    super.onCreate(savedInstanceState);
  }
}
