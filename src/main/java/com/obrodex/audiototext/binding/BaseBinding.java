/*
 * Abstract base binding that passes the binding component, root view and local field count to
 * ViewDataBinding and keeps a divider view for subclasses and callers.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends ViewDataBinding {
    protected BaseBinding(Object bindingComponent, View root, int localFieldCount, TextView tvTitle,
        View divide) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divide;
    }

    public final View divider;
}
