/*
 * Binding adapters that style a seek-choice TextView and mark a purchase option as selected,
 * driven by values bound in layouts. Each method works only on the view it receives and keeps no
 * state. The two purchase methods are independent: each view gets its own method, and for any
 * single type at most one of them returns selected, because each checks a different constant.
 */
package com.obrodex.audiototext.binding2

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.obrodex.audiototext.data.enums.EnVipType
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.R

/**
 * 用于简单XML数据绑定
 */
object DataBindingAdapter {
    private const val TAG = "DataBindingAdapter"

    /**
     * 根据是否选中设置文字颜色与背景
     */
    @BindingAdapter("setSeekSelected")
    @JvmStatic
    fun setSeekSelected(view: TextView, selected: Boolean) {
        AppLogger.e(TAG, "isSeekSelected selected:" + selected)
        // The selected branch sets a drawable background, and the other branch sets a color
        // resource as the background. The color replaces the drawable, so switching back and forth
        // never leaves the old background behind.
        when {
            selected -> {
                view.setTextColor(Color.parseColor("#1675FE"))
                view.setBackgroundResource(R.drawable.bg_is_seek_selected)
            }
            else -> {
                view.setTextColor(Color.parseColor("#ff898c9a"))
                view.setBackgroundResource(R.color.white)
            }
        }
    }

    @BindingAdapter("setGooglePaySelectYear")
    @JvmStatic
    fun setGooglePaySelectYear(view: View, type: EnVipType) {
        AppLogger.i(TAG, "onGooglePaySelectYear selected:" + type)
        when {
            // Only VIP_TWO_YEAR selects this view, and every other type clears it. Because both
            // branches assign isSelected, a reused view never keeps a stale state from an earlier
            // bind.
            type == EnVipType.VIP_TWO_YEAR -> {
                view.isSelected = true
            }
            else -> {
                view.isSelected = false
            }
        }
    }

    @BindingAdapter("setGooglePaySelectMonth")
    @JvmStatic
    fun setGooglePaySelectMonth(view: View, type: EnVipType) {
        AppLogger.i(TAG, "onGooglePaySelectMonth selected:" + type)
        when {
            // Mirrors the year method: only VIP_ONE_MONTH selects, and any other type, including
            // VIP_TWO_YEAR, deselects.
            type == EnVipType.VIP_ONE_MONTH -> {
                view.isSelected = true
            }
            else -> {
                view.isSelected = false
            }
        }
    }
}
