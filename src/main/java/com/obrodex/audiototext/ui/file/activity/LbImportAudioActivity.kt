/*
 * Shows the device's audio files grouped by source tab, lets the user search, sort, preview-play
 * and import them, and opens pickers for importing a local file or several files at once. Two
 * scanners feed it through the ParseCallback methods: onFinished reacts to each scan finishing by
 * querying that scanner, and onGroupsLoaded spreads the returned groups over the tab fragments by
 * key. Play and import requests arrive as coded events 1100 and 1104; the activity posts 1101 when
 * playback state changes and 1102 once a second with progress. Setup runs in ON_CREATE observer
 * methods, which read binding, so onCreate inflates binding before registering the activity as its
 * own lifecycle observer.
 */
package com.obrodex.audiototext.ui.file.activity

import android.content.ContentResolver
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.obrodex.audiototext.binding.ActivityImportAudioBinding
import com.obrodex.audiototext.binding.TabImportAudioActivityBinding
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.ui.pager.FragmentListAdapter
import com.obrodex.audiototext.filesource.tracking.getFileSourceTabName
import com.obrodex.audiototext.filesource.tracking.trackImportSortStyleClick
import com.obrodex.audiototext.filesource.tracking.trackSelectTab
import com.obrodex.audiototext.config.gotoFileManagerActivity
import com.obrodex.audiototext.config.gotoImportPromptForResult
import com.obrodex.audiototext.config.gotoMainActivityFileFragment
import com.obrodex.audiototext.purchase.audioplayer.AudioPlayer
import com.obrodex.audiototext.config.scene.catalog.RecordUtil
import com.obrodex.audiototext.data.enums.EnResultType
import com.obrodex.audiototext.data.ui.EnAudioOperateResult
import com.obrodex.audiototext.data.usecase.AllAudioImportUseCase
import com.obrodex.audiototext.data.usecase.PlayerUseCase
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.function.channel.shortcut.PackageUtil
import com.obrodex.audiototext.runc.event.model.CodedEvent
import com.obrodex.audiototext.runc.file.scan.FileInfo as ScanFileBean
import com.obrodex.audiototext.runc.file.scan.ScanState
import com.obrodex.audiototext.runc.callback.ParseCallback
import com.obrodex.audiototext.runc.file.sortmap.AudioScanner
import com.obrodex.audiototext.runc.file.sortstyle.FullAudioScanner
import com.obrodex.audiototext.common.media.millisFloatToSeconds
import com.obrodex.audiototext.runc.permission.PermissionUtil
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.core.ResourceProvider
import com.obrodex.audiototext.ui.base.activity.showToast
import com.obrodex.audiototext.ui.file.activity.importMultiple.LbImportMultipleActivity
import com.obrodex.audiototext.ui.file.fragment.LbImportAudioVpFragment
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.main.util.AutoSplitModel
import com.obrodex.audiototext.ui.main.util.ImportAudioModel
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.file.util.UriUtil
import com.obrodex.audiototext.file.util.clearImportCache
import com.obrodex.audiototext.file.util.isFileSizeAllowImport
import com.obrodex.audiototext.weight.StrokeSpan
import com.obrodex.audiototext.weight.search.LbSearchView
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hosts the import screen and acts as the callback for both scanners, the search view, the tab
 * layout and the sort dialog. Per-tab state is kept in parallel lists (fragments, tabs,
 * tabTextViews, tabImageViews, selectIndicators) that share one index, which is also the index
 * into tabKeys, tabTitleRes and tabIconRes.
 */
@AndroidEntryPoint
class LbImportAudioActivity : Hilt_LbImportAudioActivity(), ParseCallback, LbSearchView.SearchCallback,
    TabLayout.OnTabSelectedListener, LbSortStyleSelectDialog.SelectCallback {

    /**
     * Opaque value read from the "key.data" extra and passed unchanged to every import, auto-split
     * and file-manager call.
     */
    private var importData: String? = null

    private lateinit var binding: ActivityImportAudioBinding

    /**
     * Held so that a new single-file import cancels any import still running in importJob.
     */
    private var importJob: Job? = null
    private var scanJob: Job? = null
    /**
     * The item last started playing; its isScanned flag marks it as playing, and stopPlaying and
     * the progress timer both act on it.
     */
    private var currentScanFile: ScanFileBean? = null

    /**
     * Scanner that handles the "DB_SCAN" type in onFinished; it answers queries until the full
     * folder scan has finished.
     */
    private val queryHandler = AudioScanner(this)

    /**
     * Folder scanner reporting "FULL_SCAN"; once its scanState is SCANNED, keyword queries go to
     * it instead of queryHandler.
     */
    private val scanner = FullAudioScanner(this)

    /**
     * Created on the first playback-start state and cancelled in onDestroy.
     */
    private var playTimer: Timer? = null

    /**
     * Main-thread handler used only for the delayed rescan after returning from settings;
     * onDestroy removes its pending callbacks.
     */
    private val scanHandler = Handler(Looper.getMainLooper())

    /**
     * Above API 29 there is a single page, the "All" tab; below it there are 11 pages, one per
     * tabKeys entry, so every loop over fragments.indices also bounds the tab arrays.
     */
    private val fragments = ArrayList<LbImportAudioVpFragment>(11).apply {
        this.clear()
        if (Build.VERSION.SDK_INT > 29) {
           add(LbImportAudioVpFragment())
        } else {
            for (i in 0..10) {
                add(LbImportAudioVpFragment())
            }
        }
    }

    private val player = AudioPlayer()

    /**
     * Index of the tab currently shown; the multiple-import button and its use case read the
     * fragment at this index.
     */
    private var selectedTabPosition: Int = 0

    private val tabs = arrayListOf<TabLayout.Tab>()

    /**
     * Holds each tab's red-dot view (ivRedPoint), not its icon, indexed like tabs.
     */
    private val tabImageViews = arrayListOf<ImageView>()

    /**
     * Scoped to this activity's ViewModelStore and created on the first read of value, as are the
     * other ViewModelLazy holders below.
     */
    private val importAudioModelHolder: ViewModelLazy<ImportAudioModel> =
        ViewModelLazy(
            ImportAudioModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory },
        )

    private val autoSplitModelHolder: ViewModelLazy<AutoSplitModel> =
        ViewModelLazy(
            AutoSplitModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory },
        )


    /**
     * Requests storage permission and runs the query only if it is granted. Sends the keyword to
     * the full scanner once its scan is SCANNED, otherwise to the faster queryHandler; either way,
     * results come back through onGroupsLoaded. The reload flag is stored before querying so
     * onGroupsLoaded can tell a re-sort from a new search.
     */
    private fun checkPermissionThenSearch(keyWord: String, reload: Boolean) {
        getPermissionCheckModel().requestStoragePermissions(this){
            sortReload = reload
            if (scanner.scanState == ScanState.SCANNED) {
                scanner.queryByKeyWord(keyWord)
            } else {
                queryHandler.queryList(keyWord)
            }

        }
    }

    /**
     * Field-injected by Hilt during super.onCreate, so it must not be read before then.
     */
    @Inject
    lateinit var resourceProvider: ResourceProvider

    private fun getImportAudioModel(): ImportAudioModel {
        return importAudioModelHolder.value
    }

    private fun getAutoSplitViewModel(): AutoSplitModel {
        return autoSplitModelHolder.value
    }


    private val tabTextViews: ArrayList<TextView> = arrayListOf()


    private val selectIndicators: ArrayList<View> = arrayListOf()

    /**
     * Copy of the latest "All" group; addAll copies the elements, so clearing the groups later in
     * onGroupsLoaded does not empty it.
     */
    private val scanFiles = ArrayList<ScanFileBean>()

    //tab数据定义开始-----------------------------------------------------------------------------------------------------
    private val tabKeys: Array<String> = arrayOf(
        "All",
        "SOLNERO",
        "WE_CHAT",
        "QQ",
        "RECORD",
        "OTHER",
        "DING_TALK",
        "ENTERPRISE_WECHAT",
        "BAIDU_SKYDIRVE",
        "TECENT_WEIYUN",
        "XIMALAYA"
    )

    private val tabTitleRes: IntArray = intArrayOf(
        R.string.fragment_main_import_tab_all,
        R.string.fragment_main_import_tab_record,
        R.string.we_chat,
        R.string.qq,
        R.string.system_recorder,
        R.string.other,
        R.string.dingding,
        R.string.enterprise_wechat,
        R.string.baidu_cloud,
        R.string.tencent_cloud,
        R.string.xmly
    )

    private val tabIconRes: IntArray = intArrayOf(
        R.drawable.ic_all_music,//all
        R.drawable.ic_tab_logo_st,
        R.drawable.ic_iaa_we_chat,
        R.drawable.ic_iaa_qq,
        R.drawable.ic_iaa_recorder,
        R.drawable.ic_iaa_other,
        R.drawable.ic_iaa_dd,//dingding
        R.drawable.ic_iaa_qy_wx,
        R.drawable.ic_iaa_baidu_cloud,
        R.drawable.ic_iaa_tx_wy,
        R.drawable.ic_iaa_xmly,
    )

    //tab数据定义结束-----------------------------------------------------------------------------------------------------

    private var sortDialog: LbSortStyleSelectDialog? = null

    private val permissionModelHolder: ViewModelLazy<LbPermissionCheckModel> =
        ViewModelLazy(
            LbPermissionCheckModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory },
        )


    private fun getPermissionCheckModel(): LbPermissionCheckModel {
        return permissionModelHolder.value
    }

    /**
     * Above API 29 this opens the system picker for openable audio with request code 1, handled in
     * the else branch of onActivityResult; below it, the in-app file manager is opened with
     * importData instead.
     */
    private fun pickLocalAudio() {
        trackHdEventButtonClick(
            this@LbImportAudioActivity,
            R.string.statistic_import_external,
            R.string.statistic_import_external,
            R.string.statistic_local_file
        )
        if (Build.VERSION.SDK_INT > 29) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "audio/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(intent, 1)
        } else {
            gotoFileManagerActivity(importData)
        }
    }

    /**
     * Always stops any current playback first, which clears the previous item's flag and posts
     * 1101. The new item then plays only if its isScanned flag is set; otherwise the call acts as
     * a stop. Plays from the item's path and posts 1101 so the lists can redraw the playing state.
     */
    private fun playAudio(fileInfo: ScanFileBean) {
        trackTask(this, R.string.statistic_import_audio_play)
        if (player.isPlaying) {
            player.stop()
            stopPlaying()
        }
        if (fileInfo.isScanned) {
            player.setDataSource(fileInfo.path)
            player.play()
            currentScanFile = fileInfo
            postSolneRoEvent(CodedEvent(1101))
        } else {
            player.stop()
            stopPlaying()
        }
    }

    /**
     * Caps tab counts for the title, e.g. 150 gives "99+" and 42 gives "42".
     */
    private fun formatCount(count: Int): String {
        return if (count > 99) "99+" else count.toString()
    }

    /**
     * Runs auto-split with importData only after the user confirms the import-limit dialog, and
     * then tracks the click.
     */
    private fun showAutoSplitDialog(file: File) {
        RecordUtil.showImportLimitDialog(this) {
            getAutoSplitViewModel().autoSplitAudio(file, importData)
            trackHdEventButtonClick(this@LbImportAudioActivity, R.string.statistic_import_limit_popup, R.string.statistic_auto_split)
        }
    }

    /**
     * Playback is stopped before importing the file. The size check uses the item's checksum: a
     * file that fails it goes to the auto-split dialog, otherwise the import model imports it, and
     * its result arrives through the observers in initImportAudio.
     */
    private fun importAudioToMp3(fileInfo: ScanFileBean) {
        importJob?.cancel()
        importJob = lifecycleScope.launch {
            val file = File(fileInfo.path)
            if (player.isPlaying) {
                player.stop()
                currentScanFile?.isScanned = false
                postSolneRoEvent(CodedEvent(1101))
            }
            if (!file.isFileSizeAllowImport(fileInfo.checksum)) {
                showAutoSplitDialog(file)
            } else {
                getImportAudioModel().importSingleFile(importData, file)
            }
        }
    }


    /**
     * Does not touch the player itself; callers stop or pause it first. This only clears the
     * playing flag on currentScanFile and posts 1101 so the lists redraw.
     */
    private fun stopPlaying() {
        val playingFile = currentScanFile
        if (playingFile != null) {
            playingFile.isScanned = false
            postSolneRoEvent(CodedEvent(1101))
        }
    }

    /**
     * The dialog is created once and then reused; each time it is shown, it is preset with the
     * sort style stored in AppPreferences.
     */
    private fun showSortDialog() {
        trackHdEventButtonClick(
            this@LbImportAudioActivity, R.string.statistic_import_external, R.string.statistic_import_external,
            R.string.statistic_sort
        )
        lifecycleScope.launch {
            if (sortDialog == null) {
                sortDialog = LbSortStyleSelectDialog(this@LbImportAudioActivity)
            }
            if (sortDialog != null) {
                sortDialog?.setCallback(this@LbImportAudioActivity)
                sortDialog?.setmSortStyle(AppPreferences.getInstance().importFileSortStyle)
                sortDialog?.show()
            }
        }

    }

    /**
     * Converts the position to seconds with millisFloatToSeconds before seeking; it has no effect
     * unless something is playing.
     */
    fun seekTo(millis: Long) {
        if (player.isPlaying) {
            player.seekTo(millis.millisFloatToSeconds())
        }
    }

    /**
     * True when the current query comes from a sort change, so onGroupsLoaded then leaves the red
     * dots as they are.
     */
    private var sortReload = false

    override fun onSearchFocused() {
        trackEventClick("导入外部音频首页", "搜索")
        trackTask(this, R.string.statistic_import_audio_search)
    }

    override fun onItemsLoaded(type: String, search: String, items: List<ScanFileBean>) {
    }

    /**
     * Auto search always reloads every file with an empty keyword; the data argument is ignored.
     */
    override fun onAutoSearch(data: String) {
        checkPermissionThenSearch("", false)
    }

    override fun onItemUpdated(type: String, keyWord: String, currentCount: Int) {
        CustomToast.showThrottledRes(this, currentCount)
    }


    /**
     * Can be called from a scanner thread, so the view work is posted with runOnUiThread. Each
     * group's list is cleared after it is handed to its fragment, and the whole map is cleared
     * afterwards.
     */
    override fun onGroupsLoaded(
        type: String,
        keyWord: String,
        groups: ConcurrentHashMap<String, ArrayList<ScanFileBean>>
    ) {

        AppLogger.d(TAG, "onAudioScannerQueryAllResult $type")
        if (isFinishing) {
            return
        }
        if (groups.containsKey("All")) {
            val all = groups["All"] as ArrayList<ScanFileBean>
            scanFiles.clear()
            scanFiles.addAll(all)
        }
        runOnUiThread {
            var firstAudioFragmentIndex = -1
            for (i in fragments.indices) {
                if (groups.containsKey(tabKeys[i])) {
                    val list = groups[tabKeys[i]] as ArrayList<ScanFileBean>
                    tabTextViews[i].text =
                        String.format(
                            getString(tabTitleRes[i]) + "(%s)",
                            formatCount(CollectionUtil.size(list))
                        )
                    AppLogger.d(TAG, "fragment ${getString(tabTitleRes[i])}  ${list.size}")
                    fragments[i].refreshList(list, keyWord)
                    // A red dot marks a tab with matches for a non-empty keyword; a plain reload
                    // with an empty keyword hides all dots.
                    if (!sortReload) {
                        if (TextUtils.isEmpty(keyWord) || CollectionUtil.isEmpty(list)) {
                            tabImageViews[i].visibility = View.GONE
                        } else {
                            tabImageViews[i].visibility = View.VISIBLE
                        }
                    }
                    if (firstAudioFragmentIndex < 0 && list.size > 0) {
                        firstAudioFragmentIndex = i
                    }
                    groups[tabKeys[i]]?.clear()
                }
            }
            groups.clear()
            // Keeps the user on a later page if one is open, e.g. first non-empty tab 3 with page
            // 1 shown selects tab 3, but page 5 shown stays on 5. With no non-empty tab the index
            // is -1, so the current page, at least 0, wins.
            if (binding.viewPager.currentItem > firstAudioFragmentIndex) {
                firstAudioFragmentIndex = binding.viewPager.currentItem
            }
            if (firstAudioFragmentIndex >= 0 && tabs.size > firstAudioFragmentIndex
                && tabImageViews.size > firstAudioFragmentIndex
            ) {
                tabImageViews[firstAudioFragmentIndex].visibility = View.GONE
                binding.tabLayout.selectTab(tabs[firstAudioFragmentIndex])
            }
            if (player.isPlaying) {
                player.stop()
                stopPlaying()
            }
        }
        // Re-evaluates the multiple-import button for the selected tab once the lists have
        // changed.
        lifecycleScope.launch {
            setMultipleButton(selectedTabPosition)
        }
    }

    /**
     * Enables the multiple-import row only when the fragment at the given position has at least
     * one audio item; otherwise the row is disabled and shown with the disabled icon and color.
     */
    private suspend fun setMultipleButton(position: Int) {
        withContext(Dispatchers.Main) {
            if (fragments[position].getAudioList().size > 0) {
                binding.rlMultipleImport.isEnabled = true
                binding.ivTitleBarRight1.setImageResource(R.drawable.ic_multiple_choice)
                binding.tvMultipleImport.setTextColor(
                    resourceProvider.getColor(
                        R.color.textColorBlack
                    )
                )
            } else {
                binding.ivTitleBarRight1.setImageResource(R.drawable.ic_multiple_choice_disable)
                binding.tvMultipleImport.setTextColor(
                    resourceProvider
                        .getColor(R.color.color_multiple_disable)
                )
                binding.rlMultipleImport.isEnabled = false
            }
        }

    }



    /**
     * The auto-split result opens the main file screen at the destination path, and a CANCEL
     * result dismisses the split progress dialog.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAutoSplit() {
        AppLogger.d(TAG, "initAutoSplit")
        getAutoSplitViewModel().itemLiveData.observe(this) { bean ->
            AppLogger.d(TAG, "liveGotoBean $bean")
            gotoMainActivityFileFragment(bean.destPath)
        }

        getAutoSplitViewModel().resultLiveData.observe(this) { resultType ->
            AppLogger.d(TAG, "liveOperateResult ${resultType.resultType} ")
            if (resultType.resultType == EnResultType.CANCEL) {
                DialogHelper.dismissDialogSafely(getAutoSplitViewModel().progressDialog)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initImportAudio() {
        AppLogger.d(TAG, "initImportAudio")
        getImportAudioModel().destFileLiveData.observe(this) { bean ->
            AppLogger.d(TAG, "mImportAudioModel liveGotoBean ${bean.absolutePath}")
            gotoMainActivityFileFragment(bean.absolutePath)
        }

        // The import cache is cleared on every result, whatever its value; only SUCCESS and FAIL
        // show a toast.
        getImportAudioModel().resultLiveData.observe(this) { result ->
            clearImportCache()
            AppLogger.d(TAG, "mImportAudioModel liveResult ${result.result}")
            when (result.result) {
                EnAudioOperateResult.SUCCESS -> {
                    CustomToast.showShortRes(this, R.string.toast_imt_audio_is_stored_int_file)
                }
                EnAudioOperateResult.FAIL -> {
                    CustomToast.showShortRes(this, R.string.toast_audio_import_failed)
                }

                else -> {
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initPlayerView() {
        AppLogger.d(TAG, "initPlayerView")
        // Player state 1 starts the progress ticks and state 2 marks the current item as stopped.
        subscribeOnLifecycle(transientDataProvider.observe(PlayerUseCase::class.java)
            .subscribe { puc ->
                val (state) = puc
                if (state == 1) {
                    if (playTimer == null) {
                        playTimer = Timer()
                    }
                    // Each tick runs on the Timer's own thread every second after a one-second
                    // delay, and reports progress only while the current item is flagged as
                    // playing.
                    playTimer?.scheduleAtFixedRate(
                        object : TimerTask() {
                            override fun run() {
                                currentScanFile?.let { c ->
                                    if (c.isScanned) {
                                        // getCurrentPosition is scaled by 1000 into scanTime, e.g.
                                        // 2.5 becomes 2500, then sent with event 1102.
                                        c.scanTime =
                                            (player.getCurrentPosition() * 1000.00).toLong()
                                        postSolneRoEvent(
                                            CodedEvent(
                                                1102,
                                                currentScanFile,
                                                ScanFileBean::class.java
                                            )
                                        )
                                    }
                                }
                            }
                        },
                        TimeUnit.SECONDS.toMillis(1),
                        TimeUnit.SECONDS.toMillis(1)
                    )
                } else if (state == 2) {
                    stopPlaying()
                }
            })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initScanner() {
        AppLogger.d(TAG, "initScanner")
        // The first scan starts only after storage permission is granted; the job is kept so that
        // onDestroy can cancel it.
        getPermissionCheckModel().requestStoragePermissions(this){
            scanJob = lifecycleScope.launch {
                startScan()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initSearchView() {
        AppLogger.d(TAG, "initSearchView")
        binding.searchView.setCallback(this@LbImportAudioActivity)
        // Automatic searching while typing is off, so queries run from onSearch, onSearchCleared
        // or onAutoSearch.
        binding.searchView.setAutoSearchEnable(false)
    }

    /**
     * Builds one custom tab per fragment and fills the parallel per-tab lists in the same index
     * order. Tab 0 starts styled as selected; above API 29 there is only that one tab, so the tab
     * bar and divider are hidden.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTabLayout() {
        AppLogger.d(TAG, "initTabLayout")
        for (i in fragments.indices) {
            val tab = binding.tabLayout.newTab()
            val tabImportAudioBinding = TabImportAudioActivityBinding.inflate(layoutInflater)
            val tabText = tabImportAudioBinding.tabTextView
            tabText.text = getString(tabTitleRes[i])
            if (i == 0) {
                tabText.setTextColor(ContextCompat.getColor(this, R.color.black))
                tabImportAudioBinding.selectIndicator.visibility = View.VISIBLE
                tabText.typeface =
                    Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                tabText.setTextColor(ContextCompat.getColor(this, R.color.textColorBlack))
                tabImportAudioBinding.selectIndicator.visibility = View.INVISIBLE
            }
            tabTextViews.add(tabText)
            tabImportAudioBinding.tabImageView.setImageResource(tabIconRes[i])
            tabImageViews.add(tabImportAudioBinding.ivRedPoint)
            tab.customView = tabImportAudioBinding.root
            binding.tabLayout.addTab(tab)
            tabs.add(tab)
            selectIndicators.add(tabImportAudioBinding.selectIndicator)
        }
        binding.tabLayout.addOnTabSelectedListener(this@LbImportAudioActivity)

        if (Build.VERSION.SDK_INT > 29) {
            binding.tabLayout.visibility =View.GONE
            binding.divide.visibility = View.GONE
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        AppLogger.d(TAG, "initTitleBar")
        binding.titleBarText.text = StrokeSpan.createStroked(getString(R.string.title_import_external_audio))
        binding.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }
        // The local-file picker is opened only after storage permission is granted.
        binding.btnTitleBarRight1.setOnClickListener {
            getPermissionCheckModel().requestStoragePermissions(this){
                pickLocalAudio()
                trackEventClick("导入音频转文字首页","本机文件")
            }
        }
        // The sort button is hidden and gets no click listener when ChannelHelper reports a
        // domestic build.
        if (ChannelHelper.isDomesticBuild()) {
            binding.btnTitleBarRight2.visibility = View.GONE
        } else {
            binding.btnTitleBarRight2.visibility = View.VISIBLE
            binding.btnTitleBarRight2.setOnClickListener {
                showSortDialog()
                trackEventClick("导入音频转文字首页","排序")
            }
        }

        binding.rlMultipleImport.setOnClickListener {
            trackEventClick("导入音频转文字首页","多选")
            // Registers the selected tab's audio list and importData as an AllAudioImportUseCase
            // before starting the multiple-import screen.
            transientDataProvider.register(AllAudioImportUseCase(fragments[selectedTabPosition].getAudioList(), importData))
            val intent = Intent(this@LbImportAudioActivity, LbImportMultipleActivity::class.java)
            startActivity(intent)
        }
        binding.ivPrompt.setOnClickListener {
            trackHdEventButtonClick(
                this@LbImportAudioActivity,
                R.string.statistic_import_external,
                R.string.statistic_tutorials
            )
            this@LbImportAudioActivity.gotoImportPromptForResult()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViewPager() {
        AppLogger.d(TAG, "initViewPager")
        val pagerAdapter = FragmentListAdapter(supportFragmentManager, fragments)
        // A limit equal to the page count keeps every fragment attached, so onGroupsLoaded can
        // refresh tabs that are not visible.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.viewPager.adapter = pagerAdapter
        // Swipes update the tab bar through this listener, and onTabSelected moves the pager for
        // taps, which keeps the two in step.
        binding.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding.tabLayout
            )
        )
    }


    /**
     * Stores the new style, then re-queries with the text currently in the search box; passing
     * true sets sortReload so the red dots stay as they are.
     */
    override fun onFileSortStyleSelect(sortStyle: LbSortStyleSelectDialog.SortStyle) {
        AppPreferences.getInstance().setImportFileSortStyle(sortStyle)
        val keyWord = binding.searchView.editText.text.toString()
        checkPermissionThenSearch(keyWord, true)
        trackImportSortStyleClick(sortStyle)
    }

    /**
     * Reloads all files with an empty keyword after storage permission is granted.
     */
    fun resumeLoadDataCauseStorageChange() {
        checkPermissionThenSearch("", false)
    }

    fun getPlayer(): AudioPlayer {
        return player
    }

    override fun onCancelSelect() {
        trackHdEventButtonClick(
            this@LbImportAudioActivity, R.string.statistic_import_external, R.string.statistic_import_external,
            R.string.statistic_sort_cancel
        )
    }

    /**
     * Records the new position, moves the pager, restyles the tab as selected and hides its red
     * dot. Tells the import model which source tab is active, then refreshes the multiple-import
     * button for it.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        selectedTabPosition = tab.position
        binding.viewPager.currentItem = selectedTabPosition
        if (tabTextViews.size > selectedTabPosition) {
            tabTextViews[selectedTabPosition].setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            tabTextViews[selectedTabPosition].typeface =
                Typeface.defaultFromStyle(Typeface.BOLD)
        }
        if (selectIndicators.size > selectedTabPosition) {
            selectIndicators[selectedTabPosition].visibility = View.VISIBLE
        }
        tabImageViews[tab.position].visibility = View.GONE
        trackSelectTab(selectedTabPosition)
        getImportAudioModel().allAudioTextRes = getFileSourceTabName(selectedTabPosition)
        lifecycleScope.launch {
            setMultipleButton(selectedTabPosition)
        }
    }

    /**
     * TabLayout dispatches unselect before select, so selectedTabPosition still names the tab
     * being left here when the typeface is reset. Leaving a tab during playback stops the player
     * and resets that tab's items.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        if (tabTextViews.size > tab.position) {
            tabTextViews[tab.position].setTextColor(
                ContextCompat.getColor(this, R.color.textColorBlack)
            )
            tabTextViews[selectedTabPosition].typeface =
                Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        if (selectIndicators.size > tab.position) {
            selectIndicators[tab.position].visibility = View.INVISIBLE
        }
        if (player.isPlaying && fragments.size > tab.position) {
            player.stop()
            stopPlaying()
            val audioVpFragment =
                fragments[tab.position]
            audioVpFragment.resetAudioItems()
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}


    /**
     * binding must exist before addObserver, because every ON_CREATE observer method reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackEventView("导入音频转文字")
        PackageUtil.onLauncherActivityStartShortCut(this, intent, R.string.statistic_shortcut_string_2)
        binding = ActivityImportAudioBinding.inflate(layoutInflater)
        lifecycle.addObserver(this@LbImportAudioActivity)
        setContentView(binding.root)
        registerEventBus()
    }


    /**
     * Event 1100 asks to play or stop an item and 1104 asks to import one; both carry a
     * ScanFileBean, and other codes are only passed to super.
     */
    override fun onXEventRecv(event: CodedEvent<*>) {
        super.onXEventRecv(event)
        when (event.eventCode) {
            1100 -> {
                val fileInfo = event.data as ScanFileBean
                playAudio(fileInfo)
            }
            1104 -> {
                val fileInfo = event.data as ScanFileBean
                importAudioToMp3(fileInfo)
            }
        }
    }


    /**
     * Pending delayed rescans are removed and the scanner, scan job, player and timer are all
     * released before super.onDestroy.
     */
    override fun onDestroy() {
        unregisterEventBus()
        scanHandler.removeCallbacksAndMessages(null)
        scanner.release()
        scanJob?.cancel()
        if (player.isPlaying) {
            player.stop()
            stopPlaying()
        }
        playTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Pausing the activity pauses playback and clears the playing flag, so the lists stop showing
     * the item as playing.
     */
    override fun onPause() {
        super.onPause()
        if (player.isPlaying) {
            player.pause()
            stopPlaying()
        }
    }

    /**
     * Starts both scanners, the database query and the folder scan; each reports back through
     * onFinished.
     */
    fun startScan() {
        queryHandler.startScan()
        scanner.scanFolder()
    }

    override fun onSearch(keyword: String) {
        checkPermissionThenSearch(keyword, false)
    }

    /** A cleared search box lists every file again. */
    override fun onSearchCleared() {
        checkPermissionThenSearch("", false)
    }

    /**
     * The "key.arg" extra picks the empty-state text resource and falls back to
     * statistic_import_external when it is absent.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadIntentData() {
        AppLogger.d(TAG, "loadIntentData")
        importData = intent.getStringExtra("key.data")
        getImportAudioModel().emptyTextRes = intent.getIntExtra("key.arg", R.string.statistic_import_external)
    }

    /**
     * A finished full scan re-runs the current search against the folder results and hides the
     * scan banner. A finished DB scan queries queryHandler with the same search condition, and its
     * SCANNING state does nothing.
     */
    override fun onFinished(type: String, enScanStatus: ScanState) {
        AppLogger.d(TAG, "onAudioScannerStatusChange $enScanStatus")
        when (type) {
            "FULL_SCAN" -> {
                if (enScanStatus == ScanState.SCANNING) {
                    runOnUiThread {
                        binding.layoutScanStatus.visibility = View.VISIBLE
                    }
                } else if (enScanStatus == ScanState.SCANNED) {
                    scanner.queryByKeyWord(binding.searchView.searchCondition)
                    runOnUiThread {
                        binding.layoutScanStatus.visibility = View.GONE
                    }
                }
            }

            "DB_SCAN" -> {
                if (enScanStatus == ScanState.SCANNING) {
                } else if (enScanStatus == ScanState.SCANNED) {
                    queryHandler.queryList(binding.searchView.searchCondition)
                }
            }
            else -> {}
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PermissionUtil.REQUEST_CODE_SETTINGS) {
            // Returning from the system settings screen restarts both scans after an 8000 ms delay
            // on the main Looper.
            scanHandler.postDelayed({
                startScan()
            }, 8000)
        } else {
            // Any request code other than the settings one is handled as a pick result. A Uri in
            // EXTRA_STREAM is used first, then the Intent's data; with neither, nothing happens.
            var uri: Uri? = null
            if (data != null) {
                uri = data.getParcelableExtra(Intent.EXTRA_STREAM)
            }
            if (uri == null) {
                uri = data?.data
            }

            // The resolved file path is preferred over the raw Uri path, which only a file Uri
            // has (a content Uri's path names no file). Both cases are routed through event 1104,
            // which ends in importAudioToMp3. With both paths empty, only a failure toast is shown.
            if (uri != null) {
                val path: String = if (uri.scheme == ContentResolver.SCHEME_CONTENT) "" else uri.path.orEmpty()
                val uriPath: String? = UriUtil.getPath(this, uri)
                if (TextUtils.isEmpty(path) && TextUtils.isEmpty(uriPath)) {
                    showToast(R.string.toast_audio_import_failed)
                } else if (uriPath?.isNotEmpty() == true) {
                    postSolneRoEvent(
                        CodedEvent(
                            1104,
                            ScanFileBean(uriPath),
                            ScanFileBean::class.java
                        )
                    )
                } else {
                    postSolneRoEvent(
                        CodedEvent(
                            1104,
                            ScanFileBean(path),
                            ScanFileBean::class.java
                        )
                    )
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * super.onBackPressed runs first, then playback is stopped and finish is called.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (player.isPlaying) {
            player.stop()
            stopPlaying()
        }
        finish()
    }

    companion object {
        private const val TAG = "ImportAudioActivity"
    }

}
