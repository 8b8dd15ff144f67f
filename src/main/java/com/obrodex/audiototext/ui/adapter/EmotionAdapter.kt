/*
 * Shows a list of EmotionData as selectable rows, each with an icon and a label looked up from its
 * emotion_name. The caller fills the rows with setEmotions, marks one row with selectPosition and
 * hands over the current NewVoiceMember with setVoiceMember, and each of these redraws every row.
 * At bind time the selected row reads the member's play state to choose between its emotion icon
 * and the playing icon. A tap on any row reports its position and data to the registered
 * EmotionClickListener.
 */
package com.obrodex.audiototext.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemEmotionBinding
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.v120.bean.EmotionData
import com.obrodex.audiototext.v120.bean.NewVoiceMember
import com.obrodex.audiototext.v120.util.PlayState
import com.lordatia.audiototext.R

/**
 * mContext is used only to load the two row background drawables.
 */
class EmotionAdapter(private val mContext: Context) :
    RecyclerView.Adapter<EmotionAdapter.EmotionViewHolder>() {
    /**
     * Backing list for the rows; the isSelect flag on each element carries the selection, so the
     * adapter keeps no separate selected index.
     */
    private val mList = ArrayList<EmotionData>()
    private var listener: EmotionClickListener? = null
    /**
     * Held by reference and its state is read afresh on each bind, so a state change made on the
     * same object shows only after the next notify call.
     */
    private var voiceMember: NewVoiceMember? = null

    class EmotionViewHolder(val mBinding: ItemEmotionBinding) : RecyclerView.ViewHolder(mBinding.root) {}

    /**
     * Returns the adapter's own backing list rather than a copy, so edits through it change the
     * rows but cause no redraw until something calls a notify method.
     */
    fun getEmotionList(): ArrayList<EmotionData> {
        return this.mList
    }

    fun setClickListener(listener: EmotionClickListener?) {
        this.listener = listener
    }

    interface EmotionClickListener {
        fun onEmotionClick(position: Int, emotion: EmotionData)
    }

    /**
     * Any name outside the eight listed falls back to the "nuetral" icon; getEmotionLabel matches
     * the same names and falls back to the same entry.
     */
    fun getEmotionIcon(emotionName: String): Int {
        return when (emotionName) {
            "angry" -> R.drawable.ic_emotion_angry
            "happy" -> R.drawable.ic_emotion_happy
            "sad" -> R.drawable.ic_emotion_sad
            "surprise" -> R.drawable.ic_emotion_surprise
            "fear" -> R.drawable.ic_emotion_fear
            "hate" -> R.drawable.ic_emotion_hate
            "arousal" -> R.drawable.ic_emotion_arousal
            "nuetral" -> R.drawable.ic_emotion_nuetral

            else -> R.drawable.ic_emotion_nuetral
        }
    }

    fun getEmotionLabel(emotionName: String): String {
        return when (emotionName) {
            "angry" -> "愤怒"
            "happy" -> "开心"
            "sad" -> "悲伤"
            "surprise" -> "惊讶"
            "fear" -> "害怕"
            "hate" -> "厌恶"
            "arousal" -> "激动"
            "nuetral" -> "通用"

            else -> "通用"
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * The id is simply the row position, so after setEmotions replaces the list a row's id follows
     * its place, not its emotion.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmotionViewHolder {
        val binding = ItemEmotionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EmotionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EmotionViewHolder, position: Int) {
        // Skips a position that lies past the end of the current list.
        if (position >= mList.size) return
        if (mList[position].isSelect) {
            holder.mBinding.itemLayout.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.bg_item_blue_radiu_4
            )
            // While playing or loading, the selected item shows the playing icon in place of its
            // emotion icon. With no voice member or any other state, it shows its emotion icon.
            when (voiceMember?.state) {
                PlayState.STATE_PAUSE, PlayState.STATE_COMPLETE ->
                    holder.mBinding.ivEmotion.setImageResource(getEmotionIcon(mList[position].emotion_name))

                PlayState.STATE_PLAYING, PlayState.STATE_LOADING ->
                    holder.mBinding.ivEmotion.setImageResource(R.drawable.ic_emotion_playing)

                else ->
                    holder.mBinding.ivEmotion.setImageResource(getEmotionIcon(mList[position].emotion_name))
            }

        } else {
            holder.mBinding.itemLayout.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.bg_emotion_item_radiu
            )
            holder.mBinding.ivEmotion.setImageResource(getEmotionIcon(mList[position].emotion_name))
        }
        holder.mBinding.tvEmotionName.text = getEmotionLabel(mList[position].emotion_name)

        // The lambda keeps the position from this bind; it stays correct because every mutator of
        // the adapter ends in notifyDataSetChanged, which rebinds all rows.
        holder.mBinding.itemLayout.clickWithTrigger {
            listener?.onEmotionClick(position, mList[position])
        }
    }

    fun setEmotions(listDataBeans: List<EmotionData>) {
        mList.clear()
        mList.addAll(listDataBeans)
        notifyDataSetChanged()
    }

    fun setVoiceMember(newVoiceMember: NewVoiceMember) {
        this.voiceMember = newVoiceMember
        notifyDataSetChanged()
    }

    /**
     * Sets isSelect true only at position and false everywhere else; e.g. selectPosition(2) on
     * four rows leaves only index 2 selected, and a position outside 0..size-1, such as -1, clears
     * every selection.
     */
    fun selectPosition(position: Int) {
        mList.forEachIndexed { index, _ ->
            mList[index].isSelect = index == position
        }
        notifyDataSetChanged()
    }
}
