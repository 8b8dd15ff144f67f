/*
 * Builds a horizontal row of text items from a map, with each key as the label and each value as
 * the tag, and keeps the index of the checked item. A click, or init, checks one item, recolours
 * the row and reports that item's tag to the callback.
 */
package com.fenvavan.solnero.libs.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

/** A row of named choices of which one is checked; a click checks it and reports its value. */
public class CheckListBox extends LinearLayout {
    public interface ChoiceListBoxCallback {
        void onCurrentItem(CheckListBox box, View view, Object value);
    }

    private ChoiceListBoxCallback callback;
    /**
     * Stays -1 until init adds at least one item; an empty map leaves it at -1.
     */
    private int checked = -1;

    public CheckListBox(Context context) {
        this(context, null);
    }

    public CheckListBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public CheckListBox addCallback(ChoiceListBoxCallback callback) {
        this.callback = callback;
        return this;
    }

    /** One item a map entry, in the map's order, the first checked and reported to a callback already added. */
    public CheckListBox init(Map<String, Object> items) {
        removeAllViews();
        // Clears the old items and the checked state, so init can be called again with a new map.
        checked = -1;
        for (Map.Entry<String, Object> e : items.entrySet()) {
            TextView t = new TextView(getContext());
            t.setText(e.getKey());
            t.setTag(e.getValue());
            t.setPadding(24, 16, 24, 16);
            // Read before addView, so it equals this item's child index: 0 for the first entry, 1
            // for the second.
            final int index = getChildCount();
            t.setOnClickListener(v -> {
                check(index);
                if (callback != null) callback.onCurrentItem(this, v, v.getTag());
            });
            addView(t);
        }
        if (getChildCount() > 0) {
            check(0);
            if (callback != null) callback.onCurrentItem(this, getChildAt(0), getChildAt(0).getTag());
        }
        return this;
    }

    private void check(int index) {
        checked = index;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // The checked item is selected and coloured blue, and every other item is coloured
            // grey.
            v.setSelected(i == index);
            ((TextView) v).setTextColor(i == index ? 0xFF0084FF : 0xFF333333);
        }
    }

    public int getChecked() {
        return checked;
    }

    public void setIsEnabled(boolean enabled) {
        setEnabled(enabled);
        // The children are toggled as well, because disabling the layout alone leaves their own
        // click listeners working.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setEnabled(enabled);
    }
}
