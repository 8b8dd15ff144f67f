/*
 * Shows a teleprompter settings screen where two seek bars pick the text size and the auto-scroll
 * speed, while the ViewModel holds the start delay. Font choices go through RecorderPromptPrefs
 * into the font size LiveData that the layout binds to. Speed and delay are written into
 * RecorderAutoScroller's preferences. Every change ends in refreshScroll, which reads the stored
 * values back and either stops or restarts the scroll, so values must be saved before it runs.
 * Scrolling stops in onPause and finish and starts again, after the full delay, in onResume.
 */
package com.obrodex.audiototext.ui.record.activity.recorderPrompt

import android.os.Bundle
import android.os.Handler

import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil

import com.obrodex.audiototext.binding.DialogPrompterSetBinding
import com.obrodex.audiototext.function.settings.text.RecorderPromptPrefs
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.DensityUtil
import com.obrodex.audiototext.weight.scrollview.ScrollViewHelper
import com.lordatia.audiototext.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LbPrompterSetActivity : Hilt_LbPrompterSetActivity() {
    private lateinit var binding: DialogPrompterSetBinding
    private val viewModel: LbPrompterSetViewModel by viewModels()

    private lateinit var recorderAutoScroller: RecorderAutoScroller

    @Inject
    lateinit var fontSizeSpSetter: RecorderPromptPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_prompter_set)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this

        binding.toolbar.titleBarText.setText(R.string.prompter_set)
        binding.toolbar.btnTitleBarBack.setOnClickListener {
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 字体大小
        val fontSize = fontSizeSpSetter.fontSize
        // The stored size is mapped to its seek-bar level, which sets both the initial bar
        // position and the line spacing.
        val fontIndex = fontSizeSpSetter.indexOfFontSize(fontSize)
        binding.textView.setLineSpacing(fontSizeSpSetter.getFontSpacingByLevel(fontIndex).toFloat(), 1.0f)
        viewModel.fontSizeLiveData.value = fontSize
        binding.fontSizeSeekBar.setDefaultPosition(fontIndex)
        // The callback gives a level, not a size; it is turned into a size, shown through the
        // LiveData, persisted, and then the scroll is restarted because the text height has
        // changed.
        binding.fontSizeSeekBar.setChangeCallbackListener { fontSizeSp ->
            val size: Float = fontSizeSpSetter.fontSizeForLevel(fontSizeSp)
            binding.textView.setLineSpacing(fontSizeSpSetter.getFontSpacing().toFloat(), 1.0f)
            viewModel.fontSizeLiveData.value = size
            fontSizeSpSetter.setFontSize(size)
            refreshScroll()
        }

        // 设置自动滚动
        this.recorderAutoScroller = RecorderAutoScroller(this, binding.scrollView)
        // The speed bar is seeded from the stored level, which RecorderAutoScroller keeps under
        // its scrollHeightPx key; level 0 means no scrolling.
        binding.speedSeekBar.setScrollLevelToScrollProgress(recorderAutoScroller.scrollHeightPx)
        binding.speedSeekBar.setChangeCallbackListener {
            AppLogger.log(TAG, "fsvScrollSpeed $it")
            recorderAutoScroller.setScrollHeightPx(it)
            refreshScroll()
        }
        // Replaces the ViewModel's initial 10 with the saved delay (default 5) before the
        // observers are attached, so they first see the saved value.
        viewModel.liveScrollDelaySecond.value = recorderAutoScroller.delaySecond

        // This observer must be registered before the refresh observer: LiveData notifies
        // observers in registration order, so the new delay is saved before refreshScroll reads it
        // back from the scroller.
        viewModel.liveScrollDelaySecond.observe(this) {
            recorderAutoScroller.setDelaySecond(it)
        }
        // 刷新滚动
        viewModel.liveScrollDelaySecond.observe(this) {
            AppLogger.log(TAG, "liveScrollDelaySecond $it")
            refreshScroll()
        }

        // Deferred to a later message because measured heights are still 0 inside onCreate; for
        // example, a 1000 px scroll view at density 3 gives a filler of 1000 - 90 = 910 px.
        Handler().postDelayed({
            AppLogger.log("", "scrollView.measuredHeight " + binding.scrollView.measuredHeight)
            AppLogger.log("", "scrollView.height " + binding.scrollView.height)
            AppLogger.log("", "textView.measuredHeight " + binding.textView.measuredHeight)
            AppLogger.log("", "textView.height " + binding.textView.height)
            // 处理滚动时上面的留白
            binding.ivFillView.layoutParams.height = binding.scrollView.measuredHeight - DensityUtil.dp2px(30f)
            // 清除一些焦点
            binding.contentLayout.clearFocus()
        }, 1)
    }

    /**
     * 刷新滚动状态
     */
    private fun refreshScroll() {
        // Level 0 on the speed bar stops scrolling; any other level restarts it with the stored
        // delay and level, so the text waits delaySecond seconds before it moves.
        if (binding.speedSeekBar.getCurrentProgressScrollLevel() == 0) {
            // 停止滚动
            recorderAutoScroller.stopScroll()
        } else {
            // 开始滚动
            ScrollViewHelper.reset(binding.scrollView)
            recorderAutoScroller.startScroll(recorderAutoScroller.delaySecond, recorderAutoScroller.scrollHeightPx)
        }
    }

    /**
     * Stopping removes pending scroll messages, so no tick reaches the view after the activity
     * closes; a second call, when onBackPressed also leads here, only removes nothing.
     */
    override fun finish() {
        AppLogger.log(TAG, "finish ")
        recorderAutoScroller.stopScroll()
        super.finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        AppLogger.log(TAG, "onDestroy ")
        super.onDestroy()
    }

    /**
     * Pausing cancels the tick chain; onResume starts it again through refreshScroll, which waits
     * the whole delay again.
     */
    override fun onPause() {
        recorderAutoScroller.stopScroll()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        refreshScroll()
    }

    companion object {
        private const val TAG = "PrompterSetActivity"
    }

}
