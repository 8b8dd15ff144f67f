/*
 * Maps a floating-menu index to its tracking title, read from string resources through the main
 * activity. Index 0 and any index outside 1 to 3 both give the VIP no-limit title.
 */
@file:JvmName("FloatMenuTitles")

package com.obrodex.audiototext.tracking

import com.obrodex.audiototext.ui.main.activity.LbMainActivity
import com.lordatia.audiototext.R

/**
 * 根据index获取对应的title字符串
 */
fun LbMainActivity.getFloatMenuTitle(index: Int): String {
    return when (index) {
        0 -> getString(R.string.statistic_main_float_vip_no_limit)
        1 -> getString(R.string.statistic_title_library_1)
        2 -> getString(R.string.statistic_title_tool_2)
        3 -> getString(R.string.statistic_title_mine_3)
        else -> getString(R.string.statistic_main_float_vip_no_limit)
    }
}
