/*
 * Shows search results as FileExtItem rows and lets the user pick up to five of them, keeping the
 * picks in click order in selectedItems alongside each item's isSelected flag. The host loads rows
 * through updateData and reads the picks through getSelectedItems or getSelectedItemsCopy. Each
 * row click checks the count limit and the combined audioLength limit before adding an item. Every
 * selection change redraws all rows, so the 1-based selection position each row receives stays
 * current. The context used for tracking and toasts is set only once the adapter is attached to a
 * RecyclerView.
 */
package com.obrodex.audiototext.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.FileSearchItemBinding as ItemFileSearchBinding
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.adapter.FileSearchViewHolder
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import java.util.LinkedList

class FileSearchAdapter : RecyclerView.Adapter<FileSearchViewHolder>() {
    private val items = ArrayList<FileExtItem>()
    private var keyword: String? = null
    private var onItemClickListener: ((FileExtItem, Int) -> Unit)? = null
    private var onSelectChangeListener: ((Int) -> Unit)? = null // 回调列表项位置
    private var onPlayClickListener: ((FileExtItem, Int) -> Unit)? = null // 回调播放/停止按钮点击事件
    private var context: Context? = null

    /**
     * Kept in click order. getSelectedItems hands out this same list, so changes made outside the
     * adapter show up here.
     */
    private var selectedItems: LinkedList<FileExtItem> = LinkedList() // 用于存储选中的项

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(keyword: String?, list: ArrayList<FileExtItem>) {
        this.keyword = keyword
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    // Setter 方法
    fun setItemClickListener(listener: (FileExtItem, Int) -> Unit) {
        onItemClickListener = listener
    }

    fun setPlayClickListener(listener: (FileExtItem, Int) -> Unit) {
        onPlayClickListener = listener
    }
    // 清除所有项的选中状态
    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        items.forEach { it.isSelected = false }
        selectedItems.clear()
        notifyDataSetChanged()
    }
    // 取消选中指定项
    @SuppressLint("NotifyDataSetChanged")
    fun deselectItem(item: FileExtItem) {
        // Clears both the list entry and the flag so the two stay in step.
        selectedItems.remove(item)
        item.isSelected = false
        notifyDataSetChanged()
    }
    // Getter 方法：获取选中的项
    fun getSelectedItems(): LinkedList<FileExtItem> {
        return selectedItems
    }

    fun getSelectedItemsCopy(): List<FileExtItem> {
        // Snapshot of the selection. The capacity of 5 matches the selection cap in the row click
        // handler, and later clicks do not change the returned list.
        val list = ArrayList<FileExtItem>(5)
        for (each in selectedItems) {
            list.add(each)
        }
        return list
    }

    fun setSelectedItems(selectList: LinkedList<FileExtItem>) {
        // Swaps in the caller's list itself. The isSelected flags on items are not updated here,
        // and no redraw is requested.
        selectedItems = selectList
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FileSearchViewHolder {
        val binding = ItemFileSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FileSearchViewHolder(binding, 2)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(
        holder: FileSearchViewHolder,
        position: Int
    ) {
        if (CollectionUtil.isEmpty(items)) {
            return
        }
        if (position >= items.size) {
            return
        }

        val item = items[position]


        holder.bind(item, keyword) // 绑定数据
        // The second argument is the item's 1-based place in the selection. It is 0 when the item
        // is not selected, because indexOf returns -1.
        holder.bindWithExtra(item, selectedItems.indexOf(item)+1) // 绑定数据
        holder.itemFileSearchBinding.playButton.setOnClickListener {
            onPlayClickListener?.invoke(item, position)
        }
        // A user drag reports the item and the new progress value through onItemClickListener.
        // Progress changes made in code are ignored.
        holder.itemFileSearchBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    this@FileSearchAdapter.onItemClickListener?.invoke(item, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })


        // The handlers capture position at bind time. Every selection change redraws all rows, so
        // rebinding refreshes it.
        holder.itemView.setOnClickListener {
            context?.let { trackTask(it, R.string.statistic_merge_import) }
            // 检查当前项是否已被选中
            if (selectedItems.indexOf(item) == -1) {
                // 检查选中的项是否超过最大选择数
                if (selectedItems.size < 5) {
                    // Example: picks totalling 14,400,000 ms plus a 5,400,000 ms item give
                    // 19,800,000, which is over the cap. The toast shows, and the handler returns
                    // before the listener call and the redraw.
                    val totalAudioLength = selectedItems.sumOf { it.audioLength }

                    // 合并总时长上限：5 小时（毫秒）
                    if ((totalAudioLength + item.audioLength) > 18_000_000L) {
                        CustomToast.instanceFor(context)
                            .showShortRes(R.string.max_merge_time_hour)
                        return@setOnClickListener
                    }

                    selectedItems.add(item)
                    item.isSelected = true
                } else {
                    // 如果选项超过 5 个，弹出提示
                    CustomToast.instanceFor(context).showShortRes(R.string.max_count_is_5)
                }
            } else {
                // 如果已经选中，则取消选中
                deselectItem(item)
            }
            // Reached after adding, after deselecting, or after hitting the five-item limit, but
            // not after the duration rejection.
            onSelectChangeListener?.invoke(position)
            notifyDataSetChanged()
        }
    }

    // Setter 方法
    fun setOnSelectChangeListener(listener: (Int) -> Unit) {
        onSelectChangeListener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Until this runs the context field is null, and the tracking call in the row click is
        // skipped.
        super.onAttachedToRecyclerView(recyclerView)
        // 在这里获取 Context
        context = recyclerView.context
    }
}
