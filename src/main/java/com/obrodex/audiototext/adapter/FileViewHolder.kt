/*
 * Binds one audio-file row of a RecyclerView. bind() fills in the name, modification time,
 * duration and size from the file on disk. It then runs the state, play, red-dot and progress
 * updaters in that order. The state updater turns the item's numeric state string into label text,
 * colors and icons. It also stores a Boolean in itemView.tag, which the long-click listener reads
 * to allow or block the long-press callback. The red-dot updater can write a cleared highlight
 * flag back through update() while the row is being bound.
 */
package com.obrodex.audiototext.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.FileItemBinding
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.util.time.TimeUtils.formatDuration
import com.obrodex.audiototext.util.time.TimeUtils.formatMonthDayTime
import com.obrodex.audiototext.filebatch.AudioFileRefresher
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.runc.file.io.FileUtils2
import com.obrodex.audiototext.file.util.getFormatFilesSize
import com.obrodex.audiototext.weight.Highlighter
import com.obrodex.audiototext.weight.floatmenu.ItemLongClickListener
import com.lordatia.audiototext.R
import java.io.File

class FileViewHolder(val binding: FileItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * 高亮显示
     */
    private fun updateRedPoint(item: FileExtItem) {
        binding.run {
            val file = File(item.filePath)
            //根据文件修改时间判断是否继续高亮
            val fileInfo = item.dbFileInfoBean
            // The dot can show only when the stored bean asks for highlighting; a null bean or a
            // false flag hides it.
            if (fileInfo?.isNeedHighLight == true) {
                // While isRecentlyModified reports false for the file's lastModified, the dot
                // stays. Once it reports true, the highlight flag is cleared and saved through
                // update(), so later binds take the outer else branch.
                if (!FileUtils2.isRecentlyModified(file.lastModified())
                ) {
                    ivRedPoint.visibility = View.VISIBLE
                    AppLogger.i(TAG, "高亮 ${item.filePath}")
                } else {
                    item.setFileHighLightState(false)
                    item.update()
                    ivRedPoint.visibility = View.GONE
                }
            } else {
                ivRedPoint.visibility = View.GONE
            }
        }
    }

    private fun updateState(item: FileExtItem) {
        binding.run {
            val status = item.state
            // A null state leaves every view, including itemView.tag, as the previous bind set it.
            if (status != null) {
                // Unparseable strings come back as -1 and so are shown as a recognition failure.
                val state = parseStatus(status)
                //允许长按操作
                itemView.tag = true
                // The default icons are reset up front so a row recycled from a waiting item does
                // not keep the stop and disabled-settings icons; branches that set no icons rely
                // on this.
                ivShare.setImageResource(R.drawable.ico_48_fenxiang_light)
                ivFileSet.setImageResource(R.drawable.ic_ff_file_set)
                when (state) {
                    1 -> {
                        //语音识别成功
                        tvFileState.setText(R.string.convert_success)
                        buttomLayout.visibility = View.GONE
                        tvFileState.visibility = View.VISIBLE
                        ivShare.setImageResource(R.drawable.ico_48_fenxiang_light)
                        ivFileSet.setImageResource(R.drawable.ic_ff_file_set)
                        tvFileState.setTextColor(
                            AppContext.context.resources.getColor(
                                R.color.colorProcessing
                            )
                        )
                    }
                    -1 -> {
                        //语音识别失败
                        tvFileState.setText(R.string.convert_failed)
                        buttomLayout.visibility = View.GONE
                        tvFileState.visibility = View.VISIBLE
                        ivShare.setImageResource(R.drawable.ico_48_fenxiang_light)
                        ivFileSet.setImageResource(R.drawable.ic_ff_file_set)
                        tvFileState.setTextColor(
                            AppContext.context.resources.getColor(
                                R.color.colorErrorTips
                            )
                        )
                    }
                    // Waiting state: long press is blocked and the share slot shows a stop icon
                    // instead.
                    0 -> {
                        //等待转换，不允许长按操作
                        itemView.tag = false
                        tvFileState.setText(R.string.on_convert_wait)
                        buttomLayout.visibility = View.GONE
                        tvFileState.visibility = View.VISIBLE
                        ivShare.setImageResource(R.drawable.ic_stop_recognize_menu)
                        ivFileSet.setImageResource(R.drawable.ic_ff_file_set_false)
                        tvFileState.setTextColor(
                            AppContext.context.resources.getColor(
                                R.color.colorBackgroundProcess
                            )
                        )
                    }
                    // These states show no label, only the action bar; the bean check after the
                    // when may still reverse this.
                    2, 12, 20, 101 -> {
                        //只显示底部操作栏
                        tvFileState.visibility = View.GONE
                        buttomLayout.visibility = View.VISIBLE
                    }
                    100 -> {
                        //上传中
                        tvFileState.setText(com.fenvavan.R.string.uploading)
                        buttomLayout.visibility = View.GONE
                        tvFileState.visibility = View.VISIBLE
                        tvFileState.setTextColor(
                            AppContext.context.resources.getColor(
                                R.color.colorProcessing
                            )
                        )
                    }
                    102 -> {
                        //上传失败
                        tvFileState.setText(com.fenvavan.R.string.str_upload_fail)
                        buttomLayout.visibility = View.GONE
                        tvFileState.visibility = View.VISIBLE
                        tvFileState.setTextColor(
                            AppContext.context.resources.getColor(
                                R.color.colorErrorTips
                            )
                        )
                    }
                    33 -> {
                        //转换完成
                        tvFileState.setText(R.string.str_convert_complete)
                        buttomLayout.visibility = View.GONE
                        tvFileState.visibility = View.VISIBLE
                        tvFileState.setTextColor(
                            AppContext.context.resources.getColor(
                                R.color.colorProcessing
                            )
                        )
                    }
                    //翻译中
                    10 -> {
                        // For 10, 11 and 9 the label text and color are set but the label is
                        // hidden; it becomes visible only if the isShow check below shows it.
                        tvFileState.setText(R.string.str_translating)
                        buttomLayout.visibility = View.VISIBLE
                        tvFileState.visibility = View.GONE
                        tvFileState.setTextColor(
                            AppContext.context.resources.getColor(
                                R.color.colorProcessing
                            )
                        )
                    }
                    //翻译成功
                    11 -> {
                        tvFileState.setText(R.string.str_translate_complete)
                        buttomLayout.visibility = View.VISIBLE
                        tvFileState.visibility = View.GONE
                        tvFileState.setTextColor(
                            AppContext.context.resources.getColor(
                                R.color.colorProcessing
                            )
                        )
                    }
                    //翻译失败
                    9 -> {
                        tvFileState.setText(R.string.str_translate_fail)
                        buttomLayout.visibility = View.VISIBLE
                        tvFileState.visibility = View.GONE
                        tvFileState.setTextColor(
                            AppContext.context.resources.getColor(
                                R.color.colorErrorTips
                            )
                        )
                    }

                }

                //判断是否处于取消状态
                val fileExtItemInfo = item.dbFileInfoBean
                // Without a bean, the visibility chosen by the when stands; with one, this block
                // overrides it.
                if (fileExtItemInfo != null) {
                    // Example: state 2 with isShow true ends with the label visible and the bar
                    // hidden, although the when did the opposite; state 0 always shows the label
                    // here.
                    if (fileExtItemInfo.isShow || state == 0) {
                        tvFileState.visibility = View.VISIBLE
                        buttomLayout.visibility = View.GONE
                    } else {
                        tvFileState.visibility = View.GONE
                        buttomLayout.visibility = View.VISIBLE
                    }

                    // Cancel is applied last and overrides everything above, including restoring
                    // the normal icons for a state-0 row; itemView.tag is not touched, so a
                    // cancelled state-0 row still blocks long press.
                    if (fileExtItemInfo.isCancel) {
                        tvFileState.visibility = View.GONE
                        buttomLayout.visibility = View.VISIBLE
                        ivShare.setImageResource(R.drawable.ico_48_fenxiang_light)
                        ivFileSet.setImageResource(R.drawable.ic_ff_file_set)
                    }
                }
            }
        }

    }

    /**
     * 更新播放状态
     */
    private fun updatePlayState(item: FileExtItem) {
        binding.run {
            // Playing rows show the player layout and tint name, time, size and duration with the
            // press color; the else branch restores black and gray so a recycled row does not keep
            // the tint.
            if (item.isPlaying) {
                btnPlayer.setImageResource(R.drawable.pic_bf)
                tvFileName.setTextColor(AppContext.context.resources.getColor(R.color.btn_press_color))
                layoutPlay.visibility = View.VISIBLE
                tvCreateTime.setTextColor(
                    ContextCompat.getColor(
                        AppContext.context,
                        R.color.btn_press_color
                    )
                )
                tvFileSize.setTextColor(
                    ContextCompat.getColor(
                        AppContext.context,
                        R.color.btn_press_color
                    )
                )
                tvDuringTime.setTextColor(
                    ContextCompat.getColor(
                        AppContext.context,
                        R.color.btn_press_color
                    )
                )
            } else {
                btnPlayer.setImageResource(R.drawable.pic_zt)
                tvFileName.setTextColor(AppContext.context.resources.getColor(R.color.textColorBlack))
                layoutPlay.visibility = View.GONE

                tvCreateTime.setTextColor(
                    ContextCompat.getColor(
                        AppContext.context,
                        R.color.color_gray2
                    )
                )
                tvFileSize.setTextColor(
                    ContextCompat.getColor(
                        AppContext.context,
                        R.color.color_gray2
                    )
                )
                tvDuringTime.setTextColor(
                    ContextCompat.getColor(
                        AppContext.context,
                        R.color.color_gray2
                    )
                )
            }
        }
    }

    /**
     * 转换录音状态数值
     *
     * @param reStatus 文件状态字符串
     * @return 转换后文件状态，无法解析时为 -1
     */
    private fun parseStatus(reStatus: String): Int {
        // Example: "11" gives 11, while "abc" or "" throws, is logged, and leaves -1; a real "-1"
        // cannot be told apart from a parse failure.
        var state = -1
        try {
            state = reStatus.toInt()
        } catch (e: Exception) {
            AppLogger.e(TAG, "translateRecordStatusString $reStatus")
        }
        return state
    }

    private fun updateProgress(item: FileExtItem) {
        //刷新进度
        val progress = item.curPos * 100.0f / item.audioLength
        binding.seekBar.progress = progress.toInt()
        binding.tvPlayTime.text = formatDuration(item.curPos)
        binding.tvPlayDuration.text = formatDuration(item.audioLength)
    }

    /**
     * 长按
     */
    fun setLongClickListener(listener: ItemLongClickListener?) {
        // Each call installs a new wrapper, replacing any earlier one; a null listener still
        // consumes long presses.
        itemView.setOnLongClickListener(FileViewHolderLongClickListener(listener))
    }

    /**
     * Wraps the callback so that the per-row tag decides whether it fires.
     */
    private class FileViewHolderLongClickListener : View.OnLongClickListener {
        private val listener: ItemLongClickListener?

        /**
         * 长按构造器
         *
         * @param listener 回调监听
         */
        constructor(listener: ItemLongClickListener?) {
            this.listener = listener
        }

        override fun onLongClick(v: View): Boolean {
            //是否能进行操作
            val isCanOp = v.tag as? Boolean ?: true
            if (isCanOp) {
                if (listener != null) {
                    listener.onItemLongClick()
                }
            }
            // Returning true consumes the long press even when it is blocked or the listener is
            // null, so no ordinary click follows it.
            return true
        }
    }

    /**
     * 检查条目对象
     */
    fun checkItemPair(
        preFileExtItem: FileExtItem?,
        nextFileExtItem: FileExtItem
    ) {
        if (preFileExtItem == null) {
        }
    }

    fun bind(
        fileExtItem: FileExtItem, searchKey: String?
    ) {
        binding.apply {
            val file = File(fileExtItem.filePath)
            val filePath = fileExtItem.filePath
            // Runs before audioLength is read below for the duration text and by updateProgress.
            AudioFileRefresher.refreshAudioFileInfo(fileExtItem)
            // Hidden first so an empty path leaves no duration showing; in that case name, time
            // and size are not rewritten and keep whatever the views held.
            tvDuringTime.visibility = View.INVISIBLE
            if (!TextUtils.isEmpty(filePath)) {
                //设置文件名称
                val filename = file.name
                // With a non-empty search key, Highlighter colors the matching part of the name;
                // otherwise the plain name is set.
                if (!TextUtils.isEmpty(searchKey)) {
                    val ss = Highlighter.highlight(Color.parseColor("#72AEFF"), filename, searchKey)
                    tvFileName.text = ss
                } else {
                    tvFileName.text = filename
                }
                //设置创建时间
                val createTime = formatMonthDayTime(file.lastModified())
                tvCreateTime.text = createTime
                tvDuringTime.text = formatDuration(fileExtItem.audioLength)
                tvDuringTime.visibility = View.VISIBLE

                val fileSize = file.getFormatFilesSize()
                tvFileSize.text = fileSize
            }
            //设置更新状态
            updateState(fileExtItem)
            updatePlayState(fileExtItem)
            //更新 红点
            updateRedPoint(fileExtItem)
            //跟新进度
            updateProgress(fileExtItem)
        }
    }

    companion object {
        const val TAG = "FileViewHolder"
    }


}
