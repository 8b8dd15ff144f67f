/*
 * Abstract data-binding base for a share dialog. It exposes a close image and four option layouts
 * as final fields and holds two binding variables, a ShareItemListener and a ShareSelectViewModel.
 * Subclasses implement the two setters. The getters only read the protected fields, which start as
 * null and stay null until something assigns them.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.obrodex.audiototext.weight.dialog.share.ShareItemListener;
import com.obrodex.audiototext.weight.dialog.share.ShareSelectViewModel;

public abstract class ShareSelectDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final LinearLayoutCompat optionLayout1;

    @NonNull
    public final LinearLayoutCompat optionLayout2;

    @NonNull
    public final LinearLayoutCompat optionLayout3;

    @NonNull
    public final LinearLayoutCompat optionLayout4;

    /**
     * Protected so a subclass setter can store it. getShareCallback returns this field as is.
     */
    protected ShareItemListener callback;

    protected ShareSelectViewModel viewModel;

    /**
     * layout1 to layout4 are stored in order as optionLayout1 to optionLayout4, so a subclass must
     * pass the option views in that order.
     */
    protected ShareSelectDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView closeImage, LinearLayoutCompat layout1, LinearLayoutCompat layout2,
            LinearLayoutCompat layout3, LinearLayoutCompat layout4, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeImage = closeImage;
        this.optionLayout1 = layout1;
        this.optionLayout2 = layout2;
        this.optionLayout3 = layout3;
        this.optionLayout4 = layout4;
    }

    /**
     * Abstract, so how a new view model reaches the views depends on the subclass. The getter
     * below only returns the stored field.
     */
    public abstract void setViewModel(@Nullable ShareSelectViewModel viewModel);

    public abstract void setShareCallback(@Nullable ShareItemListener callback);

    @Nullable
    public ShareItemListener getShareCallback() {
        return callback;
    }

    @Nullable
    public ShareSelectViewModel getViewModel() {
        return viewModel;
    }
}
