package com.fenvavan.popupWindow;

import android.content.Context;
import android.view.View;

/** The fade-in length menu of the crop and merge screens. */
public class FadeInPopupWindow extends FadeSecondsPopupWindow {
    public FadeInPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick);
    }
}
