package com.obrodex.audiototext.v120.adapter

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.obrodex.audiototext.binding.BaseMemberItemBinding
import com.obrodex.audiototext.v120.view.SelectionEditText
import com.lordatia.audiototext.R

/**
 * Each getter hands the base DubbingViewHolder the matching view from item_dubbing_left, so that
 * layout must contain every one of these ids. The handler and listener are passed through
 * unchanged.
 */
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

    override fun getNameTextView(): TextView {
        return mDataBinding.tvName
    }

    override fun getMenu(): View {
        return mDataBinding.llMenu
    }

    override fun getBtnEdit(): View {
        return mDataBinding.btnEdit
    }

    override fun getTvNumber(): TextView {
        return mDataBinding.tvNumber
    }

    override fun getBtnTry(): TextView {
        return mDataBinding.btnTry
    }

    override fun getEdit(): SelectionEditText {
        return mDataBinding.edit
    }

    override fun getIvHeader(): ImageView {
        return mDataBinding.ivHeader
    }

    override fun getItemRoot(): View {
        return mDataBinding.viewRoot
    }
}
