package com.obrodex.audiototext.v120.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.fragment.LbBaseFragment;

import e7Oj.tVaW.tVaW.nkDJ;
import e7Oj.tVaW.tVaW.tVaW;
import e7Oj.tVaW.tVaW.zsC9;
import e7Oj.tVaW.zsC9.zsC9.tVaW.N3yu_2;
import e7Oj.tVaW.zsC9.zsC9.zsC9.fXDn;

public abstract class Hilt_HomeFragment extends LbBaseFragment implements zsC9<Object> {
  /**
   * volatile lets the unlocked null check in componentManager() see a fully built manager.
   */
  private volatile N3yu_2 componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stays null until the first onAttach, and getContext() returns null until then.
   */
  private ContextWrapper componentContext;

  private void initializeComponentContext() {
    // The null check keeps inject() to one run, even though both onAttach overloads call this.
    if (this.componentContext == null) {
      // super.getContext() is needed because this class's getContext() returns this still-null
      // field.
      this.componentContext = N3yu_2.zsC9(super.getContext(), this);
      inject();
    }
  }

  protected final N3yu_2 componentManager() {
    // Double-checked locking, so createComponentManager runs at most once per fragment.
    if (this.componentManager == null) {
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null) {
          this.componentManager = createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  protected N3yu_2 createComponentManager() {
    return new N3yu_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns the wrapped context and is null before attach.
    return this.componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory=fXDn.tVaW(this);
    if (factory!=null) {
      return factory;
    }
    // Used only when fXDn.tVaW returns null.
    return super.getDefaultViewModelProviderFactory();
  }

  protected void inject() {
    // The cast fails unless the component implements HomeFragment_GeneratedInjector.
    HomeFragment_GeneratedInjector injector = ((HomeFragment_GeneratedInjector)generatedComponent());
    nkDJ.fXDn(this);
    injector.injectHomeFragment((HomeFragment) this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // The inflater from super is passed through N3yu_2.tVaW before LayoutInflater.from wraps it.
    return LayoutInflater.from(N3yu_2.tVaW(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = this.componentContext;
    // Passes only if no context is set yet or N3yu_2.nkDJ(wrappedContext) is this same activity;
    // otherwise it reports attaching with a different Context.
    tVaW.tVaW((wrappedContext == null || N3yu_2.nkDJ(wrappedContext) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Does nothing if the other onAttach overload already set the context.
    initializeComponentContext();
  }
}
