/*
 * Shows three fixed text items for all, audio and video, with the first one selected at creation.
 * A click selects only the clicked item and reports its level tag to the callback.
 */
package com.fenvavan.solnero.libs.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The file library's filter: all files, audio only or video only (levels all, audio, video). */
public class ChoiceListBox extends LinearLayout {
    public interface ChoiceListBoxCallback {
        void onClickItem(ChoiceListBox box, View sender, String level);
    }

    /**
     * Each pair holds the label shown and the level passed to onClickItem.
     */
    private static final String[][] ITEMS = {{"全部", "all"}, {"音频", "audio"}, {"视频", "video"}};
    private ChoiceListBoxCallback callback;

    public ChoiceListBox(Context context) {
        this(context, null);
    }

    public ChoiceListBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (String[] item : ITEMS) {
            TextView t = new TextView(context);
            t.setText(item[0]);
            t.setTag(item[1]);
            t.setPadding(24, 16, 24, 16);
            t.setOnClickListener(v -> {
                for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(getChildAt(i) == v);
                if (callback != null) callback.onClickItem(this, v, (String) v.getTag());
            });
            addView(t);
        }
        // "all" starts selected, but no callback is made for it, because none can be added before
        // the constructor ends.
        getChildAt(0).setSelected(true);
    }

    public ChoiceListBox addCallback(ChoiceListBoxCallback callback) {
        this.callback = callback;
        return this;
    }
}
