/*
 * Shows file search results in a RecyclerView with a trailing footer row that shows the load state
 * and triggers load-more when tapped. setSearchResults replaces the results and keyword,
 * appendItems adds a further page and sets the state to 2, and setLoadState rebinds only the
 * footer row. Each body row passes its FileExtItem to three optional callbacks: row tap, play
 * button, and seek bar moves made by the user.
 */
package com.obrodex.audiototext.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.adapter.FileSearchViewHolder
import com.obrodex.audiototext.adapter.LoadMoreViewHolder
import com.obrodex.audiototext.binding.FileSearchItemBinding as ItemFileSearchBinding
import com.obrodex.audiototext.binding.ItemLoadmoreBinding
import com.obrodex.audiototext.data.enums.LoadStates
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.items.SearchFileItem

class SearchFileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<SearchFileItem> = ArrayList()
    private var itemClickListener: ((FileExtItem) -> Unit)? = null
    private var progressListener: ((FileExtItem, Int) -> Unit)? = null
    private var itemActionListener: ((FileExtItem, Int) -> Unit)? = null
    private var loadMoreListener: (() -> Unit)? = null

    // 记录当前列表的加载状态
    @LoadStates
    private var loadState = 0
    /**
     * Keyword from the last setSearchResults call, handed to each body holder's bind.
     */
    private var searchName: String? = null

    /**
     * 加载更多监听接口
     *
     */
    fun setLoadMoreListener(listener: () -> Unit) {
        this.loadMoreListener = listener
    }

    fun getLoadState() = loadState

    fun setItemClickListener(listener: (FileExtItem) -> Unit) {
        this.itemClickListener = listener
    }

    fun setItemActionListener(listener: (FileExtItem, Int) -> Unit) {
        this.itemActionListener = listener
    }

    // 声音播放进度
    fun setProgressListener(listener: (FileExtItem, Int) -> Unit) {
        this.progressListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val itemBinding: ItemLoadmoreBinding =
                ItemLoadmoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LoadMoreViewHolder(itemBinding)
        } else {
            val binding: ItemFileSearchBinding = ItemFileSearchBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            return FileSearchViewHolder(binding, 1)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FileSearchViewHolder) {
            holder.bindWithExtra(items[position].fileExtItem, items[position].subtitleString)
            holder.bind(items[position].fileExtItem, searchName)
            // Listeners are replaced on every bind and read items[position] when fired, using the
            // position captured at bind time.
            holder.itemFileSearchBinding.playButton.setOnClickListener {
                itemActionListener?.invoke(items[position].fileExtItem, position)
            }
            holder.itemView.setOnClickListener {
                itemClickListener?.invoke(items[position].fileExtItem)
            }
            holder.itemFileSearchBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only changes made by the user are forwarded; progress set from code does not
                    // reach progressListener.
                    if (fromUser) {
                        progressListener?.invoke(items[position].fileExtItem, progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }

            })
        } else if (holder is LoadMoreViewHolder) {
            holder.setLoadState(loadState)
            // The footer tap calls loadMoreListener whatever the current load state is.
            holder.itemView.setOnClickListener {
                loadMoreListener?.invoke()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is the footer; with 5 results itemCount is 6 and position 5 returns 0.
        if (position + 1 == itemCount) {
            // footer
            return 0
        } else {
            // body item
            return 1
        }
    }

    override fun getItemCount(): Int {
        return items.size + 1
    }


    fun setSearchResults(searchName: String, list: List<SearchFileItem>) {
        // Replaces the whole list but leaves loadState as it was.
        this.searchName = searchName
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun appendItems(list: List<SearchFileItem>) {
        items.addAll(list)
        // Appending a page always resets the footer state to 2 and rebinds every row.
        loadState = 2
        notifyDataSetChanged()
    }

    /**
     * 当前加载状态
     */
    fun setLoadState(@LoadStates state: Int) {
        loadState = state
        // items.size is the footer's position, so only the footer is rebound and body rows keep
        // their views.
        notifyItemChanged(items.size)
    }
}
