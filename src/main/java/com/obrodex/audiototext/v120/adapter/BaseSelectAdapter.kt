/*
 * Base for two-column grid adapters with a single selected row. It keeps the checked position and
 * exposes the item there, and subclasses show the selection by calling isSelectPosition while
 * binding.
 */
package com.obrodex.audiototext.v120.adapter

import androidx.databinding.ViewDataBinding
import com.fenvalix.adapter.DataBindingAdapter

/**
 * 单选项的内容列表
 */
abstract class BaseSelectAdapter<T , DB : ViewDataBinding>(layoutId: Int): DataBindingAdapter<T, DB>(layoutId) {


    /**
     * 选中项
     */
    private var mCheckPosition = 0

    val currentSelectData: T
        get() = getItem(mCheckPosition)

    /**
     * This sets the position without redrawing, so subclasses can call it before setList.
     * setCheckPosition goes through it, so overrides apply there too.
     */
    open fun initCheckPosition(checkPosition:Int) {
        this.mCheckPosition = checkPosition
    }

    fun isSelectPosition(position: Int): Boolean = mCheckPosition == position

    fun setCheckPosition(checkPosition:Int) {
        val last = mCheckPosition
        initCheckPosition(checkPosition)
        // Re-selecting the current row redraws nothing; otherwise only the old and new rows are
        // redrawn.
        if(last == mCheckPosition) {
            return
        }
        notifyItemChanged(last)
        notifyItemChanged(mCheckPosition)
    }

    override fun getSpanCount(): Int {
        return 2
    }

}
