/*
 * Shows a history list of file records followed by one footer row, and routes taps on each row's
 * buttons and seek bar to two listeners that callers register. A record's state string is parsed
 * to an integer: state 10 greys the row and blocks clicks with a toast, and state 0 turns the
 * share button into a stop action. The context and menu helper are filled in only when the adapter
 * is attached to a RecyclerView, so toasts and row menus depend on that attach happening first.
 */
package com.obrodex.audiototext.ui.adapter2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.FileItemBinding
import com.obrodex.audiototext.binding.FooterBinding
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.db.utils.ext.setFileDealState
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.adapter.FileViewHolder
import com.obrodex.audiototext.adapter.HistoryFooterViewHolder
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.file.menu.FileMenuHelper
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R

class HistoryFileAdapter
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var itemClickListener: OnFileClickListener? = null
    private var actionListener: FileAdapterListener? = null
    // Created in onAttachedToRecyclerView; while null, bindFileItem sets up no row menu.
    private var fileMenuHelper : FileMenuHelper? = null
    // The single highlighted record, or null when none is highlighted.
    private var selectedItem: FileExtItem? = null

    interface OnFileClickListener {
        fun onItemClick(item: FileExtItem, position: Int)
    }

    fun setItemClickListener(listener: OnFileClickListener?) {
        this.itemClickListener = listener
    }

    private val logTag = "HistoryFileAdapter"
    // Holds only data rows; the footer is not stored here but is added by getItemCount.
    private val items = ArrayList<FileExtItem>()
    private var context: Context? = null

    // Replaces the whole list and rebinds every row; an empty list leaves only the footer.
    fun setItems(list: List<FileExtItem>) {
        items.clear()
        if (!CollectionUtil.isEmpty(list)) items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The extra slot is the footer, so 3 items give a count of 4, with the footer at position
        // 3.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 is the footer at the last position and type 1 is a file row; onCreateViewHolder
        // relies on these two values.
        return if (position + 1 == itemCount) 0 else 1
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
        fileMenuHelper = FileMenuHelper(recyclerView.context)
        super.onAttachedToRecyclerView(recyclerView)
    }

    // Parses the record state string; returns -1 when it is missing or not a number
    private fun translateRecordStatusOf(state: String?): Int {
        return try {
            // A null state makes `!!` throw inside the try, so null, "abc" and "" all yield -1,
            // while "10" yields 10.
            state!!.toInt()
        } catch (e: Exception) {
            AppLogger.e(logTag, "translateRecordStatusString $state")
            -1
        }
    }

    // State 10 means the file is still being translated
    private fun isItemTranslating(item: FileExtItem, prefix: String, showToast: Boolean): Boolean {
        if (translateRecordStatusOf(item.state) == 10) {
            if (showToast) {
                CustomToast.showShortText(context, prefix + context!!.getString(R.string.translating_please_wait))
            }
            return true
        }
        return false
    }

    fun bindFileItem(holder: FileViewHolder, position: Int){
        // Guards against the footer position if this is called directly with the last index.
        if(position >= items.size) return //is footer
        val item = items[position]
        holder.bind(item, "")

        // A menu is attached only when an action listener exists; the last argument is true when
        // no folders are stored.
        actionListener?.run {
            fileMenuHelper?.showMenuForHolder(
                holder,
                item,
                this,
                FileExtItemDbUtil.listFolders(null).isNullOrEmpty()
            )
        }

        // Rows are recycled, so both branches must set the background, or a translating row's
        // colour would carry over to a reused row.
        if(isItemTranslating(item, "", false)){
            holder.itemView.setBackgroundColor(Color.parseColor("#66666666"))
        }else{
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    com.fenvavan.R.color.colorWhite
                )
            )
        }

        // The holder compares the adapter-wide selection with this row's item to decide the
        // checked look.
        holder.checkItemPair(selectedItem, item)

        // The click handlers capture this bind's position, which stays current because every data
        // change here calls notifyDataSetChanged.
        holder.itemView.setOnClickListener {
            if(isItemTranslating(item, "", true )) return@setOnClickListener
            itemClickListener?.run {
                onItemClick(item, position)
            }
        }

        holder.binding.btnPlayer.setOnClickListener {
            // A length of zero or less means there is nothing to play, so the listener is never
            // called.
            if(item.audioLength <= 0L) {
                CustomToast.showShortRes(context, R.string.error_audio_can_not_play)
                return@setOnClickListener
            }
            AppLogger.d(logTag, "btnPlayer.click")
            // The deal state is cleared and stored before the play callback runs.
            item.setFileDealState(false).update()
            context?.let { trackTask(it, R.string.statistic_files_play) }
            actionListener?.onFileAdapterClickPlayBtn(item, position)
        }
        holder.binding.btnShare.setOnClickListener {
            // State 0 sends a stop request instead of a share request.
            if(actionListener == null) return@setOnClickListener
            //如果还在识别，点击停止
            if(translateRecordStatusOf(item.state) == 0){
                actionListener?.onFileAdapterStopRecognizeBtn(item, position)
            }else{
                actionListener?.onFileAdapterClickShareBtn(item, position)
            }

        }
        holder.binding.btnSet.setOnClickListener {
            // Translating rows (state 10) are rejected with a toast first, and state 0 rows get a
            // separate wait toast.
            if(isItemTranslating(item, "", true )) return@setOnClickListener
            if(actionListener == null) return@setOnClickListener
            if(translateRecordStatusOf(item.state) == 0){
                CustomToast.showShortText(context, context!!.getString(R.string.file_is_on_convert_please_try_later))
            }else{
                actionListener?.onFileAdapterClickSetBtn(item, position)
            }
        }
        holder.binding.seekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are forwarded, so progress set by code during playback does not
                // trigger a seek.
                if(fromUser) actionListener?.onSeekTo(item, progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any holder that is not a file row is treated as the footer and cast.
        if(holder is FileViewHolder) {
            bindFileItem(holder, position)
            return
        }
        // The footer shows only once the list holds 30 or more items.
        if(items.size >= 30) {
            (holder as HistoryFooterViewHolder).setFooterVisibility(View.VISIBLE)
        }
        else {
            (holder as HistoryFooterViewHolder).setFooterVisibility(View.GONE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == 1)
            FileViewHolder(FileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else HistoryFooterViewHolder(FooterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    fun setSelectedItem(item: FileExtItem, isCheck: Boolean) {
        // Unchecking clears the selection whichever item is passed, then all rows rebind to
        // refresh the highlight.
        this.selectedItem = if (!isCheck) null else item
        notifyDataSetChanged()
    }

    fun setActionListener(listener: FileAdapterListener?) {
        this.actionListener = listener
    }

}
