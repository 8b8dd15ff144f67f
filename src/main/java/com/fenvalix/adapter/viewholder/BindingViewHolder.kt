/*
 * Base view holder that attaches a data binding to the item view, so subclasses reach their views
 * through mDataBinding.
 */
package com.fenvalix.adapter.viewholder

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.fenvalix.adapter.BaseViewHolder2

abstract class BindingViewHolder<T, DB : ViewDataBinding>(layoutId: Int, container: ViewGroup) :
    BaseViewHolder2<T>(layoutId, container) {
    protected lateinit var mDataBinding: DB

    init {
        // Throws if the layout has no data binding; the cast to DB is unchecked, so DB must match
        // the layout.
        this.mDataBinding = (DataBindingUtil.bind<ViewDataBinding>(itemView)!! as DB)
    }
}
