/*
 * Declares a generic ViewPager PagerAdapter for a banner that takes a BannerMarker as its data
 * source, can switch loop mode on, and maps pager positions to real item positions and offsets. It
 * also reports auto-play and item indices, and supplies the count and view matching that
 * PagerAdapter requires.
 */
package com.cylavio.wenldbanner.adapter;

import com.cylavio.wenldbanner.BannerMarker;
import android.view.View;
import androidx.viewpager.widget.PagerAdapter;

public class BannerAdapter2<T> extends PagerAdapter {

    public void setDataSource(BannerMarker dataSource) {
        throw null;
    }

    /**
     * 是否开启循环模式
     *
     * @param loopEnabled
     */
    public void setLoopEnabled(boolean loopEnabled) {
        throw null;
    }

    /**
     * 获取原始position
     *
     * @param position
     * @return
     */
    public int getRealPosition(int position) {
        throw null;
    }

    /**
     * 获得指定偏移量的位置
     *
     * @param position
     * @param count    偏移量
     * @return
     */
    public int getOffsetPosition(int position, int count) {
        throw null;
    }

    public boolean isAutoPlay() {
        throw null;
    }

    public int getItemIndex(int position) {
        throw null;
    }

    @Override
    public int getCount() {
        throw null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        throw null;
    }
}
