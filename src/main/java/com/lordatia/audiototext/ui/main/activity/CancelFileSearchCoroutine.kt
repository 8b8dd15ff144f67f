package com.lordatia.audiototext.ui.main.activity

import com.obrodex.audiototext.ext.view.ActivityHelper

/**
 * Cancels the file fragment's search view when another page is shown.
 */
internal fun LbMainActivity.onCancelFileFragmentSearch() {
    // Only runs when pager item 2 is not shown and the activity is alive.
    if (
        (mBinding.viewPager.currentItem != 2) &&
        ActivityHelper.isActivityAlive(this)
    ) {
        documentaryFragment.onCancelSearchView()
    }
}
