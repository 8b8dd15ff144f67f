/*
 * Shows a mixed list of folder and audio-file rows (`FileExtItem`) in a RecyclerView and turns
 * row, button and seek-bar events into calls on a `FileAdapterListener`. Callers fill the list
 * with `setFiles`, `setFoldersAndFiles` or `replaceItems`, and every change redraws the whole
 * list. Folder rows and file rows each get their own holder and their own binder. Before acting,
 * click handlers check the item's numeric `state` string, storage permission and the audio file on
 * disk. When permission is missing, they publish a request on `permissionRequest` instead of
 * acting, and an observer is expected to handle it.
 */
package com.obrodex.audiototext.ui.adapter2

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.FileItemBinding
import com.obrodex.audiototext.binding.FolderItemBinding
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.data.enums.EnPage
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.ui.PermissionReqBean
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.db.utils.ext.setFileDealState
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.adapter.FileViewHolder
import com.obrodex.audiototext.adapter.FolderViewHolder
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.config.gotoAudioReviewActivity
import com.obrodex.audiototext.file.menu.FileMenuHelper
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.runc.permission.PermissionUtil
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.io.File

class FileAdapter(mContext: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read when each click happens, so setting it after binding still reaches the listeners. The
     * context menus, however, are only attached for rows bound while it is non-null.
     */
    private var callback: FileAdapterListener? = null
    /**
     * Backing list for every row. Its position indexes are the positions the adapter reports to
     * RecyclerView and passes to the callbacks.
     */
    private val items: ArrayList<FileExtItem>
    /**
     * At most one item is highlighted at a time. Each holder compares this item with its own item
     * in `updateSelection`.
     */
    private var highlightedItem: FileExtItem? = null

    @ViewType
    override fun getItemViewType(position: Int): Int {
        // Items with `isDbFolder` map to the `FILE_TYPE` constant and all others to `FOLDER_TYPE`.
        // `onCreateViewHolder` and `onBindViewHolder` use the same mapping, so folders still get
        // `FolderViewHolder`.
        val item = items[position]
        return if (item.isDbFolder) {
            ViewType.TYPES.FILE_TYPE
        } else {
            ViewType.TYPES.FOLDER_TYPE
        }
    }

    private val menuHelper: FileMenuHelper

    private val activity: Activity

    private val tag = FileAdapter::class.java.simpleName

    private var folderPath: String? = null


    //请求权限
    val permissionRequest = MutableLiveData<PermissionReqBean>()

    init {
        items = ArrayList()
        activity = mContext
        menuHelper = FileMenuHelper(mContext)
    }

    fun setCallback(callback: FileAdapterListener?) {
        this.callback = callback
    }

    /**
     * Returns the live backing list, not a copy, so later `set*` calls change what the caller
     * holds.
     */
    fun getItems(): List<FileExtItem> {
        return items
    }


    fun updateItem(item: FileExtItem) {
        // `indexOf` matches by `equals`. If the item is not in the list, nothing is replaced, but
        // the list is still redrawn.
        val index = items.indexOf(item)
        if (index >= 0) {
            items[index] = item
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setFiles(files: List<FileExtItem>, folderPath: String?) {
        this.folderPath = folderPath
        items.clear()
        // A null or empty `files` list leaves the adapter empty and still clears the old rows.
        if (!CollectionUtil.isEmpty(files)) {
            items.addAll(files)
        }
        notifyDataSetChanged()
    }

    fun setFoldersAndFiles(
        folders: List<FileExtItem>,
        files: List<FileExtItem>, folderPath: String?
    ) {
        this.folderPath = folderPath
        items.clear()
        // Folders are added before files, so folder rows always come first.
        items.addAll(folders)
        items.addAll(files)
        notifyDataSetChanged()
    }

    fun setHighlighted(item: FileExtItem, highlighted: Boolean) {
        // Passing false clears whatever item is highlighted, even a different one. For example,
        // `setHighlighted(a, true)` then `setHighlighted(b, false)` leaves nothing highlighted.
        highlightedItem = if (highlighted) item else null
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // `FILE_TYPE` is the type given to folder items, so it inflates the folder layout.
        if (viewType == ViewType.TYPES.FILE_TYPE) {
            val binding = FolderItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            holder = FolderViewHolder(binding)
        } else {
            val binding = FileItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            holder = FileViewHolder(binding)
        }

        return holder
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Guards against binding a position beyond the current list size; such a row is left
        // unbound.
        if (position >= items.size) {
            return
        }
        if (getItemViewType(position) == ViewType.TYPES.FOLDER_TYPE) {
            bindFile(holder as FileViewHolder, position)
        } else {
            bindFolder(holder as FolderViewHolder, position)
        }
    }

    private fun bindFolder(holder: FolderViewHolder, position: Int) {
        val item = items[position]
        holder.bindFolder(item, folderPath, items)

        holder.binding.settingsButton.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                // If any sub-task of the folder is in state 10, a toast is shown and the settings
                // callback is skipped. Every exit path still reports the click to the analytics
                // helper exactly once.
                if (hasBusySubTask(item)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                callback?.onFileAdapterFolderSetBtn(item, position)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })


        // Queries the folder table on every bind. Whether the result is empty is passed to the
        // menu helper as its last argument.
        callback?.let {
            menuHelper.showMenuForHolder(
                holder,
                item,
                it, FileExtItemDbUtil.listFolders(null).isNullOrEmpty()
            )
        }


        holder.itemView.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                // Clears the stored highlight flag and saves it before the folder is opened.
                item.setFileHighLightState(false).update()
                callback?.onFileAdapterFolderItem(item, position)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        holder.binding.settingsButton.visibility = View.VISIBLE
        holder.updateSelection(highlightedItem, item)
    }

    /**
     * Binds a file row: open on tap, play, share-or-stop, settings, context menu, and a seek bar
     * that forwards user drags.
     */
    private fun bindFile(holder: FileViewHolder, position: Int) {
        val item = items[position]
        val filee = File(item.filePath)
        holder.bind(item, folderPath)

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                // An empty prefix means the busy toast shows only the translating message.
                if (isBusy(item, "")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                openFile(item)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })


        holder.binding.btnPlayer.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                // Without storage permission, the play request becomes a `PermissionReqBean` for
                // the observer, and playback is not started on this tap.
                if (!PermissionUtil.hasPermissionsInApp(
                        LbPermissionCheckModel.storagePermissionsList
                    )
                ) {
                    //没有权限就去申请
                    val permission = LbPermissionCheckModel.storagePermissionsList
                    permissionRequest.value = PermissionReqBean(permission)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val audioLength = item.audioLength
                // A zero or negative stored length blocks playback with an error toast, before any
                // state or analytics change.
                if (audioLength <= 0) {
                    CustomToast.showShortRes(activity, R.string.error_audio_can_not_play)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }

                // Resets the stored deal flag and saves it before the play callback runs.
                item.setFileDealState(false).update()

                trackTask(
                    AppContext.getContext(),
                    R.string.statistic_files_play
                )

                callback?.onFileAdapterClickPlayBtn(item, position)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        holder.binding.btnShare.visibility = View.VISIBLE
        holder.binding.btnShare.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                if (callback == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // A missing or non-numeric state parses to -1, so such items take the share
                // branch.
                if (parseState(item.state) == 0) {
                    //状态为 0 时停止识别
                    callback?.onFileAdapterStopRecognizeBtn(item, position)
                } else {
                    //其他状态走分享
                    callback?.onFileAdapterClickShareBtn(item, position)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        holder.binding.btnSet.visibility = View.VISIBLE


        holder.binding.btnSet.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                // State 10 blocks settings with a toast. State 0 is handled just below with a
                // different toast.
                if (isBusy(item, "")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                if (callback != null) {
                    val recognizeStatus = parseState(item.state)
                    if (recognizeStatus == 0) {
                        //状态为 0 时提示稍后再试
                        CustomToast.showThrottledText(
                            activity, activity.getString(
                                R.string.file_is_on_convert_please_try_later
                            )
                        )
                    } else {
                        //其他状态走设置
                        callback?.onFileAdapterClickSetBtn(item, position)
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        // The menu is attached only if a callback is set at bind time; rows bound earlier keep no
        // menu until they are rebound.
        callback?.let {
            menuHelper.showMenuForHolder(
                holder,
                item,
                it, FileExtItemDbUtil.listFolders(null).isNullOrEmpty()
            )
        }
        checkTranslating(item, "", false)
        holder.updateSelection(highlightedItem, item)

        holder.binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only drags by the user are forwarded, so progress set by code during playback
                // does not come back as a seek.
                if (fromUser){
                    callback?.onSeekTo(item,progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            @SensorsDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })

    }

    /**
     * Sub-items are looked up by the folder path's last name segment. For example, "/a/b/Rec1"
     * queries "Rec1". The loop stops at the first busy sub-item, so at most one toast is shown.
     */
    private fun hasBusySubTask(target: FileExtItem): Boolean {
        //是否有正在转写的子任务
        val fileName = File(target.filePath).name
        val subList = FileExtItemDbUtil.listFiles(fileName, null)
        if (!CollectionUtil.isEmpty(subList)) {
            for (subItem in subList) {
                val name = activity.getString(R.string.sub_task)
                if (isBusy(subItem, name)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Shows the toast whenever the item is busy. `checkTranslating` with `showToast` false only
     * tests the state.
     */
    private fun isBusy(target: FileExtItem?, prefix: String?): Boolean {
        return checkTranslating(target, prefix, true)
    }

    /**
     * `target` must be non-null, because `!!` throws on null. Only a state that parses to exactly
     * 10 counts as busy.
     */
    private fun checkTranslating(
        target: FileExtItem?,
        prefix: String?,
        showToast: Boolean
    ): Boolean {
        //状态为 10 时正在转写
        if (parseState(target!!.state) == 10) {
            if (showToast) CustomToast.showThrottledText(
                activity,
                prefix + activity.getString(R.string.translating_please_wait)
            )
            return true
        }
        return false
    }

    /**
     * Removes by `equals` and then redraws the whole list. If the item is absent, only the redraw
     * happens.
     */
    fun removeItem(item: FileExtItem) {
        items.remove(item)
        this.notifyDataSetChanged()
    }

    /**
     * Runs its checks in order: permission, file exists, file is non-empty, then stored audio
     * length. The first check that fails shows its message or permission request and returns
     * before any state change.
     */
    fun openFile(fileItem: FileExtItem) {
        if (!PermissionUtil.hasPermissionsInApp(
                LbPermissionCheckModel.storagePermissionsList
            )
        ) {
            //没有权限就去申请
            val permission = LbPermissionCheckModel.storagePermissionsList
            permissionRequest.value = PermissionReqBean(permission)
            return
        }
        val filePath = fileItem.filePath
        val file = File(filePath)
        if (!file.exists()) {
            CustomToast.showShortRes(activity, R.string.audio_not_exist)
            return
        }
        // A file that exists but is empty is treated the same as a missing one.
        if (file.length() == 0L) {
            CustomToast.showShortRes(activity, R.string.audio_not_exist)
            return
        }
        val audioLength = fileItem.audioLength.toLong()
        if (audioLength <= 0) {
            CustomToast.showShortRes(activity, R.string.error_audio)
            return
        }
        // States other than 1, 33 and 11, including -1 from a parse failure, are left unchanged.
        val status = parseState(fileItem.state)
        when (status) {
            1 ->
                //转为 RECOGNIZE_TO_READ
                fileItem.setState("2").update()

            33 ->
                //转为 RECOGNIZE_TO_READ
                fileItem.setState("2").update()

            11 ->
                //转为 TRANSLATE_TO_READ
                fileItem.setState("12").update()
        }

        // The callback is notified before the playing flag is reset and the review screen is
        // launched.
        callback?.onFileAdapterFolderGotoAudioDetail(fileItem)

        // Marks the item not playing and redraws the list, so the row stops showing playback
        // before the review screen opens.
        fileItem.setPlaying(false)
        this.notifyDataSetChanged()
        gotoAudioReviewActivity(
            activity, filePath,
            fileItem, false, EnPage.FILE_FRAGMENT_PAGE, false
        )
    }

    /**
     * Returns -1 for null or non-numeric text. For example, "12" gives 12, while "abc" and null
     * both give -1 and log the raw value.
     */
    private fun parseState(state: String?): Int {
        val result: Int
        try {
            result = state!!.toInt()
        } catch (e: Exception) {
            AppLogger.e(tag, "translateRecordStatusString " + state)
            return -1
        }
        return result
    }

    /**
     * Unlike `setFiles`, this always sets `folderPath` to an empty string rather than to a value
     * from the caller.
     */
    fun replaceItems(items: List<FileExtItem>) {
        folderPath = ""
        this.items.clear()
        if (!CollectionUtil.isEmpty(items)) {
            this.items.addAll(items)
        }
        this.notifyDataSetChanged()
    }

    /**
     * The runtime-retained marker on `getItemViewType`. Its companion `TYPES` holds the only two
     * view-type values, 0 and 1.
     */
    @Retention(AnnotationRetention.RUNTIME)
    private annotation class ViewType {
        companion object TYPES {
            val FOLDER_TYPE: Int = 0
            val FILE_TYPE: Int = 1
        }
    }
}
