/*
 * Adds Hilt field injection and analytics lifecycle tracking to a DialogFragment that
 * LbFrameFlagDialog extends. On the first attach, initializeComponentContext wraps the host
 * context in a component-aware ContextWrapper and then injects the dialog through
 * LbFrameFlagDialogComponent. After that, getContext returns the wrapper. The component manager is
 * built lazily under componentLock and is shared by generatedComponent and inject. Layout
 * inflation and the default ViewModel factory also go through Hilt. The resume, pause, hidden,
 * visibility-hint and view-created callbacks are passed to FragmentTrackHelper after the
 * superclass runs.
 */
package com.obrodex.audiototext.weight.progressbar.frameFlagDialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LbFrameFlagDialog extends DialogFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    /**
     * Volatile so that a thread which skips the lock in componentManager still sees a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentLock;

    protected final FragmentComponentManager componentManager() {
        // Double-checked locking: the outer test skips the lock once the manager exists, and the
        // inner test stops two threads that both saw null from building two managers.
        if (this.componentManagerInstance == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    /**
     * Called at most once per instance, from inside the lock in componentManager; a subclass may
     * override it to return another manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Returns the wrapper, not the host context, so this is null until onAttach has run
        // initializeComponentContext.
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factoryCreateFragmentFactory = DefaultViewModelFactories.getFragmentFactory(this);
        // Falls back to the superclass factory when Hilt gives none.
        return factoryCreateFragmentFactory != null ? factoryCreateFragmentFactory : super.getDefaultViewModelProviderFactory();
    }

    Hilt_LbFrameFlagDialog() {
        this.componentLock = new Object();
    }

    private void initializeComponentContext() {
        // Both onAttach overloads reach this method, so the null test limits the wrapper and the
        // injection to one run per instance.
        if (this.contextWrapper == null) {
            // super.getContext is needed here because this class's getContext returns the wrapper,
            // which is still null at this point.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    protected void inject() {
        LbFrameFlagDialogComponent component = (LbFrameFlagDialogComponent) generatedComponent();
        UnsafeCasts.unsafeCast(this);
        // Fails with ClassCastException if the component does not implement
        // LbFrameFlagDialogComponent or if this instance is not an LbFrameFlagDialog.
        component.injectDialog((LbFrameFlagDialog) this);
    }

    @Override // androidx.fragment.app.Fragment
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Wraps the inflater so that views inflated for this dialog see the component-aware
        // context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameContext = true;
        ContextWrapper contextWrapper = this.contextWrapper;
        // sameContext turns false only when a wrapper already exists and its activity is not this
        // one. The first attach always passes.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameContext = false;
        }
        // Fails when the fragment is attached again to a different activity, because the old
        // wrapper would stay bound to the first one.
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
    }

    @Override // androidx.fragment.app.Fragment
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override // androidx.fragment.app.Fragment
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override // androidx.fragment.app.Fragment
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override // androidx.fragment.app.Fragment
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
