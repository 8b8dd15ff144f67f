/*
 * Abstract data-binding base for an input bar. It exposes ten views: send button, title, edit
 * text, clear image, action layout, count and hint texts, two dividers and a ConstraintLayout
 * container. All are final fields assigned once in the constructor. There is no inflate or bind
 * method here, so instances come only through a subclass constructor.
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

public abstract class InputBarBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton sendButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final SelectionEditText editText;

    @NonNull
    public final ImageView clearImage;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View bottomDivider;

    /**
     * Several parameters have near-identical names, and the field is chosen by position.
     * titleText, not titleText1 to titleText3, becomes the titleText field, and countText1, not
     * countText, becomes countText. Reordering arguments in a subclass would silently swap views.
     */
    protected InputBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView autoText, TextView costText, ImageButton sendButton, TextView titleText1,
            TextView cancelButton, TextView titleText2, TextView countText, TextView titleText,
            SelectionEditText editText, ImageView clearImage, LinearLayout actionLayout,
            TextView countText1, TextView hintText, TextView titleText3, View divider,
            ConstraintLayout container, View bottomDivider) {
        // Must run first so ViewDataBinding is set up with the root and observable-slot count
        // before the fields are used.
        super(_bindingComponent, _root, _localFieldCount);
        this.sendButton = sendButton;
        this.titleText = titleText;
        this.editText = editText;
        this.clearImage = clearImage;
        this.actionLayout = actionLayout;
        this.countText = countText1;
        this.hintText = hintText;
        this.divider = divider;
        this.container = container;
        this.bottomDivider = bottomDivider;
    }
}
