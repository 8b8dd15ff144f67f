package com.obrodex.audiototext.v120.adapter

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.obrodex.audiototext.binding.InputBarBinding
import com.obrodex.audiototext.v120.view.SelectionEditText
import com.lordatia.audiototext.R

/**
 * The layout for odd positions. Each getter maps a view from item_dubbing_right's binding to the
 * hook the base holder uses.
 */
class DubbingRightViewHolder(container: ViewGroup, handler: Handler, onTextChangeListener: OnTextChangeListener)
    : DubbingViewHolder<InputBarBinding>(R.layout.item_dubbing_right, container, handler, onTextChangeListener) {
    override fun getIvHeader(): ImageView {
        return mDataBinding.ivHeader
    }

    override fun getNameTextView(): TextView {
        return mDataBinding.tvName
    }

    override fun getTvNumber(): TextView {
        return mDataBinding.tvNumber
    }

    override fun getItemRoot(): View {
        return mDataBinding.viewRoot
    }

    override fun getMenu(): View {
        return mDataBinding.llMenu
    }

    override fun getEdit(): SelectionEditText {
        return mDataBinding.edit
    }

    override fun getBtnEdit(): View {
        return mDataBinding.btnEdit
    }

    override fun getBtnTry(): TextView {
        return mDataBinding.btnTry
    }
}
