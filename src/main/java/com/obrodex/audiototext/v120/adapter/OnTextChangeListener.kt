/*
 * Callbacks from DubbingViewHolder to its host about text length, the focused row and focus state,
 * added on top of OnTryListenItemCallBack.
 */
package com.obrodex.audiototext.v120.adapter

import androidx.databinding.ViewDataBinding

import com.obrodex.audiototext.v120.bean.DubbingData
import com.obrodex.audiototext.v120.ui.OnTryListenItemCallBack

/**
 * 文本编辑Edit回调
 */
interface OnTextChangeListener : OnTryListenItemCallBack {
    fun onTextLengthChange(length: Int)
    /**
     * Called with null data and -1 when the row loses focus.
     */
    fun <DB : ViewDataBinding> onCurrentViewHolder(holder: DubbingViewHolder<DB>, data: DubbingData?, position: Int)
    fun isHaveFocus(): Boolean
}
