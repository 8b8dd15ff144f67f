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
        // Effect rows never show tvContent, although updateState still recolours it.
        binding.contentText.setVisible(false)
    }

    private fun setEmptyViewEvent(s: ItemSelectOnlineMusicBinding) {
        s.emptyView.setOnClickListener { v ->
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }

    }

    companion object {
        private const val TAG = "OnlineMusicViewHolder"
    }


    fun bindData(bean: SoundEffect, current: Boolean) {
        binding.titleText.text = bean.name
        updateState(bean, current, binding)
        // The listener is set again on every bind and only records the click.
        setEmptyViewEvent(binding)
    }

    private fun updateState(bean: SoundEffect, current: Boolean, s: ItemSelectOnlineMusicBinding) {
        //更新播放暂停的ui
        when (bean.state) {
            // Complete and pause share one icon. Loading and any other state keep the icon the row
            // last had, which can come from a recycled item.
            PlayState.STATE_COMPLETE, PlayState.STATE_PAUSE -> {
                s.playButton.setImageResource(R.drawable.ic_player_pause)
            }
            PlayState.STATE_PLAYING -> {
                s.playButton.setImageResource(R.drawable.ic_player_playing)
            }
            else -> {}
        }
        //加载中、暂停按钮显示动画
        if (bean.state === PlayState.STATE_LOADING) {
            s.progressBar.visibility =  View.VISIBLE
            s.playButton.visibility =  View.INVISIBLE
        } else {
            s.progressBar.visibility =  View.INVISIBLE
            s.playButton.visibility =  View.VISIBLE
        }

        // A row is selected when its url matches the saved background-music path or the caller
        // marks it current. Either way the check mark shows.
        val isSelect = (bean.url == ProfileTextToVoiceConfig.getInstance().backgroundSetItem.backgroundMusicExtPath) || current
        if (isSelect) {
            s.checkImage.visibility = View.VISIBLE
        } else {
            s.checkImage.visibility = View.INVISIBLE
        }
        // Only unselected paused rows use the normal colours. Playing, completed, loading or
        // selected rows are highlighted.
        if (!isSelect && bean.state == PlayState.STATE_PAUSE) {
            s.titleText.setTextColor(ContextCompat.getColor(s.root.context, R.color.textColorBlack))
            s.contentText.setTextColor(ContextCompat.getColor(s.root.context, R.color.tv_create_time))
        } else {
            s.titleText.setTextColor(ContextCompat.getColor(s.root.context, R.color.btn_press_color))
            s.contentText.setTextColor(ContextCompat.getColor(s.root.context, R.color.btn_press_color))
        }
    }


}
