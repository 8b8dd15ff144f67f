package com.lordatia.audiototext.ui.widget

/**
 * @param index 下标
 * @param start the first scroll offset of the item's segment
 * @param end  the scroll offset just past the item's segment
 */
class NavItemInfo(val index: Int, val start: Int, val end: Int)
