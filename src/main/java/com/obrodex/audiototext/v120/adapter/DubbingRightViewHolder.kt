/*
 * Supplies the right-hand dialogue row for the dubbing list. Each view that DubbingViewHolder asks
 * for is mapped to a view inside InputBarBinding, and the base class does all the binding and
 * event handling.
 */
package com.obrodex.audiototext.v120.adapter

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.obrodex.audiototext.binding.InputBarBinding
import com.obrodex.audiototext.v120.view.SelectionEditText
import com.lordatia.audiototext.R

class DubbingRightViewHolder(container: ViewGroup, handler: Handler, onTextChangeListener: OnTextChangeListener)
    : DubbingViewHolder<InputBarBinding>(R.layout.item_dubbing_right, container, handler, onTextChangeListener) {
    /**
     * Each getter reads mDataBinding on every access instead of caching a view. The property names
     * do not match the binding fields, for example ivHeader returns clearImage and btnTry returns
     * titleText.
     */
    override val ivHeader: ImageView
        get() = mDataBinding.clearImage

    override val nameTextView: TextView
        get() = mDataBinding.countText

    override val tvNumber: TextView
        get() = mDataBinding.hintText

    override val itemRoot: View
        get() = mDataBinding.container

    override val menu: View
        get() = mDataBinding.actionLayout

    override val edit: SelectionEditText
        get() = mDataBinding.editText

    override val btnEdit: View
        get() = mDataBinding.sendButton

    override val btnTry: TextView
        get() = mDataBinding.titleText
}
