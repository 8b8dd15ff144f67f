/*
 * Shows a list of audio files with their name, modified time, size and length, plus a seek bar and
 * playback controls for the entry flagged as playing. The host loads entries with updateList,
 * which replaces the adapter's own list and keyword and redraws every row. setPlaying flips the
 * playing flag of an entry found by path. Row clicks, play taps and user seek moves are passed to
 * one OnItemClickListener, which must be registered before any of them happens.
 */
package com.obrodex.audiototext.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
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
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.ui.file.activity.LbAudioFileSelectActivity.AudioFileSelectType
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.file.util.getFormatFilesSize
import com.obrodex.audiototext.weight.Highlighter
import com.lordatia.audiototext.R
import java.io.File

/**
 * mAudioFileSelectType only matters on non-domestic builds, where it picks the label shown on the
 * right-hand text button.
 */
class ExternalAudioAdapter2(private val mContext: Context
    , private var mAudioFileSelectType: AudioFileSelectType
):RecyclerView.Adapter<ExternalAudioAdapter2.ExternalAudioViewHolder>() {

    private val tag="ExternalAudioAdapter"

    /**
     * The adapter owns this list; updateList copies entries into it instead of keeping the
     * caller's list.
     */
    private val items = ArrayList<FileExtItem>()
    /**
     * When not empty, this keyword switches the file-name highlight colour in onBindViewHolder.
     */
    private var keyword:String?=null



    /**
     * This is lateinit, so setOnItemClickListener has to run before the user taps a row, the play
     * button or the seek bar.
     */
    private lateinit var mOnItemClickListener: OnItemClickListener

    interface OnItemClickListener{
        fun onItemClick(position: Int)
        fun onPlayClick(item: FileExtItem,positiong:Int)
        /**
         * The second argument carries the seek bar's progress value, not the adapter position.
         */
        fun onSeekTo(item: FileExtItem,positiong:Int)
    }

    /**
     * Every view is looked up once, when the holder is created; the !! throws if the inflated
     * layout lacks one of these ids.
     */
    class ExternalAudioViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val fileName: TextView = itemView.findViewById(R.id.tx_file_name)!!
        val fileTime: TextView = itemView.findViewById(R.id.tx_file_time)!!
        val fileSize: TextView = itemView.findViewById(R.id.tv_file_size)!!

        val audioLength:TextView=itemView.findViewById(R.id.tv_audio_length)!!
        val btnRight: TextView = itemView.findViewById(R.id.btn_right)!!
        val btnToRun:ImageView=itemView.findViewById(R.id.btn_to_run)!!
        val btnPlay:ImageView=itemView.findViewById(R.id.btn_play)!!
        val layoutPlay:ConstraintLayout=itemView.findViewById(R.id.layout_play)!!
        val seekBar:SeekBar=itemView.findViewById(R.id.seek_bar)!!
        val playTime:TextView=itemView.findViewById(R.id.tv_play_time)!!
        val playDuration:TextView=itemView.findViewById(R.id.tv_play_duration)!!
        val root:LinearLayout=itemView.findViewById(R.id.root)!!


    }


    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExternalAudioViewHolder {
        return ExternalAudioViewHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.item_external_audio
                , parent
                , false
            )
        )
    }

    /**
     * Every styled view is set in both the playing and the idle branch, so a recycled holder does
     * not keep the previous row's colours or visibility.
     */
    override fun onBindViewHolder(holder: ExternalAudioViewHolder, position: Int) {
        if (position>=items.size){
            return;
        }

        // getSafeItem also returns null for a negative position, and then the row is left as it
        // was.
        val item=getSafeItem(position)
        if (item!=null){
            val file= File(item.filePath)
            holder.fileName.setText(file.name)
            holder.fileTime.setText(TimeUtils.formatSlashDateTime(file.lastModified()))
            holder.fileTime.setText(TimeUtils.formatMonthDayTime(file.lastModified()))
            holder.fileSize.setText(file.getFormatFilesSize())
            holder.audioLength.setText(TimeUtils.formatDuration(item.audioLength))
            // The playback position becomes a percentage of the length: curPos 30 of audioLength
            // 120 gives 25.0, so the progress is 25.
            val progress=(item.curPos*100.0f/item.audioLength)
            holder.seekBar.progress=progress.toInt()
            holder.playTime.text=TimeUtils.formatDuration(item.curPos)
            holder.playDuration.text=TimeUtils.formatDuration(item.audioLength)

            // 使用lambda对象设置监听器
            holder.itemView.setOnClickListener {
                mOnItemClickListener.onItemClick(position)
            }

            holder.btnPlay.setOnClickListener {
                mOnItemClickListener.onPlayClick(item,position)
            }

            holder.seekBar.setOnSeekBarChangeListener(
                object :SeekBar.OnSeekBarChangeListener{
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        if (fromUser){
                            // Only moves made by the user are forwarded, so setting progress in
                            // code above does not trigger a seek callback.
                            mOnItemClickListener.onSeekTo(item,progress)
                        }

                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                    }
                }
            )

            // The colour is picked from the keyword, and the name and keyword are passed to
            // Highlighter; an empty or null keyword selects the dark colour.
            if (!TextUtils.isEmpty(keyword)) {
                holder.fileName
                    .setText(Highlighter.highlight(Color.parseColor("#72AEFF"), file.name?:"", keyword))
            } else {
                holder.fileName
                    .setText(Highlighter.highlight(Color.parseColor("#333333"),  file.name?:"", keyword))
            }

            // Only a playing row shows the play layout with its seek bar and times, on a
            // highlighted background.
            if (item.isPlaying){
                holder.btnPlay.setImageResource(R.drawable.ic_player_playing)
                holder.fileName.setTextColor(ContextCompat.getColor(mContext, R.color.btn_press_color))
                holder.fileTime.setTextColor(ContextCompat.getColor(mContext, R.color.btn_press_color))
                holder.root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.item_on_play_bg))
                holder.fileSize.setTextColor(ContextCompat.getColor(mContext, R.color.btn_press_color))
                holder.audioLength.setTextColor( ContextCompat.getColor(mContext, R.color.btn_press_color))
                holder.layoutPlay.visibility=View.VISIBLE
            }else{
                holder.btnPlay.setImageResource(R.drawable.ic_player_pause)
                holder.fileName.setTextColor(ContextCompat.getColor(mContext, R.color.textColorBlack))
                holder.fileTime.setTextColor(ContextCompat.getColor(mContext, R.color.tv_create_time))
                holder.fileSize.setTextColor(ContextCompat.getColor(mContext, R.color.tv_create_time))
                holder.audioLength.setTextColor( ContextCompat.getColor(mContext, R.color.tv_create_time))
                holder.root.setBackgroundColor(Color.WHITE)
                holder.layoutPlay.visibility=View.GONE
            }
            // Domestic builds show the icon button instead, and the select type is not used.
            if (ChannelHelper.isDomesticBuild()){
                holder.btnToRun.visibility=View.VISIBLE
                holder.btnRight.visibility=View.GONE
            }else{
                holder.btnToRun.visibility=View.GONE
                holder.btnRight.visibility=View.VISIBLE
                // Any other select type sets no label.
                when(mAudioFileSelectType){
                    AudioFileSelectType.AUDIO_CONVERSION -> {
                        holder.btnRight.setText(mContext.getString(R.string.conversion_format))
                    }
                    AudioFileSelectType.AUDIO_SPLIT -> {
                        holder.btnRight.setText(mContext.getString(R.string.btn_to_split))
                    }
                    AudioFileSelectType.AUDIO_EDIT -> {
                        holder.btnRight.setText(mContext.getString(R.string.btn_to_cut))
                    }
                    else -> {
                    }
                }
            }
        }
    }



    override fun getItemCount(): Int {
        return items.size
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener){
        this.mOnItemClickListener=onItemClickListener
    }

    /**
     * An empty list, as judged by CollectionUtil, leaves the adapter empty, and the keyword is
     * still stored.
     */
    fun updateList(list:ArrayList<FileExtItem>,keyword:String?){
        items.clear()
        if (!CollectionUtil.isEmpty(list)){
            items.addAll(list)
        }

        this.keyword=keyword
        // A full refresh redraws every row, including its highlight.
        notifyDataSetChanged()
    }

    /**
     * The first entry whose path matches gets the new flag, and position is only logged. No match
     * changes nothing, and other entries keep their own flags.
     */
    fun setPlaying(path:String?,position:Int,playing:Boolean){
        AppLogger.d(tag,"setPlaying $path positiong:$position"+playing)
        var item=findItemByPath(path)
        item?.apply {
            this.isPlaying=playing
            notifyDataSetChanged()
            AppLogger.d(tag,"setPlaying notifyDataSetChanged")
        }
    }

    private fun findItemByPath(path:String?): FileExtItem? {
        for (item in items) {
            // This is a linear scan using ==, so it returns the first entry whose path is equal.
            if (item.filePath == path){
                return item
            }
        }
        return null
    }

    /**
     * It returns null rather than throwing for a position outside the list.
     */
    private fun getSafeItem(position: Int): FileExtItem? {
        if (position>=items.size){
            return null
        }
        // Negative indexes pass the size check above, and their exception is caught and logged
        // here.
        try {
            return items[position]
        } catch (e: Exception) {
            AppLogger.d("","getSafeItem "+e.message)
        }

        return null
    }

}
