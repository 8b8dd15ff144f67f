/*
 * Manages the tag list for one audio file in a dialog. On creation it consumes a pending
 * FrameFlagUseCase from the UseCaseBus, reads the tag file as JSON into TagItem objects and turns
 * them into FlagItemViewModel rows for FrameFlagAdapter. Adding, renaming and deleting a tag
 * change tagList, push it to the adapter and write every entry whose position is not -1 back
 * through FileRWExtUtil.saveToText. Adding and deleting also register a RefreshTagUseCase for
 * other screens. Locating a tag emits on seekSubject and registers a FlagTimeSeekUseCase.
 */
package com.obrodex.audiototext.weight.progressbar.frameFlagDialog

import io.reactivex.subjects.PublishSubject
import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.function.mp3.AudioConfig2 as AudioConfig
import com.obrodex.audiototext.core.ResourceProvider
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.eventbus2.DialogEvent
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.FlagTimeSeekUseCase
import com.obrodex.audiototext.data.usecase.FrameFlagUseCase
import com.obrodex.audiototext.data.usecase.RefreshTagUseCase
import com.obrodex.audiototext.data.usecase.ShowFlagEditUseCase
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.subtitle.TagItem as TagBean
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.ResourceStrings
import com.obrodex.audiototext.file.util.FileRWExtUtil
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.dialog.RenameFolderDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The UseCaseBus carries data in and out: FrameFlagUseCase arrives, and RefreshTagUseCase,
 * ShowFlagEditUseCase and FlagTimeSeekUseCase leave. EventBus is used only to post the delete
 * confirmation dialog.
 */
class LbFrameFlagViewModel(
    private val transientDataProvider: UseCaseBus,
    private val eventBusProvider: EventBus,
    private val resourceProvider: ResourceProvider,
) : LbBaseViewModel() {

    /**
     * Holds the coroutine started by the most recent onAddTag call.
     */
    private var tagJob: Job? = null
    /**
     * Set to true when the list is empty or when the tag file could not be read or parsed.
     */
    val emptyTip = ObservableBoolean()
    /**
     * Emits true each time a seek is requested, through notifySeek or onLocateTag.
     */
    val seekSubject: PublishSubject<Boolean> = PublishSubject.create()

    init {
        PublishSubject.create<Any>()
    }

    /**
     * Comes from FrameFlagUseCase. onAddTag stores it as the new tag's position, and multiplied by
     * 100 as its time; for example curPos 25 gives time 2500.
     */
    var curPos: Long = 0
    private var audioItem: FileExtItem? = null
    private var tagPath: String? = null
    /**
     * Kept in ascending time order, which getTagPos relies on; onAddTag inserts at the index
     * getTagPos returns.
     */
    val tagList = LinkedList<FlagItemViewModel>()
    /**
     * Remembered by onEditTag so the rename callback knows which row to change.
     */
    private var selectedItem: FlagItemViewModel? = null

    val tagAdapter = FrameFlagAdapter()

    /**
     * Strictly closer than 1000, so times 2500 and 3400 count as near, while 2500 and 3500 do not.
     */
    private fun isNearPos(point: FlagItemViewModel, pos: Long): Boolean {
        return Math.abs(point.time - pos) < 1000
    }

    /**
     * Items with position -1 are skipped, and a null content is saved as an empty string.
     */
    private fun buildTagBeans(): List<TagBean> =
        mutableListOf<TagBean>().apply {
            for (item in tagList) {
                if (item.position != -1) {
                    add(TagBean(item.position, getTagText(item)))
                }
            }
        }


    /**
     * Rewrites the whole tag file from tagList in GlobalScope, so the write is not tied to
     * viewModelScope.
     */
    private fun reloadTagsInPath() {
        GlobalScope.launch(Dispatchers.Main) {
            val tagList = buildTagBeans()
            FileRWExtUtil.saveToText(tagList, tagPath)
        }
    }

    private fun updateEmptyState(pointList: LinkedList<FlagItemViewModel>) {
        if (!pointList.isNullOrEmpty()) {
            emptyTip.set(false)
        } else {
            emptyTip.set(true)
        }
    }

    /**
     * Produces HH:MM:SS from milliseconds, dropping whole days and any sub-second rest. For
     * example, 3725000 gives 01:02:05, and 25 hours (90000000) wraps to 01:00:00.
     */
    private fun formatTime(time: Long): String {
        val sb = StringBuffer("")
        var temp = time
        temp %= 1000 * 60 * 60 * 24L
        val hours = temp / (1000 * 60 * 60L)
        if (hours < 10) {
            sb.append("0$hours:")
        } else {
            sb.append("$hours:")
        }
        temp %= (1000 * 60 * 60);
        val minutes = temp / (1000 * 60);
        if (minutes < 10) {
            sb.append("0$minutes:")
        } else {
            sb.append("$minutes:")
        }
        temp %= (1000 * 60);
        val seconds = temp / 1000;
        if (seconds < 10) {
            sb.append("0$seconds")
        } else {
            sb.append("$seconds")
        }
        return sb.toString()
    }

    private fun getTagText(item: FlagItemViewModel): String {
        return item.content.get() ?: ""
    }

    /**
     * Runs at ON_CREATE. Unregistering the use case means the same data is not loaded twice.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        tagAdapter.setViewModel(this)
        // 查看是否有保存的标签
        if (transientDataProvider.isRegistered(FrameFlagUseCase::class.java)) {
            val frameFlagUseCase = transientDataProvider.unregister(FrameFlagUseCase::class.java)
            if (frameFlagUseCase != null) {
                curPos = frameFlagUseCase.curPos
                audioItem = frameFlagUseCase.audioInfoItem
                tagPath = frameFlagUseCase.audioInfoItem.audioInfoItem.tagPath
                viewModelScope.launch(Dispatchers.Main) {
                    // Takes a local copy of the field before switching to the IO dispatcher.
                    val tagPath = tagPath
                    val tagList = withContext(Dispatchers.IO) {
                        // Any read or parse exception becomes null, which leaves tagList untouched
                        // and shows the empty tip.
                        try {
                            val json = FileRWExtUtil.readText(tagPath)
                            Gson().fromJson<List<TagBean>>(
                                json, object : TypeToken<List<TagBean>>() {}.type
                            )
                        } catch (e: Exception) {
                            null
                        }
                    }
                    tagList?.let {
                        rebuildTagList(tagList)
                    }
                    if (tagList == null) {
                        emptyTip.set(true)
                    }
                }
            }
        }
    }

    /**
     * Replaces the list with the file entries in file order, without sorting. The tagId feeds both
     * time and the displayed note through the same frame-rate formula.
     */
    private fun rebuildTagList(tagList: List<TagBean>) {
        this.tagList.clear()
        tagList.forEach {
            FlagItemViewModel().apply {
                position = it.tagId
                content.set(it.info)
                time = (it.tagId.toLong() * (1000 / AudioConfig.getFramesPerSecond()))
                note.set(formatTime(it.tagId.toLong() * (1000 / AudioConfig.getFramesPerSecond())))
                this@LbFrameFlagViewModel.tagList.add(this)
            }
        }
        tagAdapter.setItems(this.tagList)
        updateEmptyState(this.tagList)
    }

    /**
     * The 99 limit counts only entries with a position other than -1, because it uses
     * buildTagBeans.
     */
    fun onAddTag() {
        AppLogger.log("FrameFlagViewModel", "onAddTag:$curPos")
        if (buildTagBeans().size >= 99) {
            CustomToast.showShortRes(AppContext.context, R.string.add_tag_to_limit)
            return
        }
        tagJob = GlobalScope.launch(Dispatchers.Main) {
            // Passes a snapshot to getTagPos, because the search runs on the IO dispatcher while
            // tagList is changed on Main.
            val tagIndexList = ArrayList(tagList)
            val pos = curPos * 1000 / 10
            val index = getTagPos(tagIndexList, pos)
            AppLogger.log("FrameFlagViewModel", "index：$index")
            // A negative index means the position is within 1000 of an existing tag, so nothing is
            // added and a toast is shown instead.
            if (index >= 0) {
                val item = FlagItemViewModel().apply {
                    time = pos
                    position = curPos.toInt()
                    note.set(formatTime(pos))
                }
                tagList.add(index, item)
                tagAdapter.setItems(tagList)
                // The first tag for a file has no tag path yet. The path is built from the audio
                // file name under the tag directory, stored on the item and persisted with
                // update().
                if (TextUtils.isEmpty(tagPath)) {
                    audioItem?.let { fileItem ->
                        fileItem.filePath?.let {
                            val fileName = File(it).nameWithoutExtension
                            tagPath =
                                FilePaths.audioTrackTagDir() + File.separator + ResourceStrings.getString(R.string.keep_audio_track_tag) + fileName + ".txt"
                            audioItem?.setTagPath(tagPath!!)
                            audioItem?.let { savedItem -> savedItem.update() }
                        }
                    }
                }
                // The file is saved before RefreshTagUseCase is registered, so both reflect the
                // list that includes the new tag.
                FileRWExtUtil.saveToText(buildTagBeans(), tagPath)
                updateEmptyState(tagList)
                transientDataProvider.register(RefreshTagUseCase(buildTagBeans()))
            } else {
                CustomToast.showShortRes(AppContext.context, R.string.current_location_is_marked)
            }
        }
    }

    /**
     * Returns the insert index that keeps the list sorted by time, or -1 if curPos is within 1000
     * of any tag. An empty list gives 0. With times [1000, 5000], curPos 3000 fits the gap and
     * returns 1, curPos 7000 returns 2 (the end), and curPos 4500 returns -1.
     */
    suspend fun getTagPos(clickFlagList: ArrayList<FlagItemViewModel>, curPos: Long): Int {
        return withContext(Dispatchers.IO) {
            var index = if (clickFlagList.size == 0) {
                0
            } else {
                -1
            }
            // A single tag is handled apart from the loop, because the loop only compares
            // neighbours from index 1 onward; with [5000], curPos 0 gives 0.
            if (clickFlagList.size == 1) {
                 index = when {
                    clickFlagList[0].time >= curPos + 1000 -> 0
                    clickFlagList[0].time <= curPos - 1000 -> 1
                    else -> -1
                }
            }
            for ((i, clickTag) in clickFlagList.withIndex()) {
                if (isNearPos(clickTag, curPos)) {
                    //离旁边标签太近
                    return@withContext -1
                }
                if (i > 0) {
                    //到达前一个标签，更新坐标
                    if (curPos + 1000 <= clickFlagList[i - 1].time) {
                        return@withContext i - 1
                    }
                    if (clickFlagList[i - 1].time + 1000 <= curPos && curPos + 1000 <= clickTag.time) {
                        //在当前两个标签中间，更新坐标
                        return@withContext i
                    }
                    index = if (clickTag.time + 1000 <= curPos) {
                        i + 1
                    } else {
                        -1
                    }
                }
            }
            index
        }
    }

    /**
     * The rename rewrites the file and refreshes the adapter row, but unlike add and delete it
     * registers no RefreshTagUseCase.
     */
    fun getEditCallback(): RenameFolderDialog.RenameFolderCallback {
        return object : RenameFolderDialog.RenameFolderCallback {
            override fun onFolderRenamed(name: String) {
                selectedItem?.run {
                    val index = tagList.indexOf(this)
                    tagList[index] = this
                    content.set(name)
                    tagAdapter.updateItem(this)
                    reloadTagsInPath()
                }
            }
        }
    }

    /**
     * Nothing changes until the right button of the confirmation dialog is pressed. The statistics
     * event is tracked when the dialog is posted, whichever button is later chosen.
     */
    fun onDeleteTag(item: FlagItemViewModel) {
        val event: DialogEvent = DialogEvent(this).apply {
            setContent(resourceProvider.getString(R.string.dialog_frame_flag_delete_tag))
            setCallback(object : LbOkCancelDialog.OkCancelListener {
                override fun onClickOkCancelDialogRightBtn() {
                    tagList.remove(item)
                    tagAdapter.removeItem(item)
                    reloadTagsInPath()
                    updateEmptyState(tagList)
                    transientDataProvider.register(RefreshTagUseCase(buildTagBeans()))
                }

                override fun onClickOkCancelDialogLeftBtn() {
                }
            })
        }
        eventBusProvider.postDialog(event)
        trackHdEventButtonClick(
            R.string.statistic_tag_manage,
            R.string.statistic_file_detail,
            R.string.statistic_delete
        )
    }

    /**
     * The edit dialog is fed the current text, or an empty string when there is none.
     */
    fun onEditTag(itemViewModel: FlagItemViewModel) {
        selectedItem = itemViewModel
        if (itemViewModel.content.get() == null) {
            transientDataProvider.register(ShowFlagEditUseCase(""))
        }
        itemViewModel.content.get()?.let { transientDataProvider.register(ShowFlagEditUseCase(it)) }
        trackHdEventButtonClick(
            R.string.statistic_tag_manage,
            R.string.statistic_file_detail,
            R.string.statistic_tag_manager_hdname_add_comment
        )
    }

    fun notifySeek() {
        seekSubject.onNext(true)
    }

    /**
     * A time of -1 marks a tag without a location and is skipped. Otherwise the milliseconds are
     * sent as seconds, so 2500 becomes 2.5.
     */
    fun onLocateTag(item: FlagItemViewModel) {
        item.run {
            if (time != -1L) {
                seekSubject.onNext(true)
                transientDataProvider.register(FlagTimeSeekUseCase(time.toFloat() / 1000))
            }
        }
        trackHdEventButtonClick(
            R.string.statistic_tag_manage,
            R.string.statistic_file_detail,
            R.string.statistic_tag_manager_hdname_locate_tag
        )
    }

}
