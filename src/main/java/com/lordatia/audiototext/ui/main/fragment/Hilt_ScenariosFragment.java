/*
 * Gives ScenariosFragment its Hilt fragment component and injects its fields once, on first
 * attach. Attaching runs initializeComponentContext, which wraps the host context and then calls
 * inject. inject gets the component through generatedComponent, whose FragmentComponentManager is
 * built lazily, casts it to ScenariosFragmentComponent and passes it the fragment. The wrapped
 * context is what getContext returns afterwards.
 */
package com.lordatia.audiototext.ui.main.fragment;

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

public abstract class Hilt_ScenariosFragment extends LbBaseFragment implements
        GeneratedComponentManager<Object> {

    /**
     * Set on first attach and never cleared in this class, so it also marks that injection has
     * run.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager cachedComponentManager;

    private final Object componentLock = new Object();

    /**
     * componentContext is assigned before inject runs, so a later attach does not inject again,
     * even if that inject threw.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    /**
     * Double-checked: cachedComponentManager is volatile and is tested again under componentLock,
     * so concurrent first calls build only one manager.
     */
    protected final FragmentComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Null until the fragment is first attached, since only initializeComponentContext sets the
     * field.
     */
    @Override
    public Context getContext() {
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Uses the Hilt factory when one is returned and falls back to the base class factory on
        // null.
        ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getFragmentFactory(this);
        return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
    }

    protected void inject() {
        ScenariosFragmentComponent fragmentComponent = ((ScenariosFragmentComponent) generatedComponent());
        UnsafeCasts.unsafeCast(this);
        fragmentComponent.inject((ScenariosFragment) this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
    }

    /**
     * Each inflater is built on a fresh wrapper around the base inflater's context, so the views
     * it inflates get a context tied to this fragment.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    /**
     * Either onAttach overload may run first; the null guard in initializeComponentContext lets
     * only the first one inject.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // An already wrapped context must belong to the same activity.
        Preconditions.checkState(wrapper == null
                || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        initializeComponentContext();
    }
}
