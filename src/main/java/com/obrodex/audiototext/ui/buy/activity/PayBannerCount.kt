package com.obrodex.audiototext.ui.buy.activity

import android.view.View
import android.widget.LinearLayout
import com.obrodex.audiototext.weight.banner.PayBanner

/**
 * The banner fork's page count for its dot row: the dots show only when there is more than one
 * counted page to tell apart (the pay screen counts its banner images).
 */
fun PayBanner.setBannerCount(count: Int) {
    for (i in 0 until childCount) {
        val row = getChildAt(i)
        if (row is LinearLayout) row.visibility = if (count > 1) View.VISIBLE else View.GONE
    }
}
