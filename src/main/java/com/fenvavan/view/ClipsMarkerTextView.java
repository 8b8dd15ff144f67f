package com.fenvavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/** The time label of a clip handle: holds whole seconds and shows them as m:ss. */
public class ClipsMarkerTextView extends TextView {
    private int second;

    public ClipsMarkerTextView(Context context) {
        super(context);
    }

    public ClipsMarkerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSecond(int second) {
        this.second = second;
        setText(String.format(Locale.ROOT, "%d:%02d", second / 60, second % 60));
    }

    public int getSecond() {
        return second;
    }
}
