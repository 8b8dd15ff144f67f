/*
 * Gives LbFileFragment its Hilt dependency injection. On the first attach it wraps the host
 * context in a component-aware ContextWrapper and injects the fragment's fields through a
 * FragmentComponentManager that is created lazily. Later attaches reuse that wrapper and skip
 * injection. getContext returns the wrapper, and the layout inflater is rebuilt on the same kind
 * of wrapper so that inflated views reach the component.
 */
package com.obrodex.audiototext.ui.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.fragment.LbBaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbFileFragment extends LbBaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Null until the first attach, so getContext returns null before then.
   */
  private ContextWrapper contextWrapperField;

  /**
   * Volatile so that a thread reading it outside the lock sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

  @Override
  public Context getContext() {
    return contextWrapperField;
  }

  private void initializeComponentContext() {
    // The null check makes injection run once, even though both onAttach overloads call this
    // method.
    if (contextWrapperField == null) {
      contextWrapperField = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      inject();
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Check if the ContextWrapper has changed.
    ContextWrapper wrapperField = contextWrapperField;
    // A fragment reattached to a different activity would keep a wrapper bound to the old one. A
    // mismatch therefore fails this check instead of reusing that wrapper.
    Preconditions.checkState(wrapperField == null
          || FragmentComponentManager.findActivity(wrapperField) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
  }

  /**
   * Returns the component manager, creating it lazily with double-checked locking.
   */
  protected final FragmentComponentManager componentManager() {
    // Double-checked locking: the unlocked read skips the lock once the manager exists, and the
    // second check inside the lock stops two threads from both creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wrapping the inflater's context lets views inflated for this fragment reach the same
    // component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this);
    // Uses the base class factory when Hilt supplies none.
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  /**
   * The component must implement LbFileFragmentComponent, or this cast throws ClassCastException.
   */
  protected void inject() {
    ((LbFileFragmentComponent) generatedComponent()).injectFragment(UnsafeCasts.unsafeCast(this));
  }
}
