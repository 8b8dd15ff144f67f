/*
 * Remembers a list's scroll position as the first visible adapter position plus that row's top
 * offset in pixels, then later scrolls the same LinearLayoutManager back to it. Example: row 12
 * scrolled up by 40 pixels is saved as 12 and -40. restoreState before any saveState does nothing.
 */
package com.obrodex.audiototext.ui.filemanager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 滚动位置保持器
 */
public class ScrollPositionKeeper {

    private int firstVisiblePosition;
    private int offsetTop;
    private LinearLayoutManager layoutManager;

    /**
     * 保存滚动状态
     */
    public void saveState(LinearLayoutManager layoutManager) {
        if (layoutManager == null) return;
        this.layoutManager = layoutManager;
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View firstChild = layoutManager.findViewByPosition(firstVisiblePosition);
        // When no row view is found for the position, the offset falls back to 0.
        offsetTop = firstChild != null ? firstChild.getTop() : 0;
    }

    /**
     * 恢复滚动状态
     */
    public void restoreState() {
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(firstVisiblePosition, offsetTop);
        }
    }
}
