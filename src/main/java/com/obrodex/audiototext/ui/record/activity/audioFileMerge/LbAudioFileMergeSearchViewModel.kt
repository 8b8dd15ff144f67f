/*
 * A view model for searching files to merge. A submitted keyword is looked up through
 * FileExtItemDbUtil, narrowed to entries whose file name contains it, and either handed to the
 * FileSearchAdapter or turned into a not-found message. On creation it takes any pending
 * TransientMergeListUseCase from the UseCaseBus to preselect items. It also routes the adapter's
 * play and seek clicks to a PlaybackController, whose callbacks flip each item's playing flag and
 * refresh rows. Back press registers an UpdateFileMergeUseCase and posts a finish event, and pause
 * stops playback.
 */
package com.obrodex.audiototext.ui.record.activity.audioFileMerge

import io.reactivex.disposables.Disposable
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.TransientMergeListUseCase
import com.obrodex.audiototext.data.usecase.UpdateFileMergeUseCase
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.eventbus2.SimpleEvent
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.ui.adapter.FileSearchAdapter
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.weight.search.LbSearchView
import com.lordatia.audiototext.R
import java.io.File
import java.util.ArrayList
import io.reactivex.Observable

class LbAudioFileMergeSearchViewModel(
    private val eventBusProvider: EventBus,
    private val transientDataProvider: UseCaseBus
) : LbBaseViewModel() {
    /**
     * Set only in onCreate, from a list taken off the bus with unregister, so it stays null when
     * nothing was registered.
     */
    private var transientMergeList: TransientMergeListUseCase? = null
    val listVisibility: MutableLiveData<Int> = MutableLiveData()
    val searchTitle: MutableLiveData<Int> = MutableLiveData()
    /**
     * Search replaces this with 0 when matches exist, or with the not-found string when none do.
     */
    val message: MutableLiveData<Int> = MutableLiveData(R.string.no_history_yet_start_experience)
    val adapter: FileSearchAdapter = FileSearchAdapter()

    private val audioPlayer = PlaybackController()

    val searchListener: LbSearchView.SearchCallback =object : LbSearchView.SearchCallback {
        override fun onSearchFocused() {
        }
        override fun onAutoSearch(s: String) {
        }
        override fun onSearch(data: String) {
            // Empty submissions are ignored, so the adapter keeps whatever results it last showed.
            if (data.isNotEmpty()){
                searchFiles(data)
            }
        }
        override fun onSearchCleared() {
        }

    }


    val backClickListener= View.OnClickListener {
        onBackPressed()
    }

    private fun searchFiles(keyword: String) {
        val disposable: Disposable = FileExtItemDbUtil.searchAllFilesByKeyword(keyword)
            // keep only the files whose name contains the keyword
            .flatMap { sourceData: List<FileExtItem> ->
                val filterData = ArrayList<FileExtItem>()
                // Only the last path segment is tested, with case-sensitive contains. With keyword
                // "rec", "/a/rec1.m4a" matches, but "/rec/a.m4a" and "/a/Rec1.m4a" do not.
                for (sourceItem in sourceData) {
                    if (keyword != null) {
                        val fileName= File(sourceItem.filePath).name
                        if ( fileName.contains(keyword)) {
                            filterData.add(sourceItem)
                        }
                    }
                }
                Observable.just(filterData)
            }
            .subscribe { songs ->
                if (songs.isNotEmpty()) {
                    message.value = 0
                    // The cast holds because the flatMap above always emits an ArrayList.
                    adapter.updateData(keyword, songs as ArrayList<FileExtItem>)
                } else {
                    message.value = R.string.search_view_not_find
                }
            }
        addSubscription(disposable)
    }

    override fun onBackPressed(): Boolean {
        // The update use case is placed on the shared bus before the finish event is posted.
        transientDataProvider.register(UpdateFileMergeUseCase())
        val event = SimpleEvent(this)
        event.asSimpleEvent()
        eventBusProvider.postFinishActivity(event)
        return false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Because unregister takes the entry off the bus, a later ON_CREATE finds nothing and
        // keeps the list already held.
        if (transientDataProvider.isRegistered(TransientMergeListUseCase::class.java)) {
            transientMergeList = transientDataProvider.unregister(TransientMergeListUseCase::class.java)
        }
        if (transientMergeList != null) {
            transientMergeList!!.selectList?.let {
                adapter.setSelectedItems(it)
            }

        }


    }

    /**
     * Runs on the same ON_CREATE event as onCreate, attaching the player and adapter listeners
     * once the model is observed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerEvent() {
        audioPlayer.setListener(object : PlaybackController.PlaybackListener {
            override fun onFilePlayStart(item: FileExtItem?, pos: Int) {
                item?.isPlaying = true
                adapter.notifyDataSetChanged()
            }

            override fun onFilePlayStop(item: FileExtItem?, pos: Int) {
                item?.isPlaying = false
                adapter.notifyDataSetChanged()
            }

            override fun onFilePlayProcess(item: FileExtItem?, curPos: Long, pos: Int) {
                // Rows are refreshed only after playback moves more than UPDATE_INTERVAL from the
                // stored curPos. With 1000 stored, 1400 is skipped, while 1600 updates the row and
                // becomes the new stored value.
                if (Math.abs(curPos - (item?.curPos ?: 0L)) > UPDATE_INTERVAL) {
                    item?.curPos = curPos
                    adapter.notifyItemChanged(pos, item)
                }
            }
        })

        adapter.setItemClickListener { item: FileExtItem, percentage: Int ->
            seekPlayback(item, percentage)
        }

        // Tapping the playing item stops it, and tapping another item first stops whatever is
        // playing, so one item plays at a time.
        adapter.setPlayClickListener { item: FileExtItem, pos: Int ->
            if (item.isPlaying) {
                audioPlayer.stop()
            } else {
                if (audioPlayer.isPlaying) {
                    audioPlayer.stop()
                }
                audioPlayer.play(item, pos)
            }
        }

    }

    private fun seekPlayback(item: FileExtItem, percentage: Int) {
        // The percentage of audioLength is divided by 1000.0 before seeking. For example, 120000
        // at 25 percent gives 30000 and then 30.0.
        val dur = item.audioLength * percentage / 100 / 1000.0
        audioPlayer.seek(dur.toFloat())
    }
    companion object {
        private const val UPDATE_INTERVAL = 500
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        audioPlayer.stop()
        // The current item's flag is cleared after stopping, and the whole list is redrawn so no
        // row is left showing as playing.
        if (audioPlayer.currentItem != null) {
            audioPlayer.currentItem?.isPlaying = false
        }
        adapter.notifyDataSetChanged()
    }
}
