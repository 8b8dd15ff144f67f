package com.lordatia.audiototext.ui.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.obrodex.audiototext.ui.base.fragment.LbBaseFragment;

/**
 * Base class for ScenariosFragment. Injection runs once, on the first onAttach, and getContext()
 * returns null until then.
 */
public abstract class Hilt_ScenariosFragment extends LbBaseFragment implements
        e7Oj.tVaW.tVaW.zsC9<Object> {

    private ContextWrapper componentContext;
    private volatile e7Oj.tVaW.zsC9.zsC9.tVaW.N3yu_2 cachedComponentManager;

    private final Object componentLock = new Object();

    private void initializeComponentContext() {
        // Both onAttach overloads call this method, and the null check keeps injection to a single
        // run.
        if (componentContext == null) {
            componentContext =
                    e7Oj.tVaW.zsC9.zsC9.tVaW.N3yu_2.zsC9(super.getContext(), this);
            inject();
        }
    }

    protected final e7Oj.tVaW.zsC9.zsC9.tVaW.N3yu_2 componentManager() {
        // This is double-checked locking. Because the field is volatile, a manager built on one
        // thread is seen fully built by the others.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected e7Oj.tVaW.zsC9.zsC9.tVaW.N3yu_2 createComponentManager() {
        return new e7Oj.tVaW.zsC9.zsC9.tVaW.N3yu_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // This is null before the first onAttach, so early callers get null rather than the host
        // context.
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = e7Oj.tVaW.zsC9.zsC9.zsC9.fXDn.tVaW(this);
        // Falls back to the base factory whenever the helper returns null.
        return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
    }

    protected void inject() {
        // The cast throws unless generatedComponent() implements ScenariosFragmentComponent.
        ScenariosFragmentComponent fragmentComponent = ((ScenariosFragmentComponent) generatedComponent());
        e7Oj.tVaW.tVaW.nkDJ.fXDn(this);
        fragmentComponent.inject((ScenariosFragment) this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(e7Oj.tVaW.zsC9.zsC9.tVaW.N3yu_2.tVaW(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // An already wrapped context must belong to the same activity.
        e7Oj.tVaW.tVaW.tVaW.tVaW(wrapper == null
                || e7Oj.tVaW.zsC9.zsC9.tVaW.N3yu_2.nkDJ(wrapper) == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        // This runs after the check, so a repeat attach to the same activity keeps the existing
        // context and skips injection.
        initializeComponentContext();
    }
}
