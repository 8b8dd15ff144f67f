/*
 * Fills the rows of a file list from a FileExtItem by reading the name, modification time and size
 * from disk and the length and position from the item. Subclasses bind rows through the abstract
 * methods and call bindFileInfo and updatePlayState to do so. bindSearchHighlight runs afterwards
 * and marks the query in the already-filled title and content. Recycled holders keep their old
 * styling, so each play-state branch resets every colour, the background and the panel visibility.
 */
package com.obrodex.audiototext.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.FileSearchItemBinding
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.file.util.getFormatFilesSize
import com.obrodex.audiototext.weight.Highlighter
import com.lordatia.audiototext.R
import java.io.File

abstract class BaseFileViewHolder(val itemFileSearchBinding: FileSearchItemBinding) :
    RecyclerView.ViewHolder(itemFileSearchBinding.root) {

    abstract fun bindFileItem(fileExtItem: FileExtItem)

    abstract fun <T> bindPayload(fileExtItem: FileExtItem, payload: T)

    abstract fun reset()

    /**
     * 检索高亮
     */
    @SuppressLint("SetTextI18n")
    fun bindSearchHighlight(fileExtItem: FileExtItem, s: String?) {
        // A null query leaves the row as the other bind methods left it, so no text is
        // highlighted.
        if (null != s) {
            val file = File(fileExtItem.filePath)
            itemFileSearchBinding.titleText.text = Highlighter.highlight(
                Color.parseColor("#72AEFF"),
                file.name,
                s
            )
            // This re-highlights whatever text contentText holds now, so the content must be bound
            // before this call or the match is looked for in a previous item's text.
            itemFileSearchBinding.contentText.text = Highlighter.highlight(
                Color.parseColor("#72AEFF"),
                itemFileSearchBinding.contentText.text.toString(),
                s
            )
        }
    }

    protected fun updatePlayState(fileExtItem: FileExtItem) {
        // Database folder items skip this method, so their row keeps whatever play styling it had
        // before.
        if (!fileExtItem.isDbFolder) {
            val playing = fileExtItem.isPlaying
            // Each branch sets the same seven properties, so a recycled row that was playing
            // cannot keep the accent colours or the open play panel.
            if (playing) {
                itemFileSearchBinding.playButton.setImageResource(R.drawable.ic_player_playing)
                itemFileSearchBinding.titleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.btn_press_color))
                itemFileSearchBinding.contentText.setTextColor(ContextCompat.getColor(itemView.context, R.color.btn_press_color))
                itemFileSearchBinding.timeCreateText.setTextColor(ContextCompat.getColor(itemView.context, R.color.btn_press_color))
                itemFileSearchBinding.sizeText.setTextColor(ContextCompat.getColor(itemView.context, R.color.btn_press_color))
                itemFileSearchBinding.fileDuration.setTextColor(ContextCompat.getColor(itemView.context, R.color.btn_press_color))

                itemFileSearchBinding.playLayout.visibility = View.VISIBLE
                itemFileSearchBinding.topLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.item_on_play_bg
                    )
                ) //背景
            } else if (!playing) {
                itemFileSearchBinding.playButton.setImageResource(R.drawable.ic_player_pause)
                itemFileSearchBinding.titleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorBlack))
                itemFileSearchBinding.contentText.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorLightGray))
                itemFileSearchBinding.timeCreateText.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorLightGray))
                itemFileSearchBinding.sizeText.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorLightGray))
                itemFileSearchBinding.fileDuration.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorLightGray))

                itemFileSearchBinding.playLayout.visibility = View.GONE
                itemFileSearchBinding.topLayout.setBackgroundColor(Color.WHITE) //背景
            }
        }
    }

    /**
     * 界面
     */
    @SuppressLint("SetTextI18n")
    protected fun bindFileInfo(fileExtItem: FileExtItem) {
        val file = File(fileExtItem.filePath)
        itemFileSearchBinding.titleText.text = file.name
        itemFileSearchBinding.timeCreateText.text = TimeUtils.formatMonthDayTime(file.lastModified())
        itemFileSearchBinding.sizeText.text = file.getFormatFilesSize()
        // The total length is shown twice, once in the row and once in the play panel.
        itemFileSearchBinding.fileDuration.text = TimeUtils.formatDuration(fileExtItem.audioLength)
        itemFileSearchBinding.playDuration.text = TimeUtils.formatDuration(fileExtItem.audioLength)
        // Float division turns the position into a percent for the seek bar: curPos 30000 of
        // audioLength 120000 gives 25.0, which becomes 25. A zero length with zero position gives
        // NaN, which toInt turns into 0.
        val playProgress: Float =
            (fileExtItem.curPos * 100.0f / fileExtItem.audioLength)
        itemFileSearchBinding.seekBar.progress = playProgress.toInt()
        itemFileSearchBinding.playTime.text = TimeUtils.formatDuration(fileExtItem.curPos)
    }
}
