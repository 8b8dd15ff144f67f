/*
 * Keeps a mutable item list and, after each add, remove, replace or reset, notifies the base
 * adapter which rows changed, were inserted or were removed. Each change records the old size
 * first so an updateData helper can split the notice into a changed prefix plus an inserted or
 * removed tail.
 */
package com.fenvalix.adapter

abstract class BaseListAdapter<T> : AbstractItemAdapter<T>() {
    /**
     * 局部刷新item
     * @param position
     */
    private fun insertItem(position: Int) {
        notifyItemInserted(position, 1)
    }

    /**
     * Rows before position are marked changed, and the size difference is reported at position:
     * old 5, new 6, position 2 marks rows 0–1 changed and inserts one row at 2.
     */
    private fun updateData(oldSize: Int, newSize: Int, position: Int, animate: Boolean = true) {
        if (oldSize == newSize) {
            notifyItemRangeChanged(0, newSize)
        } else if (oldSize > newSize) {
            notifyItemRangeChanged(0, position)
            notifyItemRemove(position, oldSize - newSize)
        } else {
            notifyItemRangeChanged(0, position)
            notifyItemInserted(position, newSize - oldSize)
        }
    }

    open fun add(item: T) {
        add(size(), item)
    }

    open fun addAll(list: MutableList<T>) {
        addAll(size() ,list)
    }

    /**
     * Only a span count above one gives the extra placeholder module; otherwise null is returned.
     */
    override fun getWrapViewModule(): AbstractItemAdapter<*>? {
        if (spanCount > 1) {
            return WrapViewModule()
        }
        return null
    }

    open fun remove(position: Int) {
        // An out-of-range index, such as the -1 that remove(item) passes for a missing item,
        // changes nothing.
        if (position in 0..<size()) {
            var oldSize = size
            dataList!!.removeAt(position)
            updateData(oldSize, size, position)
        }
    }

    open fun removeAll(list: MutableList<T>) {
        if (list.isEmpty()) return

        var oldSize = size
        dataList!!.removeAll(list)
        updateData(oldSize, size)
    }

    open operator fun set(position: Int, item: T) {
        if (position < 0 || position >= dataList!!.size) return

        dataList!![position] = item
        notifyItemChanged(position)
    }

    open fun setData(item: T) {
        val list: MutableList<T> = ArrayList()
        list.add(item)
        setList(list)
    }

    open fun setList(list: List<T>) {
        if (list.isEmpty()) {
            clear()
        } else {
            val oldSize = size
            if (!dataList!!.isEmpty()) {
                dataList!!.clear()
            }
            dataList!!.addAll(list)
            updateData(oldSize, size)
        }
    }

    /**
     * The shared prefix of min(old, new) rows is marked changed, and the difference is reported at
     * its end: old 3, new 5 marks rows 0–2 changed and inserts two rows at 3.
     */
    internal fun updateData(oldSize: Int, newSize: Int) {
        if (oldSize == newSize) {
            notifyItemRangeChanged(0, newSize)
        } else if (oldSize > newSize) {
            notifyItemRangeChanged(0, newSize)
            notifyItemRemove(newSize, oldSize - newSize)
        } else {
            notifyItemRangeChanged(0, oldSize)
            notifyItemInserted(oldSize, newSize - oldSize)
        }
    }

    open fun add(position: Int, item: T) {
        // Negative positions become 0, and positions past the end become the list size.
        val insertPosition = if (position >= 0) position else 0
        val insertIndex =
            if (insertPosition > dataList!!.size) dataList!!.size else insertPosition
        val oldSize = size
        dataList!!.add(insertIndex, item)
        updateData(oldSize, size, insertIndex, false)
    }

    open fun addAll(position: Int, list: MutableList<T>) {
        if (list.isEmpty()) return

        val insertPosition = if (position >= 0) position else 0
        val insertIndex =
            if (insertPosition > dataList!!.size) dataList!!.size else insertPosition
        val oldSize = size
        dataList!!.addAll(insertIndex, list)
        updateData(oldSize, size)
    }

    open fun remove(item: T) {
        remove(dataList!!.indexOf(item))
    }
}
