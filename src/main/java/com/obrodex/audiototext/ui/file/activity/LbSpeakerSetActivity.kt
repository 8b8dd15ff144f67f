/*
 * Shows a screen of four voice tabs and plays short previews of the selected voice. onCreate
 * inflates the binding, builds tabs and pager pages, registers for app events and starts the voice
 * request. onVoiceLoaded relabels the tabs and sorts each voice group into one of the four lists.
 * Tapping a voice arrives as event 1003, which drives the shared HdAudioPlayer and playingBean,
 * and every playback change posts event 1002 so the lists redraw.
 */
package com.obrodex.audiototext.ui.file.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obrodex.audiototext.ui.pager.FragmentListAdapter
import com.obrodex.audiototext.binding.ActivitySpeakerSetBinding
import com.obrodex.audiototext.runc.event.model.CodedEvent
import com.obrodex.audiototext.runc.player.exo.HdAudioPlayer
import com.obrodex.audiototext.util.player.exo.callback.MediaPlayerCallback
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.network.beans.speaker.AuchorVoiceBean
import com.obrodex.audiototext.network.api2.AnchorVoiceRequest
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.ui.file.fragment.LbSpeakerSetVpFragment
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.R

class LbSpeakerSetActivity : LbBaseActivity(), MediaPlayerCallback,
    AnchorVoiceRequest.AnchorVoiceCallback {

    private val TAG = "SpeakerSetActivity"

    private lateinit var mBinding: ActivitySpeakerSetBinding

    private var presenter: AnchorVoiceRequest? = null

    /**
     * Built at construction time with this activity, which implements MediaPlayerCallback, so the
     * onHdMediaPlayer methods below receive its callbacks.
     */
    private val audioPlayer = HdAudioPlayer(this@LbSpeakerSetActivity)
    /**
     * The voice item last started; its codes are compared with the tapped item to tell resume or
     * pause from switching to another voice.
     */
    private var playingBean: AuchorVoiceBean.DataBean.ListBean? = null
    private val fragments = ArrayList<Fragment>()

    private val mealVoiceList = ArrayList<AuchorVoiceBean.DataBean.ListBean>()
    private val mealFragment = LbSpeakerSetVpFragment()
    private val femaleVoiceList = ArrayList<AuchorVoiceBean.DataBean.ListBean>()
    private val femaleFragment = LbSpeakerSetVpFragment()
    private val boyVoiceList = ArrayList<AuchorVoiceBean.DataBean.ListBean>()
    private val boyFragment = LbSpeakerSetVpFragment()
    private val girlVoiceList = ArrayList<AuchorVoiceBean.DataBean.ListBean>()
    private val girlFragment = LbSpeakerSetVpFragment()

    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = FragmentListAdapter(supportFragmentManager, fragments)
        // Keeps all four pages alive while swiping; fragments must already be filled, which
        // initView does before calling this.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = adapter
        // The page listener moves the tab indicator and the tab listener moves the page, so the
        // tabs and pager stay in step both ways.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mBinding.tabLayout))
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mBinding.viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun initData() {}

    // Event 1003 carries the voice item whose play state was toggled
    private fun isVoiceChangeEvent(event: CodedEvent<*>): Boolean {
        if (event.eventCode != 1003) {
            return false
        }
        val bean = event.data as AuchorVoiceBean.DataBean.ListBean

        return true
    }

    override fun onXEventRecv(event: CodedEvent<*>) {
        super.onXEventRecv(event)
        if (!isVoiceChangeEvent(event)) return
        val listBean = event.data as AuchorVoiceBean.DataBean.ListBean
        if (event.eventCode == 1003) {
            // A running preview is paused when the same voice is tapped again and stopped when
            // another voice is tapped; the old item's flag is cleared either way.
            if (audioPlayer.isPlaying) {
                playingBean?.let {
                    it.isPlaying = false
                    val newCodes = listBean.codes
                    val oldCodes = it.codes
                    if (newCodes == oldCodes) {
                        audioPlayer.pause()
                    } else {
                        audioPlayer.stop(true)
                    }
                }
                postSolneRoEvent(CodedEvent<Any?>(1002))
            }
            // The item's isPlaying already holds the requested state. For example, with A playing
            // and B tapped on, A is stopped, B's mp3 is loaded because the codes differ, and
            // playingBean becomes B.
            if (listBean.isPlaying) {
                // A non-null url means a source was loaded before, so the same voice resumes
                // without reloading.
                if (audioPlayer.url != null) {
                    val newCodes = listBean.codes
                    val oldCodes = playingBean!!.codes
                    if (newCodes != oldCodes) {
                        audioPlayer.setDataSource(listBean.mp3)
                    }
                } else {
                    audioPlayer.setDataSource(listBean.mp3)
                }
                audioPlayer.start()
                playingBean = listBean
            } else {
                val newCodes = listBean.codes
                val oldCodes = playingBean!!.codes
                if (newCodes != oldCodes) {
                    audioPlayer.stop(true)
                }
            }
            postSolneRoEvent(CodedEvent<Any?>(1002))
        }
    }

    override fun initView() {
        mBinding.titleBar.title.setText(R.string.title_speaker_set_activity)
        mBinding.tabLayout.addTab(
                mBinding.tabLayout.newTab().setText(getString(R.string.spk_set_meal_voice))
        )
        mBinding.tabLayout.addTab(
                mBinding.tabLayout.newTab().setText(getString(R.string.spk_set_female_voice))
        )
        mBinding.tabLayout.addTab(
                mBinding.tabLayout.newTab().setText(getString(R.string.spk_set_boy_voice))
        )
        mBinding.tabLayout.addTab(
                mBinding.tabLayout.newTab().setText(getString(R.string.spk_set_girl_voice))
        )

        fragments.add(mealFragment)
        fragments.add(femaleFragment)
        fragments.add(boyFragment)
        fragments.add(girlFragment)

        setupViewPager(mBinding.viewPager)

        mBinding.titleBar.back.setOnClickListener { view: View? -> goBack() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackEventView("文字转语音转写页面-主播配音")
        // The binding must exist before initView, because mBinding is lateinit and initView uses
        // it.
        mBinding = ActivitySpeakerSetBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initData()
        initView()
        // Registering before the request means tap events from the pages are handled from the
        // start.
        registerEventBus()
        initRequest()
    }

    override fun initRequest() {
        super.initRequest()
        // Reuses the existing request object if initRequest runs again.
        presenter = presenter ?: AnchorVoiceRequest(this)
        presenter?.loadAnchorVoice()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    fun goBack() {
        onBackPressed()
    }

    override fun onVoiceLoaded(bean: AuchorVoiceBean) {
        if (bean.data == null) return
        mealVoiceList.clear()
        femaleVoiceList.clear()
        boyVoiceList.clear()
        girlVoiceList.clear()
        // Stops at the first null group or once the index passes the tab count, so at most four
        // groups are used. For example, classify "A" with 12 items gives the tab text "A(12)".
        for (i in bean.data.indices) {
            if (bean.data[i] == null) break
            if (i >= mBinding.tabLayout.tabCount) break
            val name = bean.data[i]!!.classify
            val count = bean.data[i]!!.list.size
            val tab = mBinding.tabLayout.getTabAt(i)
            tab?.text = "$name($count)"
            // The index picks the list, so the order of groups in the response decides which tab
            // they land in.
            when (i) {
                0 -> {
                    mealVoiceList.addAll(bean.data[i]!!.list)
                }
                1 -> {
                    femaleVoiceList.addAll(bean.data[i]!!.list)
                }
                2 -> {
                    boyVoiceList.addAll(bean.data[i]!!.list)
                }
                3 -> {
                    girlVoiceList.addAll(bean.data[i]!!.list)
                }
            }
        }
    }

    override fun onVoiceError(error: String) {}
    override fun onHdMediaPlayerACompletion() {
        AppLogger.log(TAG, "onHdMediaPlayerACompletion")
        // Does nothing if no preview has started. Otherwise it clears the flag and asks the lists
        // to redraw, so the item no longer shows as playing.
        playingBean?.let {
            it.isPlaying = false
            postSolneRoEvent(CodedEvent<Any?>(1002))
        }
    }

    override fun onHdMediaPlayerAError(error: String) {
        AppLogger.log(TAG, "onHdMediaPlayerAError")
        playingBean?.let {
            it.isPlaying = false
            postSolneRoEvent(CodedEvent<Any?>(1002))
        }
    }

    override fun onHdMediaPlayerAPause() {
        AppLogger.log(TAG, "onHdMediaPlayerAPause")
    }

    override fun onHdMediaPlayerAStart() {
        AppLogger.log(TAG, "onHdMediaPlayerAStart")
    }

    override fun onHdMediaPlayerLoadChanged(isLoading: Boolean) {
        AppLogger.log(TAG, "onHdMediaPlayerLoadChanged")
    }

    override fun onDestroy() {
        // Stops any running preview before release frees the player, and unregisters before the
        // base class is destroyed.
        if (audioPlayer.isPlaying) audioPlayer.stop(true)
        audioPlayer.release()
        unregisterEventBus()
        super.onDestroy()
    }
}
