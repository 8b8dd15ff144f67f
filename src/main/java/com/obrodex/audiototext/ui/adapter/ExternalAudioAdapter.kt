/*
 * Shows audio files as list rows with name, modified time, size and length, plus an inline player
 * panel for any item whose playing flag is set. The adapter keeps its own copy of the list passed
 * to setData, along with a search keyword used when the file name is drawn. Row taps, play button
 * taps and user seek bar moves all go to the OnAudioItemActionListener, which must be set before
 * any row is tapped. setPlaying flips one item's flag and rebinds every row, so colours and the
 * player panel follow the item flags rather than any state kept in the views.
 */
package com.obrodex.audiototext.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.file.util.getFormatFilesSize
import com.obrodex.audiototext.filebatch.AudioFileRefresher
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.ui.file.activity.LbAudioFileSelectActivity.AudioFileSelectType
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.weight.Highlighter
import com.lordatia.audiototext.R
import java.io.File

/**
 * mAudioFileSelectType is read only in non-domestic builds, where it picks the label of the
 * right-hand text button.
 */
class ExternalAudioAdapter(
    private val mContext: Context,
    private var mAudioFileSelectType: AudioFileSelectType
) : RecyclerView.Adapter<ExternalAudioAdapter.ExternalAudioViewHolder>() {

    private val files = ArrayList<FileExtItem>()
    /**
     * Because this is lateinit, a click or seek before setOnItemActionListener (or a direct
     * assignment) throws UninitializedPropertyAccessException.
     */
    lateinit var mOnItemClickListener: OnAudioItemActionListener
    private var keyword: String? = null

    /**
     * Returns null rather than throwing for a position past the end; a negative position passes
     * the first check and is caught by the try as an index exception, also giving null.
     */
    private fun getItem(position: Int): FileExtItem? {
        if (position >= files.size) {
            return null
        }

        return try {
            files[position]
        } catch (e: Exception) {
            null
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExternalAudioViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_external_audio, parent, false)
        return ExternalAudioViewHolder(view)
    }

    override fun onBindViewHolder(holder: ExternalAudioViewHolder, position: Int) {
        if (position >= files.size) {
            return
        }

        val extItem = getItem(position) ?: return

        val file = File(extItem.filePath)
        AudioFileRefresher.refreshAudioFileInfo(extItem)

        holder.nameView.text = file.name
        holder.timeView.text = TimeUtils.formatMonthDayTime(file.lastModified())
        holder.sizeView.text = file.getFormatFilesSize()
        holder.lengthView.text = TimeUtils.formatDuration(extItem.audioLength)

        // Float division gives the played share in percent, for example curPos 30000 and
        // audioLength 120000 give 25.0, so the seek bar progress becomes 25.
        val percent: Float = extItem.curPos.toFloat() * 100 / extItem.audioLength
        holder.seekBar.progress = percent.toInt()
        holder.currentTimeView.text = TimeUtils.formatDuration(extItem.curPos)
        holder.durationView.text = TimeUtils.formatDuration(extItem.audioLength)


        // 根据播放状态设置播放按钮图标
        if (extItem.isPlaying) {
            holder.playButton.setImageResource(R.drawable.ic_player_playing)
            holder.nameView.setTextColor(ContextCompat.getColor(mContext, R.color.btn_press_color))
            holder.sizeView.setTextColor(ContextCompat.getColor(mContext, R.color.btn_press_color))
            holder.timeView.setTextColor(ContextCompat.getColor(mContext, R.color.btn_press_color))
            holder.lengthView.setTextColor(ContextCompat.getColor(mContext, R.color.btn_press_color))
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.item_on_play_bg))
            holder.playLayout.visibility = View.VISIBLE

        } else {
            holder.playButton.setImageResource(R.drawable.ic_player_pause)
            holder.nameView.setTextColor(ContextCompat.getColor(mContext, R.color.textColorBlack))
            holder.timeView.setTextColor(ContextCompat.getColor(mContext, R.color.tv_create_time))
            holder.sizeView.setTextColor(ContextCompat.getColor(mContext, R.color.tv_create_time))
            holder.lengthView.setTextColor(ContextCompat.getColor(mContext, R.color.tv_create_time))
            holder.rootLayout.setBackgroundColor(Color.WHITE)
            holder.playLayout.visibility = View.GONE
        }


        // Both branches replace the plain name set earlier; only the colour handed to Highlighter
        // depends on whether a keyword is present.
        if (!keyword.isNullOrEmpty()) {
            holder.nameView.text = Highlighter.highlight(Color.parseColor("#72AEFF"), file.name, keyword)
        } else {
            holder.nameView.text = Highlighter.highlight(Color.parseColor("#333333"), file.name, keyword)
        }

        // 点击事件监听
        holder.itemView.setOnClickListener {
            // The position is captured at bind time; since listeners are reassigned on every bind,
            // a recycled holder always reports the position it was last bound to.
            mOnItemClickListener.onItemClick(position)
        }

        // 播放按钮点击事件
        holder.playButton.setOnClickListener {
            mOnItemClickListener.onPlayClick(extItem, position)
        }

        // Only user drags are forwarded; the progress set above during binding arrives with
        // fromUser false, so rebinding never triggers onSeekTo, and the value passed is in the
        // same units as that progress.
        holder.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mOnItemClickListener.onSeekTo(extItem, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Domestic builds show only the run icon; other builds show the text button, and a select
        // type not listed below keeps whatever label the recycled holder had from its previous
        // bind.
        if (ChannelHelper.isDomesticBuild()) {
            holder.runButton.visibility =  View.VISIBLE
            holder.rightButton.visibility = View.GONE
        } else {
            holder.runButton.visibility =  View.GONE
            holder.rightButton.visibility = View.VISIBLE

            when (mAudioFileSelectType) {
                AudioFileSelectType.AUDIO_CONVERSION -> {
                    holder.rightButton.text = mContext.getString(R.string.conversion_format);
                }
                AudioFileSelectType.AUDIO_SPLIT -> {
                    holder.rightButton.text = mContext.getString(R.string.btn_to_split)
                }
                AudioFileSelectType.AUDIO_EDIT -> {
                    holder.rightButton.text = mContext.getString(R.string.btn_to_cut)
                }
                else -> {}
            }
        }
    }

    interface OnAudioItemActionListener {
        fun onItemClick(position: Int)
        fun onPlayClick(item: FileExtItem, position: Int)
        fun onSeekTo(item: FileExtItem, position: Int)
    }

    class ExternalAudioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tx_file_name)!!
        val timeView: TextView = itemView.findViewById(R.id.tx_file_time)!!
        val sizeView: TextView = itemView.findViewById(R.id.tv_file_size)!!
        val lengthView: TextView = itemView.findViewById(R.id.tv_audio_length)!!
        val rightButton: TextView = itemView.findViewById(R.id.btn_right)!!
        val runButton: ImageView = itemView.findViewById(R.id.btn_to_run)!!
        val playButton: ImageView = itemView.findViewById(R.id.btn_play)!!
        val playLayout: ConstraintLayout = itemView.findViewById(R.id.layout_play)!!
        val seekBar: SeekBar = itemView.findViewById(R.id.seek_bar)!!
        val currentTimeView: TextView = itemView.findViewById(R.id.tv_play_time)!!
        val durationView: TextView = itemView.findViewById(R.id.tv_play_duration)!!
        val rootLayout: LinearLayout = itemView.findViewById(R.id.root)!!
    }

    /**
     * A null or empty list clears the rows. The keyword is stored after notifyDataSetChanged, but
     * rows are rebound on a later layout pass, so the new keyword is still the one used.
     */
    fun setData(list: List<FileExtItem>?, keyword: String?) {
        files.clear()
        if (list != null && list.isNotEmpty()) {
            files.addAll(list)
        }
        notifyDataSetChanged()
        this.keyword = keyword
    }

    fun setOnItemActionListener(onItemClickListener: OnAudioItemActionListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return files.size
    }

    /**
     * Only the given item's flag changes; a previously playing item keeps its flag unless the
     * caller resets it too. An out-of-range position does nothing and triggers no refresh.
     */
    fun setPlaying(position: Int, isPlaying: Boolean) {
        val item = getItem(position)
        if (item != null) {
            item.isPlaying = isPlaying
            notifyDataSetChanged()
        }
    }
}
