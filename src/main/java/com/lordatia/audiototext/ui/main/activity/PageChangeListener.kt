/*
 * Tracks the current ViewPager page. On each change it runs the old page's leave hook, switches
 * the activity tab and toasts the new title, while onPageSelected feeds currentTab.
 */
package com.lordatia.audiototext.ui.main.activity

import androidx.viewpager.widget.ViewPager

class PageChangeListener(private val activity: LbMainActivity) : ViewPager.OnPageChangeListener {
    /**
     * Starts at 0, so nothing runs while the pager stays on the first page.
     */
    private var currentPage = 0

    private fun updateTitle(page: Int) {
        currentPage = page
        val title = when (page) {
            1 -> "记录"
            2 -> "应用"
            3 -> "我的"
            else -> "首页"
        }
        activity.showToast2(title)
    }

    /**
     * Every leave refreshes the file list; leaving page 1 also runs auto search, and leaving page
     * 3 updates VIP info.
     */
    private fun onPageLeft(page: Int) {
        activity.refreshFileList()
        when (page) {
            1 -> activity.getDocumentaryFragment().onAutoSearch()
            3 -> activity.getUserFragment().updateVipInfo()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Called on every scroll frame. The leave hook and the title toast run once per change,
        // because updateTitle then stores position as currentPage.
        if (currentPage != position) {
            onPageLeft(currentPage)
            activity.setCurrentTab(position)
            updateTitle(position)
        }
    }

    override fun onPageSelected(position: Int) {
        activity.getMainViewModel().currentTab.value = position
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
