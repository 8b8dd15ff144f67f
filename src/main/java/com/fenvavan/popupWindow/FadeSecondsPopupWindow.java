/*
 * Shows a dropdown of five fade lengths whose rows all share the screen's one click listener. That
 * listener tells the rows apart by view id and calls the matching setIvFadeNs to move the tick.
 * FadeInPopupWindow and FadeOutPopupWindow reuse it unchanged.
 */
package com.fenvavan.popupWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenvavan.R;

/** A menu of fade lengths, 1 to 5 seconds; the screen's listener takes the choice and marks it here. */
public class FadeSecondsPopupWindow extends PopupWindow {
    /**
     * Ticks by index: index i stands for i + 1 seconds.
     */
    private final View[] marks = new View[5];

    public FadeSecondsPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        View root = LayoutInflater.from(context).inflate(R.layout.fade_seconds_pop, null);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
        // The two id arrays pair by index, row i with tick i, so their orders must match.
        int[] rows = {R.id.llFade1s, R.id.llFade2s, R.id.llFade3s, R.id.llFade4s, R.id.llFade5s};
        int[] ivs = {R.id.ivFade1s, R.id.ivFade2s, R.id.ivFade3s, R.id.ivFade4s, R.id.ivFade5s};
        for (int i = 0; i < 5; i++) {
            root.findViewById(rows[i]).setOnClickListener(itemsOnClick);
            marks[i] = root.findViewById(ivs[i]);
        }
        // The menu opens with 1 second ticked.
        mark(0);
    }

    public void showPopupWindow(View anchor) {
        // A second call while the menu is open does nothing.
        if (!isShowing()) {
            showAsDropDown(anchor);
        }
    }

    /**
     * index must be 0 to 4; any other value hides every tick.
     */
    private void mark(int index) {
        for (int i = 0; i < marks.length; i++) {
            marks[i].setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setIvFade1s() {
        mark(0);
    }

    public void setIvFade2s() {
        mark(1);
    }

    public void setIvFade3s() {
        mark(2);
    }

    public void setIvFade4s() {
        mark(3);
    }

    public void setIvFade5s() {
        mark(4);
    }
}
