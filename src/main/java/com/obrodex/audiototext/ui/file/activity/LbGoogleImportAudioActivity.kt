/*
 * Lets the user find audio files on the device, play them and import one. Two scanners report
 * through the ParseCallback methods: AudioScanner results (type "DB_SCAN") fill the list first,
 * and once the FullAudioScanner reports "FULL_SCAN" as SCANNED, every search goes to it instead.
 * Each list is shown in one LbImportAudioVpFragment, which sends back coded events: 1100 to play a
 * file and 1104 to import it. The activity posts 1101 whenever playback of the selected file ends
 * and 1102 with its position once a second, and it shows import results from ImportAudioModel's
 * LiveData.
 */
package com.obrodex.audiototext.ui.file.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.obrodex.audiototext.binding.ActivityImportAudioGoogleBinding
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.common.media.millisFloatToSeconds
import com.obrodex.audiototext.purchase.audioplayer.AudioPlayer
import com.obrodex.audiototext.config.gotoFileManagerActivity
import com.obrodex.audiototext.config.gotoMainActivityFileFragment
import com.obrodex.audiototext.data.ui.EnAudioOperateResult
import com.obrodex.audiototext.data.usecase.PlayerUseCase
import com.obrodex.audiototext.runc.event.model.CodedEvent
import com.obrodex.audiototext.runc.file.scan.FileInfo
import com.obrodex.audiototext.runc.file.scan.ScanState
import com.obrodex.audiototext.runc.callback.ParseCallback
import com.obrodex.audiototext.runc.file.sortmap.AudioScanner
import com.obrodex.audiototext.runc.file.sortstyle.FullAudioScanner
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.ui.file.fragment.LbImportAudioVpFragment
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.util.ImportAudioModel
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.file.util.clearImportCache
import com.obrodex.audiototext.file.util.isFileSizeAllowImport
import com.obrodex.audiototext.weight.StrokeSpan
import com.obrodex.audiototext.weight.dialog.DialogHelper
import com.obrodex.audiototext.weight.search.LbSearchView
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class LbGoogleImportAudioActivity : Hilt_LbGoogleImportAudioActivity(),
    ParseCallback,
    LbSearchView.SearchCallback,
    LbSortStyleSelectDialog.SelectCallback {

    private val tag = "GoogleImportAudioActivity"
    /**
     * Results from this scanner arrive with type "DB_SCAN" and answer searches until the full scan
     * has reached SCANNED.
     */
    private val fileController = AudioScanner(this)

    /**
     * Results from this scanner arrive with type "FULL_SCAN"; once its scanState is SCANNED,
     * search sends all queries here.
     */
    private val scanHelper = FullAudioScanner(this)

    /**
     * A single instance, shown once in initView and refreshed in place by every list callback.
     */
    private val importFragment = LbImportAudioVpFragment()
    /**
     * The one player for all items; changing the list, importing, going back and onDestroy all
     * stop it if it is playing.
     */
    private val audioPlayer = AudioPlayer()

    private val importModel: Lazy<ImportAudioModel> =
        viewModels()
    /**
     * Read from the "key.data" extra and may be null; it is passed both to the file manager and to
     * importSingleFile.
     */
    private var dataPath: String? = null

    /**
     * Created on the first state 1 player update, reused after that, and cancelled and cleared in
     * onDestroy.
     */
    private var timer: Timer? = null
    /**
     * The file last started by playAudio. playAudio plays a file only when its isScanned is true,
     * and this activity sets that flag false whenever playback stops.
     */
    private var selectedFile: FileInfo? = null
    private lateinit var mBinding: ActivityImportAudioGoogleBinding

    /**
     * The tips text stays hidden while the search box has focus; onSearchCleared shows it again.
     */
    override fun onSearchFocused() {
        val view = mBinding.tipsText
        view.visibility = View.GONE
        trackTask(this, R.string.statistic_import_audio_search)
    }

    override fun onAutoSearch(data: String) {
        search("")
    }

    override fun onItemUpdated(type: String, keyWord: String, messageRes: Int) {
        CustomToast.showThrottledText(this, getString(messageRes))
    }

    override fun onSearch(query: String) {
        search(query)
    }

    /**
     * The runOnUiThread wrapper lets the scanner call this from another thread; playback is
     * stopped because the list it belonged to has been replaced.
     */
    override fun onItemsLoaded(type: String, keyWord: String, listGoogle: List<FileInfo>) {
        runOnUiThread {
            importFragment.refreshList(listGoogle, keyWord)
            if (audioPlayer.isPlaying) {
                audioPlayer.stopAndReset()
                stopCurrentPlayback()
            }
        }
    }

    override fun initData() {
        dataPath = intent.getStringExtra("key.data")
        // When the "key.arg" extra is missing, the empty text falls back to
        // R.string.statistic_import_external.
        val id: Int = intent.getIntExtra("key.arg", R.string.statistic_import_external)
        getImportModel().emptyTextRes = id
    }

    override fun initRequest() {
        super.initRequest()
        // Both scans start together; the list fills from whichever reports SCANNED in onFinished,
        // and search changes source once the full scan is done.
        fileController.startScan()
        scanHelper.scanFolder()
    }

    override fun initView(): Unit = with(mBinding) {
        titleBar.titleBarText.text =
            StrokeSpan.createStroked(getString(R.string.title_import_external_audio))
        titleBar.ivBtnTitleBarRight1.setImageResource(R.drawable.file_menu) // 右侧更多
        titleBar.ivBtnTitleBarRight1.visibility = View.VISIBLE // 右侧更多
        titleBar.ivBtnTitleBarRight2.setImageResource(R.drawable.import_file_sort)
        titleBar.ivBtnTitleBarRight2.visibility = View.GONE

        // 默认显示文件VP
        showFragment(importFragment)
        // 设置回调
        searchView.setCallback(this@LbGoogleImportAudioActivity)
        searchView.setAutoSearchEnable(false)
        // 监听进度
        subscribeOnLifecycle(transientDataProvider.observe(PlayerUseCase::class.java).subscribe { puc ->
            if (puc.state == 2) {
                stopCurrentPlayback()
            } else if (puc.state == 1) {
                if (timer == null) {
                    timer = Timer()
                }
                // Copied into a local val because a mutable property cannot be smart-cast to
                // non-null.
                val timer1 = timer
                if (timer1 != null) {
                    // The task runs on the Timer's own thread, first one second after scheduling
                    // and then every second.
                    timer1.scheduleAtFixedRate(object : TimerTask() {
                        override fun run() {
                            if (selectedFile != null) {
                                if (selectedFile!!.isScanned) {
                                    // The position is multiplied by 1000 and truncated, so 2.5
                                    // becomes 2500; updates stop once isScanned turns false.
                                    selectedFile!!.scanTime = (audioPlayer.currentPosition * 1000.0).toLong()
                                    postSolneRoEvent(CodedEvent(1102, selectedFile, FileInfo::class.java))
                                }
                            }
                        }
                    }, TimeUnit.SECONDS.toMillis(1), TimeUnit.SECONDS.toMillis(1))
                }
            }
        })
    }

    override fun onXEventRecv(event: CodedEvent<*>) {
        super.onXEventRecv(event)
        // Only codes 1100 and 1104 are handled; for them the data is cast to FileInfo, and this
        // cast throws if the data is anything else.
        when (event.eventCode) {
            1100, 1104 -> {
                val fileInfo = event.data as FileInfo
                when (event.eventCode) {
                    1100 -> {
                        playAudio(fileInfo)
                    }

                    1104 -> {
                        importSelectedFile(fileInfo)
                    }
                }
            }

            else -> {

            }
        }
    }

    override fun onGroupsLoaded(
        type: String,
        keyWord: String,
        hashMap: ConcurrentHashMap<String, ArrayList<FileInfo>>
    ) {
        AppLogger.d(tag, "onAudioScannerQueryAllResult ${type}")
    }

    override fun onFinished(type: String, enScanStatus: ScanState) {
        AppLogger.d(tag, "onAudioScannerStatusChange $enScanStatus")
        when (type) {
            "FULL_SCAN" -> {
                // Visibility changes go through runOnUiThread because this callback may come from
                // a scanner thread.
                if (enScanStatus == ScanState.SCANNING) {
                    runOnUiThread {
                        mBinding.scanStatusLayout.visibility = View.VISIBLE
                    }
                } else if (enScanStatus == ScanState.SCANNED) {
                    // The current search text is applied to the full results, and the list is
                    // refreshed with scanHelper.files and that text as the keyword.
                    scanHelper.queryByKeyWord(mBinding.searchView.searchCondition)
                    runOnUiThread {
                        mBinding.scanStatusLayout.visibility = View.GONE
                        updateFragmentList(scanHelper.files, mBinding.searchView.searchCondition)
                    }
                }
            }

            "DB_SCAN" -> {
                if (enScanStatus == ScanState.SCANNING) {
                } else if (enScanStatus == ScanState.SCANNED) {
                    runOnUiThread {
                        // Refreshing also stops any playback, as updateFragmentList does in every
                        // case.
                        updateFragmentList(fileController.beans, mBinding.searchView.searchCondition)
                    }
                }
            }
        }
    }

    override fun onFileSortStyleSelect(sortStyle: LbSortStyleSelectDialog.SortStyle) {
        // The style is stored before the search reruns with the search box text.
        AppPreferences.getInstance().setImportFileSortStyle(sortStyle)
        // 继续搜索, 选择结果
        search(mBinding.searchView.editText.text.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initData, initView and the click listeners use it, and
        // initRequest comes last so scan callbacks find the fragment and event bus ready.
        mBinding = ActivityImportAudioGoogleBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initData()
        initView()
        initClickListener()
        registerEventBus()
        initRequest()
    }



    override fun onSearchCleared() {
        val view = mBinding.tipsText
        view.visibility = View.VISIBLE
        // 搜索文件
        search("")
    }

    override fun onCancelSelect() {

    }

    /* ---------------------- Private ---------------------- */
    /**
     * 全盘扫描
     */
    private fun startFullScan() {
        // Only records the tap and opens the file manager activity with dataPath; no scan starts
        // in this activity.
        trackTask(this, R.string.statistic_import_full_scan)
        gotoFileManagerActivity(dataPath)
    }

    /**
     * 点击播放"item文件"
     * @param fileInfo 文件
     */
    private fun playAudio(fileInfo: FileInfo) {
        trackTask(this, R.string.statistic_import_audio_play)
        // A playing file is stopped first, so at most one item plays at a time.
        if (audioPlayer.isPlaying) {
            audioPlayer.stopAndReset()
            stopCurrentPlayback()
        }
        if (fileInfo.isScanned) {
            // 准备播放数据源
            audioPlayer.setDataSource(fileInfo.path)
            audioPlayer.play()
            // 记录当前播放的数据
            selectedFile = fileInfo
        } else {
            // A file whose isScanned is false is not played, and the player is reset instead.
            audioPlayer.stopAndReset()
        }
        // 1101 is posted in every case, so the fragment can redraw the play state.
        postSolneRoEvent(CodedEvent<Any>(1101))
    }

    private fun importSelectedFile(fileInfo: FileInfo) {
        // Files that fail the size check only show a tip; nothing is imported.
        if (!File(fileInfo.path).isFileSizeAllowImport()) {
            DialogHelper.showDefaultTip(this, getString(R.string.import_limit_tips))
        } else {
            // Playback stops before import, with the playing file marked as not scanned and 1101
            // posted.
            if (audioPlayer.isPlaying) {
                audioPlayer.stopAndReset()
                if (selectedFile != null) {
                    selectedFile!!.isScanned = false
                }
                postSolneRoEvent(CodedEvent<Any>(1101))
            }
            // The outcome is not returned here; it arrives through destFileLiveData and
            // resultLiveData.
            getImportModel().importSingleFile(dataPath, File(fileInfo.path))
        }
    }

    private fun search(queryStr: String) {
        // Until the full scan reaches SCANNED, queries go to the AudioScanner; results come back
        // through onItemsLoaded.
        if (scanHelper.scanState == ScanState.SCANNED) {
            scanHelper.queryByKeyWord(queryStr)
        } else {
            fileController.queryList(queryStr)
        }
    }

    private fun initClickListener() {
        mBinding.titleBar.ivBtnTitleBarRight1.setOnClickListener {
            startFullScan()
        }
        mBinding.titleBar.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun stopCurrentPlayback() {
        // Does nothing when no file has been played yet.
        if (selectedFile != null) {
            selectedFile!!.isScanned = false
            postSolneRoEvent(CodedEvent<Any>(1101))
        }
    }

    /**
     * @param list        文件列表
     * @param searchValue 搜索关键字
     */
    private fun updateFragmentList(list: List<FileInfo>, searchValue: String?) {
        importFragment.refreshList(list, searchValue)
        if (audioPlayer.isPlaying) {
            audioPlayer.stopAndReset()
            stopCurrentPlayback()
        }
    }

    private fun showFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        // The transaction is added to the back stack, and onBackPressed finishes the activity
        // after popping it.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun getImportModel(): ImportAudioModel {
        return importModel.value
    }

    fun getAudioPlayer(): AudioPlayer {
        return audioPlayer
    }

    /* ---------------------- public ---------------------- */
    fun seekPlayer(progress: Long) {
        // Seeks only while playing; the progress value goes through millisFloatToSeconds before
        // reaching seekTo.
        if (audioPlayer.isPlaying) {
            audioPlayer.seekTo(progress.millisFloatToSeconds())
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The activity finishes on any back press, and the player is reset afterwards if it was
        // still playing.
        finish()
        if (audioPlayer.isPlaying) {
            audioPlayer.stopAndReset()
        }
    }

    override fun onDestroy() {
        // The scanner is released, the timer is cancelled and the player is stopped before the
        // event bus is unregistered and super runs.
        scanHelper.release()
        timer?.cancel()
        timer = null
        if (audioPlayer.isPlaying) {
            audioPlayer.stopAndReset()
        }
        unregisterEventBus()
        super.onDestroy()
    }

    /**
     * Both observers use this activity as lifecycle owner, so they get updates only while it is
     * active.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeAddAudioModelResult() {
        // 监听新增音频Model
        getImportModel().destFileLiveData.observe(this) { file ->
            AppLogger.d(tag, "mImportAudioModel liveGotoBean " + file.absolutePath)
            // 跳转到文件列表
            gotoMainActivityFileFragment(file.absolutePath)
        }
        // 监听新增音频Model 返回结果
        getImportModel().resultLiveData.observe(this) { result ->
            clearImportCache()
            // The import cache is cleared for every result before the toast is shown.
            AppLogger.d(tag, "mImportAudioModel liveResult " + result.result)
            // SUCCESS and FAIL each show a toast; any other result shows nothing.
            when (result.result) {
                EnAudioOperateResult.SUCCESS -> CustomToast.showShortRes(this, R.string.toast_imt_audio_is_stored_int_file)

                EnAudioOperateResult.FAIL -> CustomToast.showShortRes(this, R.string.toast_audio_import_failed)

                else -> {
                }
            }
        }
    }
}
