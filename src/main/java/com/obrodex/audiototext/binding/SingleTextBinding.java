/*
 * Abstract data-binding base class that adds one final TextView field, supplied by the subclass
 * constructor, on top of ViewDataBinding's root view.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;

    protected SingleTextBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        // Final field, so the title view is fixed when the binding is built.
        this.titleView = titleView;
    }
}
