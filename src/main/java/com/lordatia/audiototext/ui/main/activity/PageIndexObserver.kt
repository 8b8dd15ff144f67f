/*
 * Moves both the view pager and the navigator to each posted page index, ignoring negative values.
 */
package com.lordatia.audiototext.ui.main.activity

import androidx.lifecycle.Observer

internal class PageIndexObserver<T>(
    private val activity: LbMainActivity
) : Observer<Int> {
    override fun onChanged(page: Int) {
        if (page >= 0 && page <= activity.fragmentList.size) {
            // Passing false switches the pager without a scroll animation.
            activity.mBinding.viewPager.setCurrentItem(page, false)
            activity.mBinding.navigatorLayout.setCurrentPage(page)
        }
    }
}
