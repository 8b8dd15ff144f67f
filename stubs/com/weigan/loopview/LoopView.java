package com.weigan.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for com.weigan:loopview's LoopView (a wheel picker; not served by Maven Central). The
 * app only declares it in a layout and keeps it in a binding field; it calls none of its members.
 */
public class LoopView extends View {
    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
