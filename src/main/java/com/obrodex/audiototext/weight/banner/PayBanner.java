/*
 * A Banner subclass that, on each page selection, moves the pager to that page without animation.
 * Unlike the home banner, it sets no indicator margin of its own; callers choose the bottom gap
 * through setIndicatorPaddingBottom.
 */
package com.obrodex.audiototext.weight.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.hd.banner.Banner;

import com.obrodex.audiototext.util.DensityUtil;

public class PayBanner extends Banner {
    public PayBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayBanner(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        viewPager.setCurrentItem(position, false);
    }

    /**
     * bottom is in dp and is converted to pixels, and the other three margins are set to zero. If
     * the params are null, nothing changes.
     */
    public void setIndicatorPaddingBottom(int bottom){
        RelativeLayout.LayoutParams indicatorParams  = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        if (indicatorParams != null) {
            indicatorParams.setMargins(0, 0, 0, DensityUtil.dp(bottom));
            indicator.setLayoutParams(indicatorParams);
        }
    }
}
