/*
 * Shows voice-actor groups as tabs of a pager, one tab per group, with a locally stored "recently
 * used" group placed first. onCreate reads which feature opened the screen, sets up the title bar
 * and observers, and then asks VoiceMemberViewModel for the group list. Each emitted list goes to
 * initViewPager, which puts the recent group in front and binds the adapter and tab layout.
 * PlayVoiceViewModel is started in onCreate and stopped in onDestroy before the superclass call.
 */
package com.obrodex.audiototext.v120.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import java.lang.ref.WeakReference
import com.obrodex.audiototext.binding.TabbedPagerBinding
import com.obrodex.audiototext.db.utils.VoiceMemberListDbUtil
import com.obrodex.audiototext.ext.view.clickWithTrigger as setClickWithTrigger
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.v120.adapter.MemberFragmentAdapter
import com.obrodex.audiototext.v120.bean.NewClassifyVoiceMember
import com.obrodex.audiototext.v120.viewmodel.PlayVoiceViewModel
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VoiceMemberActivity : Hilt_VoiceMemberActivity() {
    private val mVoiceMemberViewModel by viewModels<VoiceMemberViewModel>()
    private val mPlayVoiceViewModel by viewModels<PlayVoiceViewModel>()
    private lateinit var mBinding: TabbedPagerBinding
    private var sourcePage = 0

    private companion object {
        /**
         * Weakly remembers the last list given the recent group, so that list can still be freed
         * once nothing else holds it.
         */
        var sPrefixedList: WeakReference<ArrayList<NewClassifyVoiceMember>>? = null
    }


    /**
     * 初始化ViewPager
     */
    private fun initViewPager(list: ArrayList<NewClassifyVoiceMember>) {
        // The recent group is rebuilt from the local member store on every emission, so it
        // reflects the store at that moment.
        val friendVoiceMembers =
            VoiceMemberListDbUtil.getInstance().allVoiceMember
        val recentGroup = NewClassifyVoiceMember("最近使用", friendVoiceMembers)
        // If the same list instance arrives again, slot 0 already holds the old recent group and
        // is replaced rather than inserted again. Otherwise a second copy would be added in front.
        // The list is changed in place, so the view model's LiveData value gains this group too.
        if (sPrefixedList?.get() === list) list[0] = recentGroup else list.add(0, recentGroup)
        sPrefixedList = WeakReference(list)
        val pagerAdapter =
            MemberFragmentAdapter(this, list)
        mBinding.viewPager.adapter = pagerAdapter
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
    }

    fun getFuncName(isCaption:Boolean=false):String{
        // Any sourcePage other than 0 to 3 falls back to the name for 0. Only 3 depends on
        // isCaption; for example, 3 with false gives the result-page name.
        val  name = when(sourcePage){
            0 -> "文字转语音"
            1-> "图片转语音"
            2-> "图片转文字"
            3->if(isCaption)"网页转语音" else "网页转语音结果页面"
            else-> "文字转语音"
        }
        return name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_voice_member)
       // Defaults to 0 when the extra is absent.
       sourcePage = intent.getIntExtra("key.source.page", 0)
        trackEventView("文字转语音转写页面-主播配音-多情感主播")
        mBinding.titleBar.btnTitleBarBack.setClickWithTrigger { onBackPressed() }
        mBinding.titleBar.titleBarText.text = "主播配音"
        observe(mPlayVoiceViewModel)
        observe(mVoiceMemberViewModel)
        // The cast assumes the emitted list is an ArrayList, which request supplies.
        observe(mVoiceMemberViewModel.mLiveList){
            initViewPager(it as ArrayList<NewClassifyVoiceMember>)
        }
        mPlayVoiceViewModel.onCreate()
        // Observers are registered first, so the fetched list reaches initViewPager.
        mVoiceMemberViewModel.request()
    }

    override fun onDestroy() {
        mPlayVoiceViewModel.onDestroy()
        super.onDestroy()
    }
}
