/*
 * Lists FileInfo audio files for import and turns row taps into calls on an AudioActionListener
 * supplied by the host. The host loads rows with setData, refreshes one row through updateItem,
 * and can read the live list with getItems. Each bind draws a row in one of two looks keyed on
 * isScanned. When it is set, the playback area with progress, elapsed time and total time is shown
 * and coloured as playing; otherwise the area is hidden and the row gets plain colours. APE files
 * get a toast instead of a play or seek callback.
 */
package com.obrodex.audiototext.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemImportAudioBinding
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.runc.file.scan.FileInfo
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.util.ClickUtils
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.file.util.getFormatFilesSize
import com.obrodex.audiototext.file.util.isApe
import com.obrodex.audiototext.weight.Highlighter
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import java.io.File

class ImportAudioAdapter(private val callback: AudioActionListener) :
    RecyclerView.Adapter<ImportAudioAdapter.AudioViewHolder>() {

    /**
     * Inflation and colour lookups use this context from AppContext rather than the parent view's
     * context.
     */
    private val context: Context = AppContext.getContext()
    private val items = arrayListOf<FileInfo>()
    private var keyword: String? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<FileInfo>, keyword: String?) {
        this.keyword = keyword
        items.clear()
        if (!CollectionUtil.isEmpty(list)) {
            items.addAll(list)
        }

        notifyDataSetChanged()
    }
    fun updateItem(bean : FileInfo) {
        // The lookup uses FileInfo equality, so a bean that matches no row is ignored without a
        // notify.
        val index = items.indexOf(bean) // 找到 bean 在 items 中的索引
        if (index >= 0) {
            items[index] = bean // 更新 items 中的数据
            // No payload-aware onBindViewHolder is overridden, so RecyclerView's default routes
            // this to the full bind and the payload 1 has no separate effect.
            notifyItemChanged(index, 1) // 只更新特定项
        }
    }

    // 提供一个方法供外部获取内部的 items
    fun getItems(): ArrayList<FileInfo> {
        // Returns the backing list itself. Changing it without a notify leaves the view out of
        // step.
        return items
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioViewHolder {
        val binding = ItemImportAudioBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return AudioViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {
        if (position >= items.size) {
            return
        }
        val localBean = items[position]
        val file = File(localBean.path)
        val fileName: String = file.name
        // With a non-empty keyword, the file name is shown with the keyword highlighted. A null or
        // empty keyword shows the name plain.
        if (!TextUtils.isEmpty(keyword)) {
            holder.binding.tvName.text = Highlighter.highlight(Color.parseColor("#72AEFF"), fileName, keyword)

        } else {
            holder.binding.tvName.text = fileName
        }
        // Both branches set the same button image, visibility and colours. Holders are recycled
        // and would otherwise keep the previous row's look.
        if (localBean.isScanned) {
            holder.binding.btnPlayer.setImageResource(R.drawable.pic_bf)
            holder.binding.layoutPlay.visibility = View.VISIBLE

            holder.binding.tvName.setTextColor(
                ContextCompat.getColor(context, R.color.btn_press_color)
            )
            holder.binding.rootLayout.setBackgroundColor(
                ContextCompat.getColor(context, R.color.item_on_play_bg)
            )
            // Elapsed scanTime as a percent of checksum, which is shown below as the total
            // duration. For example, 30,000 of 120,000 gives 25.
            val progress = localBean.scanTime * 100f / localBean.checksum
            holder.binding.seekBar.progress = progress.toInt()
            holder.binding.seekBar.setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Only user drags act here. Setting progress in the bind above does not
                    // trigger a seek.
                    if (fromUser) {
                        if (file.isApe()) {
                            CustomToast.showLongText(
                                context, context.getString(R.string.toast_the_audio_format_not_support_seek)
                            )
                        } else {
                            callback.onSeek(localBean, position, progress)
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })
            // The total comes from checksum and the elapsed time from scanTime, both through the
            // same formatter.
            holder.binding.tvPlayDuration.text = TimeUtils.formatDuration(localBean.checksum)
            holder.binding.tvPlayTime.text = TimeUtils.formatDuration(localBean.scanTime)
        } else {
            holder.binding.btnPlayer.setImageResource(R.drawable.pic_zt)
            holder.binding.layoutPlay.visibility = View.GONE

            holder.binding.tvName.setTextColor(
                ContextCompat.getColor(context, R.color.textColorBlack)
            )
            holder.binding.rootLayout.setBackgroundColor(
                ContextCompat.getColor(context, R.color.white)
            )
        }
        val lastmodtime: String = TimeUtils.formatMonthDayTime(file.lastModified())
        holder.binding.tvTime.text = lastmodtime
        holder.binding.tvSize.text = file.getFormatFilesSize()

        holder.binding.btnPlayer.setOnClickListener {
            if (file.isApe()) {
                CustomToast.instanceFor(context).showShortRes(R.string.not_support_this_format_please_import)
                return@setOnClickListener
            }
            // The flag is flipped before the callback, so the listener sees the new state. The row
            // itself is redrawn only when the host notifies.
            localBean.isScanned = !localBean.isScanned
            callback.onPlayToggle(localBean, position)
        }
        holder.itemView.setOnClickListener {
            // Repeat taps that ClickUtils.isFastClick(2000) reports as fast are dropped before
            // reaching onItemClick.
            if (ClickUtils.isFastClick(2000)) return@setOnClickListener
            callback.onItemClick(localBean, position)
        }
    }

    class AudioViewHolder(val binding: ItemImportAudioBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Implemented by the host. Position is the adapter position at bind time, and onSeek receives
     * the SeekBar progress value set by the user.
     */
    interface AudioActionListener {
        fun onPlayToggle(bean: FileInfo, position: Int)
        fun onItemClick(bean: FileInfo, position: Int)
        fun onSeek(bean: FileInfo, position: Int, progress: Int)
    }
}
