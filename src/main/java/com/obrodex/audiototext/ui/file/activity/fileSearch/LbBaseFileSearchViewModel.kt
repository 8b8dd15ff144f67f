/*
 * Holds the search logic shared by file lists: it feeds results into a SearchFileAdapter, tracks
 * the adapter's load state, and plays or seeks audio previews through one PlaybackController.
 * initBaseListener runs on ON_CREATE and routes the adapter's taps, load-more and seek events into
 * this class. The playback listener writes isPlaying and curPos back onto the items, then
 * refreshes the adapter. Subclasses pass their results to applySearch, showSearchItems and
 * onSearchError, and ON_PAUSE stops any playback.
 */
package com.obrodex.audiototext.ui.file.activity.fileSearch

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.obrodex.audiototext.ui.adapter.SearchFileAdapter
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.runc.permission.PermissionUtil
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.items.SearchFileItem
import com.obrodex.audiototext.data.ui.PermissionReqBean
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.lordatia.audiototext.R
import kotlin.math.abs

open class LbBaseFileSearchViewModel : LbBaseViewModel() {

    val hintText = MutableLiveData<Int>(R.string.no_history_yet_start_experience)

    open val adapter = SearchFileAdapter()

    /**
     * Holds the last list given to showSearchItems; the load-more listener appends this same list
     * to the adapter.
     */
    private var searchItems: List<SearchFileItem> = ArrayList()

    // 当前正在播放的对象
    private val playbackController = PlaybackController()

    val permissionRequest = MutableLiveData<PermissionReqBean>()

    /**
     * Without storage permission nothing plays, and the request is posted to permissionRequest for
     * the view to handle. Otherwise, tapping the item that is playing stops it, and tapping
     * another item stops the current one before starting the new one.
     */
    private fun playItem(item: FileExtItem, position: Int) {
        // 没有存储权限时请求权限
        if (!PermissionUtil.hasPermissionsInApp(LbPermissionCheckModel.storagePermissionsList)) {
            permissionRequest.value =
                PermissionReqBean(LbPermissionCheckModel.storagePermissionsList)
            return
        }

        //预览点击item则开始播放，如正在播放则停止播放
        playbackController.apply {
            if (item.isPlaying) {
                stop()
            } else {
                if (isPlaying) {
                    stop()
                }
                play(item, position)
            }
        }
    }

    private fun createPlaybackListener() = object : PlaybackController.PlaybackListener {
        override fun onFilePlayStart(item: FileExtItem?, position: Int) {
            item?.run { isPlaying = true }
            adapter.notifyDataSetChanged()
        }

        override fun onFilePlayStop(item: FileExtItem?, position: Int) {
            item?.run { isPlaying = false }
            adapter.notifyDataSetChanged()
        }

        // Redraws only when playback has moved more than 500 ms from the stored curPos, which
        // limits row updates. With curPos 1000, a report of 1400 ms is skipped, while 1600 ms
        // updates curPos and refreshes that row. A null item counts as position 0.
        override fun onFilePlayProcess(item: FileExtItem?, millPlayed: Long, position: Int) {
            val originPos = item?.run { curPos } ?: 0L
            if (abs(millPlayed - originPos) > 500) {
                item?.run {
                    curPos = millPlayed
                }
                adapter.notifyItemChanged(position, item)
            }
        }
    }

    private fun seekPlayer(item: FileExtItem, progress: Int) {
        // 按进度百分比计算播放位置（秒）
        val position = (item.audioLength * progress / 100 / 1000.0).toFloat()
        playbackController.seek(position)
    }


    /**
     * Sets state 4 for a non-empty list. For an empty list it sets state 2 if the adapter holds
     * more than one row, or state 0 otherwise.
     */
    protected fun showSearchItems(searchFileItemList: List<SearchFileItem>) {
        searchItems = searchFileItemList
        if (searchFileItemList.isNotEmpty()) {
            adapter.setLoadState(4)
        } else {
            if (adapter.itemCount > 1) {
                adapter.setLoadState(2)
            } else {
                adapter.setLoadState(0)
            }
        }
    }


    protected fun onSearchError(throwable: Throwable) {
        adapter.setLoadState(3)
        throwable.printStackTrace()
        Log.e("FileSearchViewModel", "onError: ${Unit}")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initBaseListener() {
        playbackController.setListener(createPlaybackListener())

        adapter.setItemActionListener { fileExtItem: FileExtItem, position: Int ->
            playItem(fileExtItem, position)
        }

        adapter.setLoadMoreListener {
            adapter.appendItems(searchItems)
        }

        adapter.setProgressListener { item: FileExtItem, progress: Int ->
            seekPlayer(
                item,
                progress
            )
        }
    }

    /**
     * Clears isPlaying on the current item directly and refreshes every row, so no row stays
     * marked as playing after a pause.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // 页面暂停时停止语音播放，更新item
        this.playbackController.stop()
        playbackController.currentItem?.run { isPlaying = false }
        adapter.notifyDataSetChanged()
    }

    protected fun resetState() {
        adapter.setLoadState(0)
    }

    /**
     * A non-empty result hides the hint (value 0), replaces the adapter content, and sets state 1
     * unless the adapter is already in state 4, which is kept. An empty result clears the adapter,
     * shows the not-found hint and sets state 0.
     */
    protected fun applySearch(searchName: String, searchFileItemList: List<SearchFileItem>) {
        if (searchFileItemList.isNotEmpty()) {
            hintText.value = 0
            // 搜索数据
            adapter.setSearchResults(searchName, searchFileItemList)
            if (adapter.getLoadState() != 4) {
                adapter.setLoadState(1)
            }
        } else {
            // 清空数据
            adapter.setSearchResults("", arrayListOf())
            hintText.value = R.string.search_view_not_find
            adapter.setLoadState(0)
        }
    }
}
