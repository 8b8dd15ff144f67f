/*
 * Abstract data-binding base for a title layout that combines a nested TitleBarBinding2 with a
 * title, an action label and a divider. The subclass supplies them through the constructor.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleTextBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView actionText;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TitleBarBinding2 titleBar;

    /**
     * The parameter order (titleText, titleBar, divider, actionText) differs from the field
     * declaration order, so callers must follow this list, not the fields.
     */
    protected TitleTextBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView titleText, TitleBarBinding2 titleBar, View divider,
                                 TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.titleBar = titleBar;
        this.divider = divider;
        this.actionText = actionText;
    }
}
