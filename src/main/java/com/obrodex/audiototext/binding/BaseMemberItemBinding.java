/*
 * Abstract data-binding base that exposes the views of a member item layout as final fields,
 * leaving variable handling to the subclass. A subclass passes the binding component, root and
 * local field count, followed by its views in a fixed positional order. The constructor hands the
 * first three to ViewDataBinding and then assigns the view fields once each.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obrodex.audiototext.v120.view.SelectionEditText;

public abstract class BaseMemberItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton actionButton;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final LinearLayout tipsLayout;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final SelectionEditText editText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final View bottomView;

    /**
     * Views are matched by position, not by name, so a subclass must pass them in exactly this
     * order; swapping two TextView arguments still compiles but puts the wrong view in a field.
     */
    protected BaseMemberItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView bottomInputLimitText, TextView bottomBindingText,
                                 ImageButton actionButton, TextView bottomOrderPayButton, TextView screenText,
                                 TextView nextStepText, TextView vipOpenButton, TextView titleText,
                                 SelectionEditText editText, ImageView clearIcon,
                                 LinearLayout tipsLayout, TextView counterText,
                                 TextView subtitleText, View dividerView,
                                 ConstraintLayout containerLayout, View bottomView) {
        // Java requires the super call first, so ViewDataBinding receives the component, root and
        // field count before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.editText = editText;
        this.clearIcon = clearIcon;
        this.tipsLayout = tipsLayout;
        this.counterText = counterText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
        this.containerLayout = containerLayout;
        this.bottomView = bottomView;
    }
}
