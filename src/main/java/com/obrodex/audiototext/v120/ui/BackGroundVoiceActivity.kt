/*
 * Shows a tabbed screen for picking background sound from a list the background view model loads.
 * onCreate binds the layout, starts the play view model, wires the title bar, and registers the
 * list observer before calling doRequest, so the list it produces is already being watched. Each
 * list that arrives builds the pager and its tabs. The play view model's onCreate here is paired
 * with its onDestroy in the activity's onDestroy. The right title button saves background music as
 * switched off and closes the screen.
 */
package com.obrodex.audiototext.v120.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.obrodex.audiototext.binding.TabbedPagerBinding
import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig as ProfileTextToVoiceConfig
import com.obrodex.audiototext.data.items.BackgroundSetItem
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.ext.view.setVisible
import com.obrodex.audiototext.v120.bean.BackGroundVoiceData
import com.obrodex.audiototext.v120.viewmodel.PlayVoiceViewModel
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BackGroundVoiceActivity : Hilt_BackGroundVoiceActivity(){

    companion object {
        const val tag = "TEST"
    }

    /**
     * Both view models are scoped to this activity, so they survive configuration changes together
     * with it.
     */
    private val mBackGroundVoiceViewModel by viewModels<BackGroundVoiceViewModel>()
    private val mPlayVoiceViewModel by viewModels<PlayVoiceViewModel>()

    private lateinit var mBinding: TabbedPagerBinding

    /**
     * Called on every emission of the list, so each new list replaces the adapter and rebuilds
     * every page.
     */
    private fun initViewPager(list:List<BackGroundVoiceData>){
        val adapter = BackGroundVoiceFragmentAdapter(this, list)
        mBinding.viewPager.adapter = adapter
        // The tabs are rebuilt from the pager's adapter, so this must run after the adapter is
        // set.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_voice_member)
        mPlayVoiceViewModel.onCreate()
        mBinding.titleBar.run {
            btnTitleBarBack.clickWithTrigger {
                onBackPressed()
            }
            titleBarText.text = "选择背景音乐"
            btnTitleBarRight.setVisible(true)
            tvBtnTitleBarRight.text = "不使用背景音"
            // Disable background music and leave the screen
            btnTitleBarRight.clickWithTrigger {
                val backgroundSetItem = ProfileTextToVoiceConfig.getInstance().backgroundSetItem
                // A new item is built from the current one; only the two fields below are changed
                // on it before it is assigned back to the config.
                val newBackgroundSetItem =  BackgroundSetItem(backgroundSetItem)
                newBackgroundSetItem.enableBackgroundMusic = false
                // The path is cleared together with the flag, so no earlier music file stays
                // stored once music is off.
                newBackgroundSetItem.backgroundMusicExtPath = ""
                ProfileTextToVoiceConfig.getInstance().backgroundSetItem = newBackgroundSetItem
                finish()
            }
        }
        observe(mBackGroundVoiceViewModel)
        observe(mPlayVoiceViewModel)
        observe(mBackGroundVoiceViewModel.mLiveBackGroundVoiceData){
            initViewPager(it)
        }
        mBackGroundVoiceViewModel.doRequest()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super so the play view model is released last, matching its start in
        // onCreate.
        mPlayVoiceViewModel.onDestroy()
    }

}
