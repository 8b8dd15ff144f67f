package com.obrodex.audiototext.weight.floatmenu

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import androidx.annotation.MenuRes

/**
 * The float menu a long press on a list row opens at that row: its rows come from a menu
 * resource or from a list of items, and the listener hears which row (by position) was chosen
 * and when the menu shows and closes.
 */
class ItemLongClickListener(private val context: Context, private val anchor: View) {

    /** What a row choice and the menu's showing and closing are reported to. */
    interface MenuEventListener {
        fun onItemClick(view: View, position: Int)
        fun onMenuShow()
        fun onMenuDismiss()
    }

    @MenuRes
    private var menuRes = 0
    private var menuItems: List<FloatMenuItem> = emptyList()
    private var listener: MenuEventListener? = null

    fun setMenuRes(@MenuRes res: Int) {
        menuRes = res
    }

    fun setMenuItems(items: List<FloatMenuItem>) {
        menuItems = items
    }

    fun setMenuListener(menuListener: MenuEventListener?) {
        listener = menuListener
    }

    /** Opens the menu at the anchor row; returns it so the caller can close it. */
    fun onItemLongClick(): PopupMenu {
        val popup = PopupMenu(context, anchor)
        if (menuRes != 0) {
            popup.inflate(menuRes)
        }
        menuItems.forEachIndexed { index, item -> popup.menu.add(0, index, index, item.item) }
        popup.setOnMenuItemClickListener { menuItem ->
            val position = (0 until popup.menu.size()).first { popup.menu.getItem(it) === menuItem }
            listener?.onItemClick(anchor, position)
            true
        }
        popup.setOnDismissListener { listener?.onMenuDismiss() }
        popup.show()
        listener?.onMenuShow()
        return popup
    }
}
