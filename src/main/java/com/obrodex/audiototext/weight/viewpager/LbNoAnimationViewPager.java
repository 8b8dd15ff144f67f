/*
 * ViewPager whose one-argument setCurrentItem jumps straight to the page with no scroll animation,
 * while the two-argument form still lets callers choose.
 */
package com.obrodex.audiototext.weight.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class LbNoAnimationViewPager extends ViewPager {


    public LbNoAnimationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Passes the caller's choice through unchanged.
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }


}
