/*
 * Sets up dependency injection for UserFragmentV120, which extends this class, through a
 * FragmentComponentManager built lazily. The first attach wraps the host context and injects
 * members through UserFragmentV120_GeneratedInjector. Later attaches keep that wrapper and must be
 * to the same activity. getContext and the layout inflater return contexts tied to this fragment,
 * and view models favour the factory from DefaultViewModelFactories.
 */
package com.obrodex.audiototext.v120.ui;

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

public abstract class Hilt_UserFragmentV120 extends LbBaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Wrapper around the host context. It stays null until the first attach, and a set value shows
     * that injection has run.
     */
    private ContextWrapper componentContext;

    /**
     * volatile so that an unlocked read of a non-null value observes a completely built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Because of the null check, a fragment that attaches again is neither rewrapped nor
     * reinjected.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    /**
     * Returns a {@code FragmentComponentManager} linked to this {@link Fragment}.
     */
    protected final FragmentComponentManager componentManager() {
        // Double-checked locking: later calls skip the lock, and threads racing on the first call
        // still end up with one manager.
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
     * Hilt Developers: Override this method in a base class to customize how the
     * {@code FragmentComponentManager} is created in this {@link Fragment}.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Null before attach, since initializeComponentContext is the only place componentContext
        // is assigned.
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // If DefaultViewModelFactories yields null, the superclass factory is used.
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this);
        if (factory != null) {
            return factory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

    protected void inject() {
        ((UserFragmentV120_GeneratedInjector) generatedComponent())
            .injectUserFragmentV120(UnsafeCasts.<UserFragmentV120>unsafeCast(this));
    }

    @Override
    public void onAttach(Context context) {
        // super goes first so that super.getContext() inside initializeComponentContext is the
        // host context, not null.
        super.onAttach(context);

        initializeComponentContext();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a context wrapped for it.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A wrapped context from an earlier attach must belong to the same activity
        boolean isUnwrappedContext = (componentContext == null) || (FragmentComponentManager.findActivity(componentContext) == activity);
        // Throws when the existing wrapper resolves to a different activity, for example when a
        // fragment instance is attached to a second activity.
        Preconditions.checkState(
            isUnwrappedContext,
            "onAttach called multiple times with different Context! " +
            "Hilt Fragments should not be retained.");
        initializeComponentContext();
    }
}
