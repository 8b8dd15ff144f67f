/*
 * Abstract data-binding holder that stores a background view, a LinearLayout container and a label
 * TextView handed in by a subclass. The binding component, root and local field id go to
 * ViewDataBinding first.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LinearContentBinding extends ViewDataBinding {
    @NonNull
    public final View background;
    /**
     * container is a LinearLayout, so any children added to it are stacked according to its
     * orientation.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView label;
    protected LinearContentBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldId
            , android.view.View background
            , android.widget.LinearLayout container
            , android.widget.TextView label
    ) {
        super(bindingComponent, root, localFieldId);
        this.background = background;
        this.container = container;
        this.label = label;
    }
}
