/*
 * Base class for LbPrompterSetActivity that sets up dependency injection before the activity
 * builds itself. onCreate calls inject first. inject gets the activity component from a lazily
 * created ActivityComponentManager, casts it to PrompterSetActivityComponent and passes this
 * activity to it, so injected fields are filled before the superclass onCreate runs. The class
 * also supplies the Hilt ViewModel factory and falls back to the superclass factory when
 * DefaultViewModelFactories returns null.
 */
package com.obrodex.audiototext.ui.record.activity.recorderPrompt;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbPrompterSetActivity extends LbBaseActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Double-checked locking makes at most one manager per activity instance. The volatile field
   * gives a lock-free fast path once the manager is set.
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
   * Called only from componentManager, so it runs at most once per instance.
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
    PrompterSetActivityComponent component = (PrompterSetActivityComponent) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    // The cast requires the runtime class to be LbPrompterSetActivity or a subclass; any other
    // class throws ClassCastException.
    component.inject((LbPrompterSetActivity) this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // inject must come before super.onCreate so the fields are set before any superclass setup
    // code can read them.
    inject();
    super.onCreate(savedInstanceState);
  }
}
