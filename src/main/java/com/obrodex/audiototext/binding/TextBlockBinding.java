/*
 * Abstract data-binding holder for four TextViews. The constructor stores them in first-to-fourth
 * order after passing the binding component, root and local field id to ViewDataBinding.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TextBlockBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstText;

    /**
     * The fields are declared out of order, but the constructor parameters run first, second,
     * third, fourth, so a subclass must pass the views in that order.
     */
    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    protected TextBlockBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldId
            , android.widget.TextView firstText
            , android.widget.TextView secondText
            , android.widget.TextView thirdText
            , android.widget.TextView fourthText
    ) {
        super(bindingComponent, root, localFieldId);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }
}
