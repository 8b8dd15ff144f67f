/*
 * Binds one background track into a list row and mirrors its playback state on screen. bindData
 * sets the title and duration text, then updateState picks the play icon, swaps the progress bar
 * and button while loading, shows the check mark and chooses text colours. A row counts as checked
 * when the caller says so or when its url matches the background music path saved in the shared
 * config. Because of that, the saved choice stays marked even when the caller passes false.
 */
package com.obrodex.audiototext.v120.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemSelectOnlineMusicBinding
import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig as ProfileTextToVoiceConfig
import com.obrodex.audiototext.v120.bean.BackGroundVoice
import com.obrodex.audiototext.v120.util.PlayState
import com.lordatia.audiototext.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BackGroundVoiceViewHolder(val binding: ItemSelectOnlineMusicBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        private const val TAG = "OnlineMusicViewHolder"
    }

    /**
     * The listener only reports the click to the analytics helper, and it is set again on every
     * bind.
     */
    private fun setEmptyViewEvent(binding: ItemSelectOnlineMusicBinding) {
        binding.emptyView.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun updateState(voice: BackGroundVoice, isChecked: Boolean, binding: ItemSelectOnlineMusicBinding) {
        // Only the playing, paused and complete states change the icon; any other state, including
        // loading, leaves the icon the recycled row last showed.
        when (voice.state) {
            PlayState.STATE_PLAYING -> {
                binding.playButton.setImageResource(R.drawable.ic_player_playing)
            }
            PlayState.STATE_PAUSE, PlayState.STATE_COMPLETE -> {
                binding.playButton.setImageResource(R.drawable.ic_player_pause)
            }
            else -> {}
        }
        // Loading uses INVISIBLE rather than GONE, so the row keeps its space while the button is
        // hidden.
        if (voice.state == PlayState.STATE_LOADING) {
            binding.progressBar.visibility = View.VISIBLE
            binding.playButton.visibility = View.INVISIBLE
        } else {
            binding.progressBar.visibility = View.INVISIBLE
            binding.playButton.visibility = View.VISIBLE
        }

        val rowChecked = voice.url == ProfileTextToVoiceConfig.getInstance().backgroundSetItem.backgroundMusicExtPath || isChecked
        if (rowChecked) {
            binding.checkImage.visibility = View.VISIBLE
        } else {
            binding.checkImage.visibility = View.INVISIBLE
        }
        // The highlight colour applies when the row is checked or in any state other than pause.
        // For example, an unchecked row in STATE_COMPLETE is highlighted, while an unchecked
        // paused row gets the normal colours.
        if (rowChecked || voice.state != PlayState.STATE_PAUSE) {
            binding.titleText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.btn_press_color))
            binding.contentText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.btn_press_color))
        } else {
            binding.titleText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.textColorBlack))
            binding.contentText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.tv_create_time))
        }
    }

    fun bindData(bean: BackGroundVoice, isChecked: Boolean) {
        binding.titleText.text = bean.name
        binding.contentText.text = bean.duration
        updateState(bean, isChecked, binding)
        setEmptyViewEvent(binding)
    }
}
