/*
 * Hosts a two-tab pager for picking an audio file for format conversion, splitting or cutting. The
 * mode comes from the launching intent, and every fragment is built with it. Both fragments report
 * the chosen file to the shared view model, which decides what happens next. Switching tabs
 * carries the search text from one fragment to the other and tells the view model which source is
 * active. Pausing the screen stops playback in both fragments.
 */
package com.obrodex.audiototext.ui.file.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.tabs.TabLayout
import com.obrodex.audiototext.binding.ActivityAudioFileSelectBinding
import com.obrodex.audiototext.filesource.tracking.trackTabEventClick
import com.obrodex.audiototext.ui.pager.FragmentListAdapter
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.ui.file.fragment.LbExternalAudioFragment
import com.obrodex.audiototext.ui.file.fragment.LbFileLibraryFragment
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LbAudioFileSelectActivity : Hilt_LbAudioFileSelectActivity() {

    private lateinit var binding: ActivityAudioFileSelectBinding
    /**
     * Kept so tab switches and onPause can reach the fragment directly; it is null until
     * initViewPager runs.
     */
    private var fileLibraryFragment: LbFileLibraryFragment? = null
    private var externalFragment: LbExternalAudioFragment? = null
    /**
     * Replaced by the intent extra in initData, which must run before initViewPager so the
     * fragments get the real mode.
     */
    private var fileSelectType: AudioFileSelectType = AudioFileSelectType.AUDIO_CONVERSION
    private val viewModel: LbAudioFileSelectViewModel by viewModels()

    /**
     * Public hook that lets other code stop preview playback in the external-audio tab.
     */
    fun stopExternalPlayback() {
        externalFragment?.stopPlayback()
    }

    enum class AudioFileSelectType {
        AUDIO_CONVERSION, AUDIO_SPLIT, AUDIO_EDIT
    }

    override fun initData() {
        //1.分割、裁剪、转换
        fileSelectType = intent.getSerializableExtra("key.data") as AudioFileSelectType
        val title = when (fileSelectType) {
            AudioFileSelectType.AUDIO_CONVERSION -> "音频格式转换"
            AudioFileSelectType.AUDIO_SPLIT -> "音频分割"
            AudioFileSelectType.AUDIO_EDIT -> "音频裁剪"
        }
        trackEventView(title)
    }

    override fun initView() {
        binding.titleBar.btnTitleBarBack.setOnClickListener { onBackPressed() }
        binding.tabLayout.addOnTabSelectedListener(tabListener)
        initViewPager()
    }

    /**
     * Tab positions match the order of the pager list built in initViewPager: 0 is external audio
     * and 1 is the file library.
     */
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            binding.viewPager.currentItem = tab.position
            if (tab.position == 0) { //外部音频
                viewModel.setStatisticTitle(R.string.statistic_external_audio)
                // The library's current search condition is copied into the external tab, so the
                // query follows the user across tabs.
                externalFragment?.setSearchText(fileLibraryFragment?.getCurrentSearchCondition())
            } else { //文件库
                viewModel.setStatisticTitle(R.string.statistic_file_library)
                // A null search text from the external tab becomes an empty string, so the library
                // still runs a search.
                fileLibraryFragment?.callSearch(externalFragment?.searchText ?: "")
            }
            // Reports the tab position together with the current mode.
            trackTabEventClick(tab.position, fileSelectType)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
        override fun onTabUnselected(tab: TabLayout.Tab) {}
    }

    private fun initViewPager() {
        // The insertion order below fixes the tab positions that tabListener relies on.
        val fragments: MutableList<Fragment> = ArrayList(2)
        val fragment1 = LbExternalAudioFragment()
        // The instance returned by newInstance is the one that is stored and paged, not fragment1
        // itself.
        externalFragment = fragment1.newInstance(fileSelectType)
        fragments.add(externalFragment!!)

        val fragment2 = LbFileLibraryFragment()
        fileLibraryFragment = fragment2.newInstance(fileSelectType)
        fragments.add(fileLibraryFragment!!)

        val adapter = FragmentListAdapter(supportFragmentManager, fragments)
        binding.viewPager.adapter = adapter
        //listener
        fileLibraryFragment?.setFileSourceListener(viewModel)
        externalFragment?.setFileSelectListener(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioFileSelectBinding.inflate(layoutInflater)
        // The emitter is handed over before initData, initView and initRequest run.
        viewModel.setViewCallbackEmitter(getViewCallbackEmitter())
        setContentView(binding.root)
        initData()
        initView()
        initRequest()
    }

    override fun onPause() {
        super.onPause()
        // Both fragments are stopped because a preview may still be playing in either one, visible
        // or not.
        externalFragment?.stopPlayback()
        fileLibraryFragment?.stopPlaybackIfPlaying()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun addViewsObserve() {
        // Copies each title the view model publishes into the title bar's text field, using the
        // activity as lifecycle owner.
        viewModel.title.observe(this, Observer { title: String? ->
            binding.titleBar.etTitleBarText.setText(title)
        })
    }

    fun stopFileLibraryPlayback() {
        fileLibraryFragment?.stopPlaybackIfPlaying()
    }
}
