package com.obrodex.audiototext.common.statistic.event

import com.obrodex.audiototext.function.shence.trackEventTabClick

/** The main screen's tabs in pager order (0 home, 1 files, 2 tools, 3 mine), as the float VIP click names them. */
private val MAIN_TABS = arrayOf("首页", "文档", "工具箱", "我的")

/** Reports a tap on the main screen's floating VIP button with the tab it was shown on; an index past the last tab counts as mine. */
fun trackFloatVipClick(page: Int) {
    val index = page.coerceIn(0, MAIN_TABS.size - 1)
    trackEventTabClick("浮窗", "浮窗", index, MAIN_TABS[index])
}
