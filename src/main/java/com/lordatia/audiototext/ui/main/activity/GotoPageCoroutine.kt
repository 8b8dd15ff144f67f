package com.lordatia.audiototext.ui.main.activity

/**
 * Selects the navigator page; unknown pages fall back to the first one.
 */
internal fun LbMainActivity.gotoPage(page: Int) {
    // Pages 0 to 3 pass through unchanged; any other value, such as -1 or 7, shows page 0.
    when (page) {
        0 -> mBinding.navigatorLayout.setCurrentPage(0)
        1 -> mBinding.navigatorLayout.setCurrentPage(1)
        2 -> mBinding.navigatorLayout.setCurrentPage(2)
        3 -> mBinding.navigatorLayout.setCurrentPage(3)
        else -> mBinding.navigatorLayout.setCurrentPage(0)
    }
}
