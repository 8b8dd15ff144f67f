/*
 * Declares an abstract data-binding base for a layout whose LinearLayout root holds a
 * CompoundText. Both views are stored as final fields set once by the constructor, which forwards
 * its first three arguments to ViewDataBinding.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obrodex.audiototext.weight.CompoundText;

public abstract class CompoundTextBinding extends ViewDataBinding {

    @NonNull

    public final LinearLayout rootView;

    @NonNull

    public final CompoundText tvUserAgreement;

    protected CompoundTextBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootView, CompoundText tvUserAgreement) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
        this.tvUserAgreement = tvUserAgreement;
    }

}
