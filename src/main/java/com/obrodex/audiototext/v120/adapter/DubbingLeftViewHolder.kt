/*
 * Gives the DubbingViewHolder base the views of the left-aligned dubbing item layout. Each
 * abstract view property maps to a field of the generated binding, and the handler and text change
 * listener pass straight to the base.
 */
package com.obrodex.audiototext.v120.adapter

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.obrodex.audiototext.binding.BaseMemberItemBinding
import com.obrodex.audiototext.v120.view.SelectionEditText
import com.lordatia.audiototext.R

class DubbingLeftViewHolder(
    container: ViewGroup,
    handler: Handler,
    onTextChangeListener: OnTextChangeListener
): DubbingViewHolder<BaseMemberItemBinding>(
    R.layout.item_dubbing_left,
    container,
    handler,
    onTextChangeListener
) {

    /**
     * These are getters, so each access reads from mDataBinding. The binding names don't match the
     * roles: the name shows in counterText, the number in subtitleText, the try button is
     * titleText and the header image is clearIcon.
     */
    override val nameTextView: TextView
        get() = mDataBinding.counterText

    override val menu: View
        get() = mDataBinding.tipsLayout

    override val btnEdit: View
        get() = mDataBinding.actionButton

    override val tvNumber: TextView
        get() = mDataBinding.subtitleText

    override val btnTry: TextView
        get() = mDataBinding.titleText

    override val edit: SelectionEditText
        get() = mDataBinding.editText

    override val ivHeader: ImageView
        get() = mDataBinding.clearIcon

    override val itemRoot: View
        get() = mDataBinding.containerLayout
}
