/*
 * Shows sound effects in tabs, one page per classify, for the text-to-speech screen. onCreate
 * inflates the layout, starts the play view model, wires the back button and title, and records a
 * view event. It then subscribes to both view models and asks for the classify list. When that
 * list arrives, initViewPager builds the adapter and tabs from it, and selecting a page records a
 * click event named after that page's classify. The play view model is started in onCreate and
 * released in onDestroy, so it matches the activity's lifetime.
 */
package com.obrodex.audiototext.v120.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.obrodex.audiototext.binding.TabbedPagerBinding
import com.obrodex.audiototext.ext.view.setOnDebouncedClickListener
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.v120.bean.SoundEffectClassify
import com.obrodex.audiototext.v120.viewmodel.PlayVoiceViewModel
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * 文字转语音-音效页面
 */
@AndroidEntryPoint
class SoundEffectActivity : Hilt_SoundEffectActivity() {

    companion object {
        const val tag = "TEST"
    }

    private lateinit var mBinding: TabbedPagerBinding
    private val mSoundEffectViewModel: SoundEffectViewModel by viewModels()
    private val mPlayVoiceViewModel: PlayVoiceViewModel by viewModels()

    /**
     * Runs on each emission of the classify list, and the same list feeds both the listener and
     * the adapter, so a selected page position indexes the matching classify.
     */
    private fun initViewPager(list: List<SoundEffectClassify>) {
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                trackEventClick("文字转语音-音效", list[position].classifyname)
            }
        })
        val adapter = SoundEffectFragmentAdapter(this, list)
        mBinding.viewPager.adapter = adapter
        // Called after the adapter is set so that the tab layout can build its tabs from the
        // adapter's pages.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_voice_member)
        mPlayVoiceViewModel.onCreate()

        val titleBar = mBinding.titleBar
        titleBar.btnTitleBarBack.setOnDebouncedClickListener {
            onBackPressed()
        }
        titleBar.titleBarText.text = "音效"

        trackEventView("文字转语音-音效")

        // 观察数据
        observe(mSoundEffectViewModel)
        observe(mPlayVoiceViewModel)
        observe(mSoundEffectViewModel.mLiveSoundEffectClassify) {
            initViewPager(it)
        }

        // The request is made only after the observers above are in place.
        mSoundEffectViewModel.requestSoundEffectClassify()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPlayVoiceViewModel.onDestroy()
    }

}
