/*
 * Abstract data-binding base that holds a RecyclerView and a nested TitleBarBinding2, both set
 * once by the constructor.
 */
package com.obrodex.audiototext.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecordListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBarBinding2 titleLayout;

    /**
     * titleLayout is another binding, not a View, so its own views are reached through it.
     */
    protected RecordListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, TitleBarBinding2 titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleLayout = titleLayout;
    }
}
