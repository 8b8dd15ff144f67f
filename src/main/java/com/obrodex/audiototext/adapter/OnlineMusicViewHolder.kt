/*
 * Renders one row of the online audio list, then layers playback and selection styling on top.
 * bind sets the base look from the item's name and size, and gives position 0 its own style: a
 * disabled player icon, a light-blue title and no size text. Call updateState after bind, because
 * it only adds icon, color and check-mark changes for playing or selected items and never resets
 * them.
 */
package com.obrodex.audiototext.adapter

import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemSelectOnlineMusicBinding
import com.obrodex.audiototext.data.items.OnlineMusicItem
import com.lordatia.audiototext.R

/**
 * 在线音频列表item
 */
class OnlineMusicViewHolder(val binding: ItemSelectOnlineMusicBinding)
    : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: OnlineMusicItem, position: Int) {
        val titleTv = binding.titleText
        val timeTv = binding.contentText
        titleTv.text = item.musicName
        timeTv.text = item.musicSize
        // Position zero is styled apart from every other row. For example, position 0 hides the
        // size and shows ic_player_disable, while position 3 shows the size with ic_player_pause.
        if (position == 0) {
            timeTv.visibility = View.GONE
            binding.playButton.setImageResource(R.drawable.ic_player_disable)
            titleTv.setTextColor(
                    ContextCompat.getColor(
                            itemView.context,
                            R.color.color_light_blue
                    )
            )
        } else {
            titleTv.setTextColor(
                    ContextCompat.getColor(
                            itemView.context,
                            R.color.textColorBlack
                    )
            )
            timeTv.visibility = View.VISIBLE
            binding.playButton.setImageResource(R.drawable.ic_player_pause)
        }
        timeTv.setTextColor(
                ContextCompat.getColor(
                        itemView.context,
                        R.color.tv_create_time
                )
        )
        // Hiding the check mark here clears any selection left on a recycled row, and updateState
        // shows it again only when isSelected is true.
        binding.checkImage.visibility = View.INVISIBLE
    }

    /**
     * The playing styling runs first, so when an item is both playing and selected, the selection
     * branch overwrites the title color.
     */
    fun updateState(item: OnlineMusicItem, isSelected: Boolean, position: Int) {
        if (item.isPlaying) {
            binding.playButton.setImageResource(R.drawable.ic_player_playing)
            binding.titleText.setTextColor(
                    ContextCompat.getColor(
                            itemView.context,
                            R.color.btn_press_color
                    )
            )
            binding.contentText.setTextColor(
                    ContextCompat.getColor(
                            itemView.context,
                            R.color.btn_press_color
                    )
            )
        }
        if (isSelected) {
            // Row zero keeps its light-blue title even when selected, while other rows turn
            // btn_press_color.
            if (position == 0) {
                binding.titleText.setTextColor(
                        ContextCompat.getColor(
                                itemView.context,
                                R.color.color_light_blue
                        )
                )
            } else {
                binding.titleText.setTextColor(
                        ContextCompat.getColor(
                                itemView.context,
                                R.color.btn_press_color
                        )
                )
            }
            binding.contentText.setTextColor(
                    ContextCompat.getColor(
                            itemView.context,
                            R.color.btn_press_color
                    )
            )
            binding.checkImage.visibility = View.VISIBLE
        }
    }

    /**
     * Every row registers the same shared listener object, and a click only writes a debug log.
     */
    fun setClickListeners() {
        binding.emptyView.setOnClickListener(EmptyViewClickListener)
    }

    private object EmptyViewClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            Log.d("OnlineMusicViewHolder", "setEmptyViewEvent: ")
        }
    }
}
