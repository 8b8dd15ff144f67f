/*
 * Base class for BackGroundVoiceFragment that performs injection on first attach and hands out a
 * wrapped Context. Either onAttach overload calls initializeComponentContext, which wraps the host
 * context and injects only while componentContext is still null, so a later attach does nothing
 * more. The layout inflater is also built on a FragmentComponentManager wrapper, and view models
 * come from the Hilt fragment factory when one exists.
 */
package com.obrodex.audiototext.v120.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.fragment.LbBaseFragment;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_BackGroundVoiceFragment extends LbBaseFragment implements GeneratedComponentManager<Object> {
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Null until the first attach; it is never cleared in this class, so it also marks that
   * injection has run.
   */
  private ContextWrapper componentContext;

  private void initializeComponentContext() {
    if (this.componentContext == null) {
      // Uses super.getContext because this class's own getContext returns the still-null field.
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }

  /**
   * Lazy and double-checked under componentManagerLock; the volatile field makes the unlocked
   * first read see a fully published manager.
   */
  protected final FragmentComponentManager componentManager() {
    if (this.componentManager == null) {
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null) {
          this.componentManager = createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null before the first onAttach; afterwards the wrapper, not the host's own context.
    return this.componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory=DefaultViewModelFactories.getFragmentFactory(this);
    if (factory!=null) {
      return factory;
    }
    // Used only when DefaultViewModelFactories.getFragmentFactory returns null.
    return super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    // Throws ClassCastException if the component lacks the injector interface.
    BackGroundVoiceFragment_GeneratedInjector injector = ((BackGroundVoiceFragment_GeneratedInjector)generatedComponent());
    UnsafeCasts.unsafeCast(this);
    injector.injectBackGroundVoiceFragment((BackGroundVoiceFragment) this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Runs after super.onAttach; when both overloads run, the later call finds componentContext
    // set and skips wrapping and injection.
    initializeComponentContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // The inflater from super is passed through FragmentComponentManager.createContextWrapper before LayoutInflater.from wraps it.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = this.componentContext;
    // Passes only if no context is set yet or FragmentComponentManager.findActivity(wrappedContext) is this same activity;
    // the message reports a second attach with a different Context.
    Preconditions.checkState((wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Same guarded call as the Context overload; it injects only if that overload has not already
    // done so.
    initializeComponentContext();
  }
}
