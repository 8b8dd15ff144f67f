/*
 * A Banner subclass that puts the page indicator 12 dp above the bottom edge when constructed, and
 * jumps to each selected page without animation. The two-argument constructor passes 0 as the
 * style attribute to the three-argument one, so both paths run the margin adjustment.
 */
package com.obrodex.audiototext.weight.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.hd.banner.Banner;

import com.obrodex.audiototext.util.DensityUtil;

public class LbHomeBanner extends Banner {
    public LbHomeBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Runs after the base class has handled the selection, and moves the pager straight to
        // that position without a scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    public LbHomeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adjustIndicatorPadding();
    }

    public void adjustIndicatorPadding(){
        // The cast requires the indicator's params to be RelativeLayout params. If the params are null, the
        // margin is left unchanged.
        RelativeLayout.LayoutParams indicatorParams  = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        if (indicatorParams != null) {
            indicatorParams.setMargins(0, 0, 0, DensityUtil.dp(12.0F));
            indicator.setLayoutParams(indicatorParams);
        }
    }
}
