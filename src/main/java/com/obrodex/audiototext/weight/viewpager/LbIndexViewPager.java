/*
 * ViewPager whose swipe paging is off until setScanScroll(true) is called; while it is off,
 * touches are neither intercepted nor consumed, so child views still get them and only code
 * changes pages.
 */
package com.obrodex.audiototext.weight.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LbIndexViewPager extends ViewPager {
    private boolean scrollEnabled = false;

    public LbIndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false without calling super means ViewPager never starts tracking a drag.
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    public void setScanScroll(boolean isCanScroll) {
        scrollEnabled = isCanScroll;
    }

}
