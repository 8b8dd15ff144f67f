/*
 * Builds each row from layoutId as a binding view holder. Its two onBindData callbacks forward the
 * holder's binding, item, position and view type to this adapter's own onBindData methods, so
 * subclasses fill rows through the binding.
 */
package com.fenvalix.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.fenvalix.adapter.viewholder.BindingViewHolder

abstract class DataBindingAdapter<T, DB : ViewDataBinding>(val layoutId:Int) : BaseListAdapter<T>() {

    /** The context of the list whose rows this adapter makes; null until it makes its first row. */
    var context: Context? = null
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<T, DB> {
        context = parent.context
        return object : BindingViewHolder<T, DB>(layoutId, parent) {
            override fun onBindData(item: T, position: Int, viewType: Int) {
                this@DataBindingAdapter.onBindData(mDataBinding!!, item, position, viewType)
            }

            override fun onBindData(item: T, position: Int, viewType: Int, payloads: List<Any?>) {
                this@DataBindingAdapter.onBindData(mDataBinding!!, item, position, viewType, payloads)
            }
        }
    }

    abstract fun onBindData(dataBinding: DB, item: T, position: Int, viewType: Int);

    /**
     * The payload variant does nothing by default, so partial updates take effect only in
     * subclasses that override it.
     */
    open fun onBindData(
            dataBinding: DB,
        item: T,
        position: Int,
        viewType: Int,
        payloads: List<Any?>
    ){

    }
}
