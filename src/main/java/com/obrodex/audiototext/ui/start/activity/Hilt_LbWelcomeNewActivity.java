/*
 * Base activity that sets up Hilt injection for LbWelcomeNewActivity. onCreate first asks the
 * lazily built ActivityComponentManager for its generated component, casts it to
 * LbWelcomeNewActivityComponent and injects the activity, then runs the normal AppCompat onCreate.
 * The same manager also backs generatedComponent. View models use Hilt's activity factory when one
 * is available.
 */
package com.obrodex.audiototext.ui.start.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbWelcomeNewActivity extends AppCompatActivity
    implements GeneratedComponentManager<Object> {
  /**
   * Written once under componentManagerLock and read without the lock. volatile makes the finished
   * manager visible to other threads on that unlocked read.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  Hilt_LbWelcomeNewActivity() {
  }

  /**
   * Provides the component managed by this base class.
   */
  protected final ActivityComponentManager componentManager() {
    // Double-checked: the second null test inside the lock stops two racing threads from each
    // creating a manager.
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
    // A null from Hilt falls back to the AppCompat default factory.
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
    UnsafeCasts.unsafeCast(this);
    component.injectActivity((LbWelcomeNewActivity) this);
  }

  @Override
  protected void onCreate(android.os.Bundle savedInstanceState) {
    // Injection runs before the base onCreate and before any subclass code that follows its
    // super.onCreate call, so injected fields are already set there.
    inject();
    super.onCreate(savedInstanceState);
  }
}
