package com.fenvavan.popupWindow;

import android.content.Context;
import android.view.View;

/** The fade-out length menu of the crop and merge screens. */
public class FadeOutPopupWindow extends FadeSecondsPopupWindow {
    public FadeOutPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick);
    }
}
