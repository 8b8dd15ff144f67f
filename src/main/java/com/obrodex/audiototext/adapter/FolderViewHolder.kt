/*
 * Binds folder rows, each showing the folder's modification time, its name with the count of
 * direct entries, and a marker icon. A search query highlights the name. The marker shows only
 * while the item's database record asks for it and FileUtils2.isTimeExpired reports the folder
 * time as not expired. Once that time is expired, binding clears the flag and saves the record
 * through update, so later binds hide the marker without checking the time.
 */
package com.obrodex.audiototext.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.FolderItemBinding
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.runc.file.io.FileUtils2
import com.obrodex.audiototext.weight.Highlighter
import com.obrodex.audiototext.weight.floatmenu.ItemLongClickListener
import com.lordatia.audiototext.R
import java.io.File

class FolderViewHolder(val binding: FolderItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun setLongClickListener(listener: ItemLongClickListener?) {
        if (listener != null) {
            itemView.setOnLongClickListener(FolderLongClickListener(listener))
        }
    }

    /**
     * 选中的效果
     */
    fun updateSelection(item: FileExtItem?, fileExtItem: FileExtItem) {
        // Selection compares identity with ===, so a different object holding equal data stays
        // unselected. A null selection clears the background of every row.
        if (item != null) {
            if (item === fileExtItem) {
                binding.folderRoot.setBackgroundResource(R.color.divider_color)
            } else {
                binding.folderRoot.background = null
            }
        }
        if (item == null) {
            binding.folderRoot.background = null
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindFolder(fileItem: FileExtItem, s: String?, list: ArrayList<FileExtItem>?) {
        val filePath = fileItem.filePath
        // An empty path skips everything below, so a recycled row keeps its previous text and
        // icon.
        if (!TextUtils.isEmpty(filePath)) {
            val file = File(filePath)
            val time = TimeUtils.formatMonthDayTime(file.lastModified())
            binding.createTimeText.text = time
            if (!TextUtils.isEmpty(s)) {
                var fileSize = 0
                // listFiles returns null when the path is not a readable directory, and the count
                // then falls back to 0. A folder with three entries shows as "Name(3)".
                if (file.listFiles() != null) {
                    fileSize = file.listFiles()!!.size
                }
                val highlight = Highlighter.highlight(
                    Color.parseColor("#72AEFF"),
                    file.name,
                    s
                )
                // TextUtils.concat keeps the highlight spans, which joining with plain strings
                // would drop.
                binding.fileNameText.text = TextUtils.concat(highlight, "($fileSize)")
            } else {
                val fileSize = file.listFiles()?.size ?: 0
                binding.fileNameText.text = file.name + "(" + fileSize + ")"
            }
            if (null != fileItem.dbFileInfoBean) {
                val dbFileInfoBean = fileItem.dbFileInfoBean
                if (null != dbFileInfoBean &&
                    dbFileInfoBean.isNeedHighLight
                ) {
                    if (!FileUtils2.isTimeExpired(file.lastModified())) {
                        binding.folderIcon.visibility = View.VISIBLE
                        AppLogger.d("FolderViewHolder", "高亮 $filePath")
                    } else {
                        // The flag is written to storage during binding, so scrolling past an
                        // expired folder makes its record permanent.
                        fileItem.setFileHighLightState(false).update()
                        binding.folderIcon.visibility = View.GONE
                    }
                } else {
                    binding.folderIcon.visibility = View.GONE
                }
            } else {
                binding.folderIcon.visibility = View.GONE
            }
        }
    }
}
