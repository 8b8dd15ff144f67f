/*
 * Callback for a long press on a list item, given its position and type.
 */
package com.fenvalix.adapter.callback

interface ItemLongClickListener<T> {
    fun onItemLongClick(item: T, position: Int, type: Int): Boolean
}
