/*
 * Backs the main screen's history list by loading recent file records into a HistoryFileAdapter,
 * playing them through one PlaybackController, and turning row taps into events the fragment
 * observes. initCallBack installs the three listener objects and must run on ON_CREATE before
 * clicks or playback callbacks reach this model. Player callbacks set isPlaying or curPos on the
 * item and redraw the adapter. Share, stop-recognition and settings taps go to the UseCaseBus as
 * FileAdapterEventUseCase codes 1, 2 and 3. Opening a file and asking for storage permission go
 * out through LiveData.
 */
package com.obrodex.audiototext.ui.main.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.items.startReviewActivityBean
import com.obrodex.audiototext.data.ui.PermissionReqBean
import com.obrodex.audiototext.data.usecase.FileAdapterEventUseCase
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.ui.adapter2.HistoryFileAdapter
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.runc.permission.PermissionUtil
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.abs

class LbMainFragmentViewModel constructor(private val context: Context,
                                          private val transientDataProvider: UseCaseBus
) : LbBaseViewModel() {

    /**
     * Set to VISIBLE when the history query returns nothing and GONE otherwise, so the view it
     * drives shows only for an empty list.
     */
    val loadingVisibility : MutableLiveData<Int> = MutableLiveData(View.GONE)
    /**
     * Posted with the path and item only after a tapped file passes the existence, size and audio
     * length checks.
     */
    val startReviewEvent : MutableLiveData<startReviewActivityBean> = MutableLiveData<startReviewActivityBean>()
    val permissionRequest : MutableLiveData<PermissionReqBean> = MutableLiveData<PermissionReqBean>()

    /**
     * One player serves every row, so starting one file stops whichever one is already playing.
     */
    val player: PlaybackController = PlaybackController()

    val adapter: HistoryFileAdapter = HistoryFileAdapter()

    /**
     * Builds the row tap handler; each failed check shows a toast and returns before the record or
     * the list is touched.
     */
    private fun createFileItemListener() : HistoryFileAdapter.OnFileClickListener{
        return object : HistoryFileAdapter.OnFileClickListener {
            override fun onItemClick(fileExtItem: FileExtItem, position: Int) {
                val filePath = fileExtItem.filePath
                val file = File(filePath)
                if (!file.exists()){
                    CustomToast.showLongRes(context, R.string.audio_not_exist)
                    return
                }

                if (file.length() == 0L) {
                    CustomToast.showLongRes(context, R.string.audio_not_exist)
                    return
                }

                if (fileExtItem.audioLength <= 0){
                    CustomToast.showLongRes(context, R.string.error_audio)
                    return
                }

                // A null state matches no branch. 33 and 1 both become "2", and 11 becomes "12".
                // Each change is written back with update() before the review event is posted; any
                // other value is left unchanged.
                when (fileExtItem.state?.toInt()){
                    33 ->{
                        fileExtItem.state = "2"
                        fileExtItem.update()
                    }
                    11 ->{
                        fileExtItem.state = "12"
                        fileExtItem.update()
                    }
                    1 ->{
                        fileExtItem.state = "2"
                        fileExtItem.update()
                    }

                }
                // Clears the playing flag and redraws all rows so the list no longer shows this
                // file as playing.
                fileExtItem.isPlaying = false
                adapter.notifyDataSetChanged()
                startReviewEvent.setValue(startReviewActivityBean(filePath, fileExtItem))
            }
        }

    }

    /**
     * Builds the adapter's action listener; the folder callbacks do nothing here, and share,
     * stop-recognition and settings taps are only forwarded to the UseCaseBus.
     */
    private fun createAdapterClickListener(): FileAdapterListener {
        return object : FileAdapterListener{

            override fun onFileAdapterFolderItem(fileItem: FileExtItem, position: Int) {
                return
            }

            override fun onFileAdapterFolderGotoAudioDetail(fileItem: FileExtItem) {
                return
            }

            override fun onFileAdapterFolderSetBtn(fileItem: FileExtItem, position: Int) {
                return
            }

            override fun onFileAdapterClickPlayBtn(fileItem: FileExtItem, position: Int) {
                StatisticTracker.trackFileOperate(
                    context,
                    false,
                    R.string.statistic_play
                )
                trackTask(context, R.string.statistic_main_pause_player)
                // The tracking calls above run even when permission is missing; without storage
                // access the request is posted and playback is not attempted.
                if(!PermissionUtil.hasPermissionsInApp(LbPermissionCheckModel.storagePermissionsList)){
                    permissionRequest.value = PermissionReqBean(LbPermissionCheckModel.storagePermissionsList)
                    return
                }

                // Tapping the playing row stops it; tapping another row stops the current file
                // first, so at most one file plays at a time.
                if (fileItem.isPlaying) {
                    player.stop()
                } else {
                    if (player.isPlaying) {
                        player.stop()
                    }
                    player.play(fileItem, position)
                }

            }
            override fun onFileAdapterStopRecognizeBtn(fileItem: FileExtItem, position: Int) {
                transientDataProvider.register(FileAdapterEventUseCase(fileItem, 2))
            }

            override fun onFileAdapterClickSetBtn(fileItem: FileExtItem, position: Int) {
                transientDataProvider.register(FileAdapterEventUseCase(fileItem, 3))
            }

            override fun onFloatMenuShow(fileItem: FileExtItem, show: Boolean) {
                adapter.setSelectedItem(fileItem,show)
            }

            override fun onFileAdapterClickShareBtn(fileItem: FileExtItem, position: Int) {
                transientDataProvider.register(FileAdapterEventUseCase(fileItem, 1))
            }

            /**
             * Worked: audioLength 120000 and position 25 give 120000*25/100 = 30000, then /1000.0
             * gives 30.0 for seek.
             */
            override fun onSeekTo(fileItem: FileExtItem, position: Int) {
                val duration = fileItem.audioLength
                // position is a percentage; the player seeks in seconds
                val time = duration * position / 100 / 1000.0
                player.seek(time.toFloat())

            }
        }
    }


    private fun createPlayerListener(): PlaybackController.PlaybackListener {
        return object : PlaybackController.PlaybackListener {
            override fun onFilePlayProcess(fileItem: FileExtItem?, curPos: Long, position: Int) {
                // Redraws only when the position moved more than 500 from the stored one: stored
                // 1000 with curPos 1300 gives 300 and is skipped, while curPos 1600 gives 600 and
                // updates curPos and that row. A null item counts as stored 0.
                val distance: Long = curPos - (fileItem?.getCurPos() ?: 0L)
                if (abs(distance) > 500) {
                    fileItem?.let {
                        it.curPos = curPos
                    }
                    adapter.notifyItemChanged(position, fileItem)
                    AppLogger.d("GotoActivityUtil", "onFilePlayProcess")
                }
            }

            override fun onFilePlayStart(fileItem: FileExtItem?, position: Int) {
                fileItem?.let {
                    it.isPlaying = true
                }
                adapter.notifyDataSetChanged()
                AppLogger.d("GotoActivityUtil", "onFilePlayStart")
            }

            override fun onFilePlayStop(fileItem: FileExtItem?, position: Int) {
                fileItem?.let {
                    it.isPlaying = false
                }
                adapter.notifyDataSetChanged()
            }

        }
    }

    /**
     * Runs on the main dispatcher, passes 30 to listHistoryFiles, hands the result to
     * adapter.setItems, then sets loadingVisibility from whether the result is empty.
     */
    fun requestHistoryFileDb(){

        viewModelScope.launch(Dispatchers.Main) {
            val fileExtItems = FileExtItemDbUtil.listHistoryFiles(30)
            adapter.setItems(fileExtItems)
            if (CollectionUtil.isEmpty(fileExtItems)){
                loadingVisibility.value = View.VISIBLE
            }else {
                loadingVisibility.value = View.GONE
            }
        }

    }
    /**
     * Installs the three listeners when the observed lifecycle reaches ON_CREATE; nothing else in
     * this model sets them.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initCallBack() {
        player.setListener(createPlayerListener())
        adapter.setActionListener(createAdapterClickListener())
        adapter.setItemClickListener(createFileItemListener())
    }

    /**
     * Stops playback whenever the owner pauses and clears the flag on player.currentItem, so no
     * row still shows as playing afterward.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        player.stop()
        player.currentItem?.isPlaying = false
        adapter.notifyDataSetChanged()
    }

}
