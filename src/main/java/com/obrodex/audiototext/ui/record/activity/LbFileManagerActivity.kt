/*
 * Lets the user browse device storage folder by folder and import one audio or video file for
 * transcription. The activity observes its own lifecycle, so the annotated methods run on create,
 * resume and pause instead of being called directly. Opening a folder refills fileItems, which the
 * list adapter shares, and pushes the folder onto audioFile, which is shown as a row of breadcrumb
 * radio buttons. The back key, the toolbar back button and the breadcrumbs all trim that stack and
 * reload the list. A tapped file goes either to ImportAudioModel or, if it is over the size limit,
 * to an auto-split dialog. Both models report through LiveData that leads to the main activity's
 * file screen.
 */
package com.obrodex.audiototext.ui.record.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.obrodex.audiototext.config.gotoMainActivityFileFragment
import com.obrodex.audiototext.config.scene.catalog.RecordUtil
import com.obrodex.audiototext.data.ui.AudioOperateResult
import com.obrodex.audiototext.data.ui.EnAudioOperateResult
import com.obrodex.audiototext.file.util.clearImportCache
import com.obrodex.audiototext.file.util.getFileExtension
import com.obrodex.audiototext.file.util.getDurationMs
import com.obrodex.audiototext.file.util.isFileNonEmpty
import com.obrodex.audiototext.file.util.isFileSizeAllowImport
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.network.beans.FileItemKt
import com.obrodex.audiototext.binding.ActivityFileManagerBinding
import com.obrodex.audiototext.ui.adapter3.FileListAdapter
import com.obrodex.audiototext.ui.main.util.AudioClipItem
import com.obrodex.audiototext.ui.main.util.AutoSplitModel
import com.obrodex.audiototext.ui.main.util.ImportAudioModel
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.DensityUtil
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.Arrays

/**
 * 音频导入-从外部文件načtení
 */
class LbFileManagerActivity : Hilt_LbFileManagerActivity() {

    // 自定义文件管理器
    // 文件列表
    private lateinit var mAdapter: FileListAdapter
    /**
     * Assigned in onCreate before the observer is added, because every ON_CREATE handler below
     * reads it.
     */
    private lateinit var binding: ActivityFileManagerBinding
    /**
     * Set to the list position of the last non-empty file the user tapped.
     */
    private var clickedPosition = 0
    /**
     * Read from the KEY_DATA extra and passed unchanged to both importSingleFile and
     * autoSplitAudio.
     */
    private var recognizeFilePath: String? = null
    /**
     * "audio" or "video" picks which extension filter loadFiles applies; with any other value,
     * including null, only folders are listed.
     */
    private var fileType: String? = null
    /**
     * The same list instance is handed to FileListAdapter, so it is changed in place and then
     * followed by notifyDataSetChanged.
     */
    private val fileItems: MutableList<FileItemKt> = mutableListOf()
    /**
     * Breadcrumb stack of opened folders, outermost first, with the root itself never included;
     * each item's id is also its radio button id.
     */
    private val audioFile: MutableList<FileItemKt> = mutableListOf()

    private val importAudioModel: ImportAudioModel by viewModels()

    // 获取根目录路径
    private val rootPath: String by lazy {
        // Uses external storage when it is mounted, otherwise falls back to the app's private
        // files directory; being lazy, it is resolved on first use.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            Environment.getExternalStorageDirectory().absolutePath
        } else {
            filesDir.toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFileManagerBinding.inflate(layoutInflater)
        // Registers the activity as its own lifecycle observer, which is what causes the
        // @OnLifecycleEvent methods to be dispatched.
        lifecycle.addObserver(this)
        setContentView(binding.root)
    }

    /**
     * Registration on resume is paired with unregistration on pause, so the activity is subscribed
     * only while in the foreground and never twice.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerEventBug() {
        EventBus.getDefault().register(this)
    }

    /**
     * Runs on pause, the counterpart of registerEventBug, taking the activity off the default
     * EventBus.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unRegisterEventBug() {
        EventBus.getDefault().unregister(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun systemToolbarDefineByVersion() {
        // On Marshmallow and later the layout extends behind a transparent status bar, and the
        // light-status-bar flag asks for dark icons; older versions only get a translucent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window: Window = this@LbFileManagerActivity.window
            // Cleared FLAG_TRANSLUCENT_STATUS flag.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView

            // Tell the system we need to update the status bar.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = 0x00000000
        } else {
            this@LbFileManagerActivity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun initData() {
        // Missing extras leave both this value and fileType null.
        recognizeFilePath = intent?.extras?.getString(KEY_DATA)
        importAudioModel.emptyTextRes = R.string.statistic_import_external
        fileType = intent?.extras?.getString(KEY_FILE_TYPE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initImportAudioModel() {
        AppLogger.log(TAG, "initImportAudioModel ")
        // The !! means a null emission would throw, so the model is expected to post only real
        // files.
        importAudioModel.destFileLiveData.observe(this) { t: File? ->
            AppLogger.log(TAG, "mImportAudioModel liveGotoBean " + t!!.absolutePath)
            gotoMainActivityFileFragment(this@LbFileManagerActivity, t.absolutePath)
        }

        // The import cache is cleared on every result; results other than SUCCESS and FAIL show no
        // toast.
        importAudioModel.resultLiveData.observe(this) { t: AudioOperateResult ->
            // 把缓存文件删除
            clearImportCache()

            AppLogger.log(TAG, "mImportAudioModel liveResult " + t.result)
            when (t.result) {
                EnAudioOperateResult.SUCCESS -> {
                    CustomToast.showLongRes(this@LbFileManagerActivity, R.string.toast_imt_audio_is_stored_int_file)
                }

                EnAudioOperateResult.FAIL -> {
                    CustomToast.showLongRes(this@LbFileManagerActivity, R.string.toast_audio_import_failed)
                }

                else -> {

                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAutoSplitModel() {
        AppLogger.log(TAG, "initAutoSplitModel ")
        // When auto-splitting produces a clip, the app navigates to the clip's destination path,
        // the same way a direct import does.
        autoSplitModel.itemLiveData.observe(this) { bean: AudioClipItem ->
            AppLogger.log(TAG, "liveGotoBean $bean")
            gotoMainActivityFileFragment(this@LbFileManagerActivity, bean.destPath)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun initView() {
        binding.appToolbar.titleBarText.text = getString(R.string.folder_title)
        mDefaultTipDialog = DefaultTipDialog(this@LbFileManagerActivity)

        // The adapter is built over fileItems before the first loadFiles call, which needs
        // mAdapter to notify it.
        mAdapter = FileListAdapter(this, R.layout.item_file_manager, fileItems)
        binding.fileListView.setAdapter(mAdapter)

        // 加载根目录的文件列表
        loadFiles(rootPath)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initListener() {
        binding.appToolbar.btnTitleBarBack.setOnClickListener { view -> onBackClick(view) }
        // 文件列表单击监听器
        binding.fileListView.setOnItemClickListener { parent, view, position, id ->
            val fileItem = fileItems[position]
            val filePath = fileItem.path
            val file = File(filePath)
            // Opening a folder clears the current list, loads its contents, pushes it onto the
            // breadcrumb stack and adds its button.
            if (fileItem.isDirectory) {
                fileItems.clear()
                loadFiles(filePath)
                audioFile.add(fileItem)
                addRadioButton(fileItem)
            } else {
                // An empty file is rejected with the same toast used when the duration cannot be
                // read.
                if (isFileNonEmpty(file)) {
                    // Every branch inside ends in a break, so both loops run exactly once.
                    // break@main leaves both loops at once, while the plain breaks leave the inner
                    // loop and the break below leaves the outer one.
                    main@ do {
                        clickedPosition = position
                        do {
                            val durationMs = file.getDurationMs()
                            // A duration of zero or less is treated as an unreadable file, and
                            // nothing is imported.
                            if (durationMs <= 0) {
                                showToast(resources.getString(R.string.error_audio_select_again))
                                break@main
                            }
                            // The size check takes the duration into account; files that fail it
                            // are offered auto-splitting instead of a direct import.
                            if (!file.isFileSizeAllowImport(durationMs)) {
                                // 不支持转文字的音频
                                // 本地音频文件的单个文件限制提示弹窗
                                showAutoSplitDialog(file)
                                break
                            } else {
                                importAudioModel.importSingleFile(recognizeFilePath, file)
                                break
                            }
                        } while (true)
                        break
                    } while (true)
                } else {
                    showToast(resources.getString(R.string.error_audio_select_again))
                }
            }
        }

        binding.tvRootDirectory.setOnClickListener { view -> onBackClick(view) }

        // Finds the breadcrumb whose id matches the checked button, since addRadioButton copied
        // each item's id onto its button, and reopens that folder.
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val folder = audioFile.first { it.id == checkedId }
            openFolder(folder)
        }
    }

    /**
     * Declared through viewModels, so the model is created lazily on first access and can be used
     * by the earlier ON_CREATE handlers.
     */
    private val autoSplitModel: AutoSplitModel by viewModels()

    // 监听返回键
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        // 监听/拦截/屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An empty stack closes the screen. With stack [A, B, C], destIndex is 1 and B is
            // opened, trimming the stack to [A, B]. With only [A], destIndex is -1 and the list
            // resets to root.
            if (audioFile.size == 0) {
                this.finish()
            } else {
                val destIndex = audioFile.size - 2
                if (destIndex >= 0) {
                    val nowFolder = audioFile[audioFile.size - 2]
                    openFolder(nowFolder)
                } else {
                    resetToRoot(rootPath)
                    return false
                }
            }
            return false
        }
        // Only non-back keys reach the default handling; for the back key, super is skipped.
        return super.onKeyDown(keyCode, event)
    }

    // 定义onbackclick方法
    @SuppressLint("NonConstantResourceId")
    private fun onBackClick(view: View) {
        // The toolbar back button walks the stack exactly like the back key, while the
        // root-directory label always jumps straight to rootPath.
        if (view == binding.appToolbar.btnTitleBarBack) {
            if (audioFile.size == 0) {
                finish()
            } else {
                val destIndex = audioFile.size - 2
                if (destIndex >= 0) {
                    val nowFolder = audioFile[audioFile.size - 2]
                    openFolder(nowFolder)
                } else {
                    resetToRoot(rootPath)
                }
            }
        } else if (view == binding.tvRootDirectory) {
            resetToRoot(rootPath)
        }
    }

    /**
     * 打开文件夹
     *
     * @param fileItem 文件夹
     */
    private fun openFolder(fileItem: FileItemKt) {
        // Keeps the stack up to and including fileItem. For [A, B, C] and B, index 1 gives take(2)
        // = [A, B]. If the item is absent, index -1 gives take(0) and empties the stack.
        val index = audioFile.indexOf(fileItem)
        val list = audioFile.take(index + 1)
        audioFile.clear()
        audioFile.addAll(list)
        // All buttons are removed and then recreated from the trimmed stack, so the breadcrumb row
        // always mirrors audioFile.
        binding.radioGroup.removeAllViews()

        fileItems.clear()
        loadFiles(fileItem.path)


        for (item in audioFile) {
            addRadioButton(item)
        }
    }

    // 加载目录下的文件列表，只保留文件夹和所选类型的文件
    private fun loadFiles(path: String) {
        val file = File(path)
        // listFiles returns null when the path is not a readable directory; the list then stays
        // empty, because callers clear it first.
        val files = file.listFiles()
        if (files != null && files.size != 0) {
            // Folders sort before files, and within each group names compare case-sensitively. For
            // example, folder "b" comes before "A.mp3", and "Z.mp3" comes before "a.mp3".
            Arrays.sort(files, object : Comparator<File> {
                override fun compare(f1: File, f2: File): Int {
                    // 文件夹排序靠前
                    var result = 0
                    if (f1.isDirectory && f2.isDirectory) {
                        result = f1.name.compareTo(f2.name)
                    } else if (f1.isDirectory && !f2.isDirectory) {
                        result = -1
                    } else if (f2.isDirectory && !f1.isDirectory) {
                        result = 1
                    } else {
                        result = f1.name.compareTo(f2.name)
                    }
                    return result
                }

                override fun equals(obj: Any?): Boolean {
                    // 可根据你的需求实现比较逻辑，通常直接返回true
                    return true
                }
            })
            // Each kept entry gets a random id below 1000000, which later serves as its breadcrumb
            // button id.
            for (f in files) {
                val extension = f.getFileExtension()
                if (f.isDirectory) {
                    fileItems.add(
                        FileItemKt(
                            id = (Math.random() * 1000000).toInt(),
                            name = f.name,
                            path = f.absolutePath,
                            isDirectory = f.isDirectory,
                            image = R.drawable.file_dir,
                        )
                    )
                    AppLogger.log(TAG,  " 文件夹" + f.name)
                } else if (isAudioExtension(extension)) {
                    fileItems.add(
                        FileItemKt(
                            id = (Math.random() * 1000000).toInt(),
                            name = f.name,
                            path = f.absolutePath,
                            isDirectory = f.isDirectory,
                            image = R.drawable.file_item,
                        )
                    )
                    AppLogger.log(TAG, " 添加" + f.name)
                } else if (isVideoExtension(extension)) {
                    fileItems.add(
                        FileItemKt(
                            id = (Math.random() * 1000000).toInt(),
                            name = f.name,
                            path = f.absolutePath,
                            isDirectory = f.isDirectory,
                            image = R.drawable.file_item
                        )
                    )
                    AppLogger.log(TAG, " 添加" + f.name)
                } else {
                    AppLogger.log(TAG, " 被过滤" + f.name)
                }

            }
        }

        // Called even when nothing was loaded, so a cleared list is redrawn as empty.
        mAdapter.notifyDataSetChanged()
    }

    // 增加radioGroup的按钮
    private fun addRadioButton(fileItem: FileItemKt) {
        // Styled as a text breadcrumb: the radio circle and background are transparent, and a
        // right arrow is drawn after the name.
        val radioButton = RadioButton(this)
        val layoutParams = RadioGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        radioButton.id = fileItem.id
        radioButton.layoutParams = layoutParams
        radioButton.text = fileItem.name
        radioButton.setButtonDrawable(android.R.color.transparent)
        radioButton.gravity = Gravity.CENTER
        radioButton.setPadding(DensityUtil.dp(10f), 0, 0, 0)
        radioButton.setTextColor(Color.parseColor("#676869"))
        radioButton.setCompoundDrawablesWithIntrinsicBounds(
            null, null,
            ContextCompat.getDrawable(this, R.drawable.right_arrow_ex), null
        )
        radioButton.compoundDrawablePadding = DensityUtil.dp(5f)
        radioButton.setBackgroundResource(android.R.color.transparent)
        binding.radioGroup.addView(radioButton)
        // Delayed by 100 ms so the new button is laid out before scrolling to the right end,
        // keeping the newest breadcrumb visible.
        binding.horizontalScrollView.postDelayed({
            binding.horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
        }, 100)
    }

    /**
     * Clears the file list, the breadcrumb buttons and the stack together, so that none of them
     * points at a folder the others no longer show.
     */
    private fun resetToRoot(path: String) {
        fileItems.clear()
        binding.radioGroup.removeAllViews()
        audioFile.clear()
        loadFiles(path)
    }

    // 判断是否是音频文件
    private fun isAudioExtension(extension: String): Boolean {
        // The extension is matched exactly as getFileExtension returns it, against a fixed set of
        // audio formats.
        return if (fileType != "audio") {
            false
        } else {
            when (extension) {
                "mp3", "wav", "m4a", "amr", "3gp", "wma", "ogg", "aac", "flac" -> true
                else -> false
            }
        }
    }

    // 判断是否是视频格式
    private fun isVideoExtension(extension: String): Boolean {
        // Same scheme as isAudioExtension, applied to video formats only when fileType is "video".
        return if (fileType != "video") {
            false
        } else {
            when (extension) {
                "mp4", "mov", "mkv", "avi", "wmv", "m4v" -> true
                else -> false
            }
        }
    }

    // 显示自动拆分弹窗
    private fun showAutoSplitDialog(file: File) {
        // The callback runs only when the user confirms the limit dialog; it starts the split for
        // this file and records the button-click statistic.
        RecordUtil.showImportLimitDialog(this@LbFileManagerActivity, complete = {
            autoSplitModel.autoSplitAudio(file, recognizeFilePath)
            trackHdEventButtonClick(
                this@LbFileManagerActivity,
                R.string.statistic_import_limit_popup,
                R.string.statistic_auto_split
            )
        })
    }

    companion object {
        private const val TAG = "FileManagerActivity"
        /**
         * Intent extra keys: KEY_DATA carries the path forwarded to the models, and KEY_FILE_TYPE
         * selects the audio or video filter.
         */
        private const val KEY_DATA = "key.data"
        private const val KEY_FILE_TYPE = "fileType"
    }

}
