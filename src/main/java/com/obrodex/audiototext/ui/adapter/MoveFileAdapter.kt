/*
 * Lists FileExtItem entries as two kinds of row, folders and files, chosen by each item's
 * isDbFolder flag. setItems replaces the whole list and redraws it. getItemViewType picks the row
 * kind, onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the holder
 * back and fills it from a java.io.File built on the item's filePath. File rows show name,
 * modified time, size and an audio duration that is measured once and cached on the item. Folder
 * rows show name and modified time and pass taps to the FileClickListener.
 */
package com.obrodex.audiototext.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemMoveToSelectFileBinding
import com.obrodex.audiototext.binding.ItemMoveToSelectFolderBinding
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.file.util.getDurationMs
import com.obrodex.audiototext.file.util.getFormatFilesSize
import com.obrodex.audiototext.util.time.TimeUtils
import java.io.File

class MoveFileAdapter(
    private val mContext: Context,
    private val mCallback: FileClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mList = ArrayList<FileExtItem>()
    /**
     * View type codes are 0 for file rows and 1 for folder rows; onCreateViewHolder treats any
     * code other than 0 as a folder.
     */
    private val fileViewType = 0
    private val folderViewType = 1

    class FolderViewHolder(val binding: ItemMoveToSelectFolderBinding) : RecyclerView.ViewHolder(binding.root)
    class FileViewHolder(val binding: ItemMoveToSelectFileBinding) : RecyclerView.ViewHolder(binding.root)

    interface FileClickListener {
        fun onFileClick(item: FileExtItem)
    }

    fun setItems(list: List<FileExtItem>?) {
        mList.clear()
        // The !! is reached only after CollectionUtil.isEmpty reports the list as non-empty.
        // Otherwise the adapter ends up empty.
        if (!CollectionUtil.isEmpty(list)) {
            mList.addAll(list!!)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        // A position past the end reports the folder type instead of indexing out of range.
        if (position >= mList.size) return folderViewType
        return if (mList[position].isDbFolder) folderViewType
        else fileViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because getItemViewType gives the same answer here as when the holder was
        // created; a view type other than 0 or 1 leaves the holder unbound.
        when (getItemViewType(position)) {
            folderViewType -> bindFolder(holder as FolderViewHolder, position)
            fileViewType -> bindFile(holder as FileViewHolder, position)
        }
    }

    private fun bindFolder(holder: FolderViewHolder, position: Int) {
        val item = mList[position]
        val file = File(item.filePath)
        // For a path that does not exist, File.lastModified returns 0, so the shown time is the
        // epoch as formatted by TimeUtils.
        val createTime = TimeUtils.formatMonthDaySlashTime(file.lastModified())
        holder.binding.createTime.text = createTime
        holder.binding.fileName.text = file.name
        holder.binding.root.setOnClickListener { mCallback.onFileClick(item) }
    }

    private fun bindFile(holder: FileViewHolder, position: Int) {
        val item = mList[position]
        val file = File(item.filePath)
        holder.binding.fileName.text = file.name
        val createTime = TimeUtils.formatMonthDaySlashTime(file.lastModified())
        holder.binding.createTime.text = createTime

        if (file.exists()) {
            // Duration is read from the file only once and cached on the item
            if (item.audioLength < 0) {
                val duration = file.getDurationMs()
                item.audioLength = duration
            }
            holder.binding.duringTime.text = TimeUtils.formatDuration(item.audioLength)
            holder.binding.duringTime.visibility = View.VISIBLE
        } else {
            // A missing file records 0 and hides the duration; because 0 is not negative, later
            // binds do not measure this file again even if it appears.
            item.audioLength = 0
            holder.binding.duringTime.visibility = View.GONE
        }

        holder.binding.fileSize.text = file.getFormatFilesSize()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the adapter's mContext rather than the parent's context.
        return if (viewType == fileViewType) {
            FileViewHolder(
                ItemMoveToSelectFileBinding.inflate(
                    LayoutInflater.from(mContext),
                    parent,
                    false
                )
            )
        } else {
            FolderViewHolder(
                ItemMoveToSelectFolderBinding.inflate(
                    LayoutInflater.from(mContext),
                    parent,
                    false
                )
            )
        }
    }
}
