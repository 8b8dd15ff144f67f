/*
 * Shows the picker's sort menu as a dropdown with three rows, all sharing the screen's one click
 * listener. That listener tells the rows apart by view id and calls onClickDate, onClickName or
 * onClickSize to move the tick. The menu opens with the date row ticked, and a click does not
 * close it by itself.
 */
package com.fenvavan.popupWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenvavan.R;

/** The picker's sort menu: by date, name or size; the chosen order is marked. */
public class CirclePopupWindow extends PopupWindow {
    private final View ivDate, ivName, ivSize;

    public CirclePopupWindow(Context context, View.OnClickListener itemsOnClick) {
        View root = LayoutInflater.from(context).inflate(R.layout.circle_popup_window, null);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background, together with focus and outside touches, lets a tap outside or
        // Back close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
        root.findViewById(R.id.rl_date).setOnClickListener(itemsOnClick);
        root.findViewById(R.id.rl_name).setOnClickListener(itemsOnClick);
        root.findViewById(R.id.rl_size).setOnClickListener(itemsOnClick);
        ivDate = root.findViewById(R.id.iv_sort_date);
        ivName = root.findViewById(R.id.iv_sort_name);
        ivSize = root.findViewById(R.id.iv_sort_size);
        onClickDate();
    }

    public void showPopupWindow(View anchor) {
        // A second call while the menu is open does nothing.
        if (!isShowing()) {
            showAsDropDown(anchor);
        }
    }

    private void mark(View chosen) {
        // INVISIBLE rather than GONE keeps each tick's space, so the rows don't shift when the
        // choice moves.
        ivDate.setVisibility(chosen == ivDate ? View.VISIBLE : View.INVISIBLE);
        ivName.setVisibility(chosen == ivName ? View.VISIBLE : View.INVISIBLE);
        ivSize.setVisibility(chosen == ivSize ? View.VISIBLE : View.INVISIBLE);
    }

    public void onClickDate() {
        mark(ivDate);
    }

    public void onClickName() {
        mark(ivName);
    }

    public void onClickSize() {
        mark(ivSize);
    }
}
