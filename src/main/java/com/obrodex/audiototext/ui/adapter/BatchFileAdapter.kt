/*
 * Shows folders and then files as two row types in a RecyclerView, with the type chosen per item
 * from isDbFolder. Selection lives on the FileExtItem objects themselves. A row click flips
 * isSelected, redraws only that row's icon, and reports through the callback whether every item is
 * now selected. File rows draw playback state from isPlaying, curPos and audioLength. Seek and
 * play taps go to the callback, and the adapter changes no playback state itself. replaceItems
 * fills the list, and the bulk methods read or change the same objects before a full rebind.
 */
package com.obrodex.audiototext.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemBatchManagerFileBinding
import com.obrodex.audiototext.binding.ItemBatchManagerFolderBinding
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.filebatch.AudioFileRefresher
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.file.util.getFormatFilesSize
import com.lordatia.audiototext.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.io.File

class BatchFileAdapter(
    private val context: Context,
    private val callback: BatchFileCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes: folder rows are 1 and file rows are 0. onCreateViewHolder builds a folder
     * holder for any value other than 0.
     */
    private val folderViewType=1;
    private val fileViewType=0;

    /**
     * Holds folders first and then files, as replaceItems appends them. getItems hands out this
     * same list, so outside edits need a notify call to show.
     */
    private val items = mutableListOf<FileExtItem>()

   /**
    * onSeekTo fires only for drags made by the user. onSelectionChanged fires after each
    * single-row toggle, but not from selectAll or clearSelection.
    */
   public  interface BatchFileCallback {
        fun onSeekTo(item: FileExtItem, progress: Int)
        fun onPlayClick(item: FileExtItem, position: Int)
        fun onSelectionChanged(allSelected: Boolean)
    }

    class FileViewHolder(val binding: ItemBatchManagerFileBinding) : RecyclerView.ViewHolder(binding.root)
    class FolderViewHolder(val binding: ItemBatchManagerFolderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        if (viewType == fileViewType) {
            return  FileViewHolder(ItemBatchManagerFileBinding.inflate(layoutInflater, parent, false))
        } else {
            return FolderViewHolder(ItemBatchManagerFolderBinding.inflate(layoutInflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position past the end is skipped, so no holder is bound to a missing item.
        if (position >= items.size)
            return
        // The type is recomputed from the item, so each cast matches the holder that
        // onCreateViewHolder built for that type.
        when (getItemViewType(position)) {
            folderViewType -> {
                bindFolder(holder as FolderViewHolder, position)
            }
            fileViewType -> {
                bindFile(holder as FileViewHolder, position)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions fall back to the file type, matching the guard in
        // onBindViewHolder.
        if(position>=items.size)
            return fileViewType
        val item=items[position]
        return if (item.isDbFolder) folderViewType else fileViewType
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(folders: List<FileExtItem>?, files: List<FileExtItem>?) {
        // Null lists are skipped. For example, folders [A] and files null give items [A].
        items.clear()
        folders?.also { items.addAll(it) }
        files?.also { items.addAll(it) }
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    private fun bindFolder(holder: FolderViewHolder, position: Int) {
        val item = items[position]
        val path = item.filePath
         val folder = File(path)
        // The date comes from the folder's last-modified time on disk, not from any field of the
        // item.
        val lastModifiedTs = TimeUtils.formatMonthDaySlashTime(folder.lastModified())
        val fileCreateTime = holder.binding.createTimeText
        fileCreateTime.text = lastModifiedTs
        val fileName = holder.binding.fileNameText
        fileName.text = folder.name
        if (item.isSelected) {
            holder.binding.folderIcon.setImageResource(R.drawable.ico_file_selected)
        } else {
            holder.binding.folderIcon.setImageResource(R.drawable.ico_file_unselected)
        }
        // The listener holds the item object, not the position, so a later shift in positions
        // still toggles the item this row was bound to.
        holder.binding.root.setOnClickListener { view ->
            toggleFolderSelection(holder, item)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun toggleFolderSelection(
        holder: FolderViewHolder,
        item: FileExtItem
    ){
        // Only this row's icon is redrawn, with no notify call. Every other row keeps its state
        // because the flag sits on the shared item object.
        item.isSelected = !item.isSelected
        if (item.isSelected) {
            holder.binding.folderIcon.setImageResource(R.drawable.ico_file_selected)
        } else {
            holder.binding.folderIcon.setImageResource(R.drawable.ico_file_unselected)
        }

        val allSelected=areAllSelected()
        callback.onSelectionChanged(allSelected)
    }

    @SuppressLint("SetTextI18n")
    private fun bindFile(
        holder: FileViewHolder,
        position: Int
    ) {
        val item = items[position]
        val path = item.filePath
        val file = File(path)

        // This runs before audioLength and curPos are read below, so the row uses the values it
        // leaves behind.
        AudioFileRefresher.refreshAudioFileInfo(item)

        holder.binding.tvFileName.text = file.name
        if (item.isSelected) {
            holder.binding.ivSelect.setImageResource(R.drawable.ico_file_selected)
        } else {
            holder.binding.ivSelect.setImageResource(R.drawable.ico_file_unselected)
        }
        val fileCreateTime = TimeUtils.formatMonthDayTime(file.lastModified())
        holder.binding.tvCreateTime.text = fileCreateTime;
        holder.binding.tvDuringTime.text = TimeUtils.formatDuration(item.audioLength)
        holder.binding.tvDuringTime.visibility = View.VISIBLE

        val curFileSize = file.getFormatFilesSize()

        holder.binding.tvFileSize.text = curFileSize
        // Float math keeps the fraction. For example, curPos 30000 of audioLength 120000 gives
        // 25.0, and the seek bar shows 25. If audioLength is 0, this gives NaN or Infinity, and
        // toInt turns them into 0 or Int.MAX_VALUE. SeekBar then clamps that value to its range.
        val progress = (item.curPos * 100.0f / item.audioLength)
        holder.binding.seekBar.progress = progress.toInt()
        holder.binding.tvPlayTime.text = TimeUtils.formatDuration(item.curPos)
        holder.binding.tvPlayDuration.text = TimeUtils.formatDuration(item.audioLength)


        // Both branches set every color, icon and background, because holders are recycled. A row
        // once drawn as playing would otherwise keep its highlight.
        if (item.isPlaying) {
            holder.binding.btnPlayer.setImageResource(R.drawable.ic_player_playing)
            holder.binding.tvFileName.setTextColor(ContextCompat.getColor(context,R.color.btn_press_color))
            holder.binding.tvCreateTime.setTextColor(ContextCompat.getColor(context,R.color.btn_press_color))
            holder.binding.tvFileSize.setTextColor(ContextCompat.getColor(context,R.color.btn_press_color))
            holder.binding.tvDuringTime.setTextColor(ContextCompat.getColor(context,R.color.btn_press_color))
            holder.binding.layoutPlay.setVisibility(View.VISIBLE)
            holder.binding.topLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.item_on_play_bg))
        } else {
            holder.binding.btnPlayer.setImageResource(R.drawable.ic_player_pause)
            holder.binding.tvFileName.setTextColor(ContextCompat.getColor(context,R.color.textColorBlack))
            holder.binding.tvCreateTime.setTextColor(ContextCompat.getColor(context,R.color.tv_create_time))
            holder.binding.tvFileSize.setTextColor(ContextCompat.getColor(context,R.color.tv_create_time))
            holder.binding.tvDuringTime.setTextColor(ContextCompat.getColor(context,R.color.tv_create_time))
            holder.binding.layoutPlay.setVisibility(View.GONE)
            holder.binding.topLayout.setBackgroundColor(Color.WHITE)
        }

        // The listener is replaced on each bind. During the next bind, progress is set before the
        // new listener is attached, so the old listener still fires. The fromUser check keeps that
        // update from sending a seek for the old item.
        holder.binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    callback.onSeekTo(item, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            @SensorsDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })
        holder.binding.btnPlayer.setOnClickListener { view ->
            callback.onPlayClick(item, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        holder.binding.root.setOnClickListener { view ->
            toggleFileSelection(holder, item)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun toggleFileSelection(
        holder: FileViewHolder,
        item: FileExtItem
    ) {
        // This follows the same flow as the folder toggle, but it redraws ivSelect instead of
        // folderIcon.
        item.isSelected = !item.isSelected
        if (item.isSelected) {
            holder.binding.ivSelect.setImageResource(R.drawable.ico_file_selected)
        } else {
            holder.binding.ivSelect.setImageResource(R.drawable.ico_file_unselected)
        }
        val allSelected=areAllSelected()
        callback.onSelectionChanged(allSelected)
    }

     /**
      * The scan returns false at the first unselected item. For example, with [selected,
      * unselected, selected] it stops at the second item. Only a list whose items are all selected
      * gets past the loop.
      */
     fun areAllSelected():Boolean {
        for(item in items){
            if(!item.isSelected){
                return false
            }
        }
         // An empty list never counts as fully selected
         if(CollectionUtil.isEmpty(items)){
             return false;
         }
        return true
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeItems(list: List<FileExtItem>) {
        // Matching uses FileExtItem equality. Items not in the list are ignored.
        items.removeAll(list)
        notifyDataSetChanged()
    }

    /**
     * Every item is marked and then the whole list is rebound. No onSelectionChanged call is made,
     * so callers must update their own select-all state.
     */
    fun selectAll() {
        for (item in items){
            item.isSelected=true
        }
        notifyDataSetChanged()
    }

    fun getSelectedCount():Int {
        // Counts folders and files alike. For example, one selected folder and two selected files
        // give 3.
        var selectCount = 0;
        for (item in items){
            if(item.isSelected) selectCount++
        }
        return selectCount
    }

    fun hasSelectedFolder():Boolean {
        // Returns true at the first item that is both selected and a folder. Selected files alone
        // give false.
        for (item in items){
            if(item.isSelected && item.isDbFolder){
                return true
            }
        }
        return false
    }

    fun getSelectedItems():List<FileExtItem> {
        // A new list is built, but it holds the same item objects, so later toggles show through
        // it.
        val arrays= mutableListOf<FileExtItem>()
        for (item in items){
            if(item.isSelected){
                arrays.add(item)
            }
        }
        return arrays
    }

    /**
     * Resets every item and rebinds, and, like selectAll, it does not call onSelectionChanged.
     */
    fun clearSelection() {
        for (item in items){
            item.isSelected=false
        }
        notifyDataSetChanged()
    }

    fun getItems():MutableList<FileExtItem> {
        // Returns the internal list itself, not a copy.
        return items
    }
}
