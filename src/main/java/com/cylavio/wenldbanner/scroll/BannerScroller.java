/*
 * Scroller that sets how long a banner page switch animates: a scroll started through either
 * startScroll overload lasts duration milliseconds, 800 by default, or zero when instant is set.
 */
package com.cylavio.wenldbanner.scroll;

import android.content.Context;
import android.widget.Scroller;

/**
 * 控制切换动画的快慢
 */
public class BannerScroller extends Scroller {

    private int duration = 800;//动画持续时间

    public int getScrollDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    private boolean instant;


    public BannerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, instant ? 0 : duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument passed in is ignored, and the field's value is used instead.
        super.startScroll(startX, startY, dx, dy, instant ? 0 : this.duration);
    }
}
