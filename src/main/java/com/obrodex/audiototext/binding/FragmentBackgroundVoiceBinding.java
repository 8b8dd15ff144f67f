/*
 * Abstract data binding for the background voice fragment layout. It exposes that layout's
 * RecyclerView and inflates the layout with no parent.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.audiototext.R;

public abstract class FragmentBackgroundVoiceBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    /**
     * localFieldCount is how many observable slots the concrete binding may register.
     */
    protected FragmentBackgroundVoiceBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public static FragmentBackgroundVoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBackgroundVoiceBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root itself.
        // The cast fails if the layout resolves to another binding class.
        return (FragmentBackgroundVoiceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_background_voice, null, false, component);
    }
}
