/*
 * Binds one sound-effect row. It sets the title, a play or pause icon or a loading spinner, a
 * check mark and the text colours, all from the effect's play state and whether the row is
 * selected. A row counts as selected when the adapter marks it current or its url equals the
 * background music path saved in the text-to-voice config.
 */
package com.obrodex.audiototext.v120.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig as ProfileTextToVoiceConfig
import com.obrodex.audiototext.binding.ItemSelectOnlineMusicBinding
import com.obrodex.audiototext.ext.view.setVisible
import com.obrodex.audiototext.v120.bean.SoundEffect
import com.obrodex.audiototext.v120.util.PlayState
import com.lordatia.audiototext.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SoundEffectViewHolder(val binding: ItemSelectOnlineMusicBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // The content text is hidden once per holder and is never shown again, although
        // updateState still sets its colour.
        binding.contentText.setVisible(false)
    }

    private fun setEmptyViewEvent(binding: ItemSelectOnlineMusicBinding) {
        // This click only reports to analytics, and each bind sets the listener again.
        binding.emptyView.setOnClickListener { v ->
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }

    }

    companion object {
        private const val TAG = "OnlineMusicViewHolder"
    }


    fun bindData(bean: SoundEffect, current: Boolean) {
        binding.titleText.text = bean.name
        updateState(bean, current, binding)
        setEmptyViewEvent(binding)
    }

    private fun updateState(bean: SoundEffect, current: Boolean, binding: ItemSelectOnlineMusicBinding) {
        //更新播放暂停的ui
        when (bean.state) {
            // Completed and paused rows both show the pause icon. Loading and other states keep
            // whatever icon the recycled view last had.
            PlayState.STATE_COMPLETE, PlayState.STATE_PAUSE -> {
                binding.playButton.setImageResource(R.drawable.ic_player_pause)
            }
            PlayState.STATE_PLAYING -> {
                binding.playButton.setImageResource(R.drawable.ic_player_playing)
            }
            else -> {}
        }
        //加载中、暂停按钮显示动画
        if (bean.state === PlayState.STATE_LOADING) {
            // While loading, the spinner takes the button's place. INVISIBLE keeps the button's
            // space, so the row does not shift.
            binding.progressBar.visibility =  View.VISIBLE
            binding.playButton.visibility =  View.INVISIBLE
        } else {
            binding.progressBar.visibility =  View.INVISIBLE
            binding.playButton.visibility =  View.VISIBLE
        }

        // For example, a row with current false whose url equals the saved backgroundMusicExtPath
        // still shows the check mark.
        val isSelect = (bean.url == ProfileTextToVoiceConfig.getInstance().backgroundSetItem.backgroundMusicExtPath) || current
        if (isSelect) {
            binding.checkImage.visibility = View.VISIBLE
        } else {
            binding.checkImage.visibility = View.INVISIBLE
        }
        // Default colours apply only to an unselected, paused row. For example, an unselected row
        // in STATE_COMPLETE still gets the pressed colour.
        if (!isSelect && bean.state == PlayState.STATE_PAUSE) {
            binding.titleText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.textColorBlack))
            binding.contentText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.tv_create_time))
        } else {
            binding.titleText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.btn_press_color))
            binding.contentText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.btn_press_color))
        }
    }


}
