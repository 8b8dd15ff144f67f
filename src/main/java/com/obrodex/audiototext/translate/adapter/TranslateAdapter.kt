/*
 * Shows translation records as a two-sided list: recordType 1 uses the left layout with
 * TranslateViewHolder, and any other value uses the right layout with TranslateRightViewHolder.
 * Rows are bound only after setViewModel has supplied an LbTranslateViewModel; before that,
 * binding leaves the row views untouched. setItems replaces the whole list, while updateItem and
 * removeItem change single entries found by equals. Each item's finished flag is the state that
 * closeOtherMenus and closeAllMenus reset, redrawing every row they change.
 */
package com.obrodex.audiototext.translate.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemTranslateLeftBinding
import com.obrodex.audiototext.binding.ItemTranslateRightBinding
import com.obrodex.audiototext.adapter.TranslateItemViewModel
import com.obrodex.audiototext.adapter.TranslateRightViewHolder
import com.obrodex.audiototext.adapter.TranslateViewHolder
import com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel
import com.obrodex.audiototext.util.AppLogger

/**
 * 翻译adapter
 */
public class TranslateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG = "TranslateAdapter"

    private val mItems: MutableList<TranslateItemViewModel> = ArrayList()
    private var viewModel: LbTranslateViewModel? = null
    private val startPauseLiveData = MutableLiveData<MutableList<TranslateViewHolder>>()
    private val deleteLiveData = MutableLiveData<MutableList<TranslateViewHolder>>()

    public fun setItems(list: List<TranslateItemViewModel>) {
        mItems.clear()
        mItems.addAll(list)
        this.notifyDataSetChanged()
    }

    /**
     * The index is found by equals; an item not in the list is ignored, and a found item replaces
     * the entry at that index and refreshes that row.
     */
    public fun updateItem(item: TranslateItemViewModel) {
        val index = mItems.indexOf(item)
        val size = mItems.size
        if (index >= 0 && size >= index) {
            mItems[index] = item
            notifyItemChanged(index)
        }
    }

    public fun removeItem(item: TranslateItemViewModel) {
        AppLogger.i("", "delete" + item.wavFileName)
        // The index is read before removal so notifyItemRemoved gets the old position.
        val index = mItems.indexOf(item)
        mItems.remove(item)
        this.notifyItemRemoved(index)
        // Row 0 is refreshed with the new list size passed as its payload.
        this.notifyItemChanged(0, mItems.size)
    }

    public fun setViewModel(viewModel: LbTranslateViewModel) {
        this.viewModel = viewModel
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun getItemViewType(position: Int): Int {
        // recordType decides which layout onCreateViewHolder inflates.
        return mItems.get(position).recordType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        // 类型 1 使用左侧布局
        if (viewType == 1) {
            val leftBinding = ItemTranslateLeftBinding.inflate(inflater, parent, false)
            viewHolder = TranslateViewHolder(leftBinding)
        } else {
            val rightBinding = ItemTranslateRightBinding.inflate(inflater, parent, false)
            viewHolder = TranslateRightViewHolder(rightBinding)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Without a view model, no row is bound at all.
        if (holder is TranslateViewHolder && viewModel != null) {
            (holder as TranslateViewHolder).bind(viewModel!!, mItems[position])
        }
        if (holder is TranslateRightViewHolder && viewModel != null) {
            (holder as TranslateRightViewHolder).bind(viewModel!!, mItems[position])
        }
    }

    /**
     * 关闭其他菜单
     */
    fun closeOtherMenus(curItem: TranslateItemViewModel) {
        AppLogger.d(TAG, "closeOtherMenu")
        for (item in mItems) {
            // The current item is skipped; every other item with finished set to true is reset and
            // its row refreshed.
            if (curItem != item && item.finished) {
                item.finished = false
                val index = mItems.indexOf(item)
                notifyItemChanged(index)
                AppLogger.d(TAG, "closeOtherMenu notifyItemChanged $index")
            }
        }
    }

    fun closeAllMenus() {
        AppLogger.d(TAG, "closeAllMenu")
        // Same reset as closeOtherMenus, but with no item exempt.
        mItems.forEach { item ->
            if (item.finished) {
                item.finished = false
                val index = mItems.indexOf(item)
                notifyItemChanged(index)
                AppLogger.d(TAG, "closeAllMenu notifyItemChanged $index")
            }
        }
    }
}
