/*
 * ViewPager that blocks swipe paging while noScroll is true, which it is by default; touches are
 * then neither intercepted nor consumed, so only code changes pages.
 */
package com.obrodex.audiototext.weight.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LbNoScrollViewPager extends ViewPager {

    /**
     * The sense is the inverse of LbIndexViewPager's flag: true means swiping is disabled.
     */
    private boolean noScroll = true;

    public LbNoScrollViewPager (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (noScroll)

            return false;
        else

            return super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (noScroll)

            return false;
        else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Pass false to let the user swipe between pages.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
