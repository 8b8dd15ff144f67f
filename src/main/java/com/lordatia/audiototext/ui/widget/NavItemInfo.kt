package com.lordatia.audiototext.ui.widget

/**
 * @param index 下标
 * @param count item的个数
 * @param extent  item的总个数
 */
class NavItemInfo(val index: Int, val count: Int, val extent: Int)
