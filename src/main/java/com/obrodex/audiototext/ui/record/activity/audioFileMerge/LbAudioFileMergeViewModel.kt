/*
 * Drives a screen for picking audio files to merge. It loads every stored file into a search list
 * and mirrors the files selected there into a second list whose rows can be dragged into a new
 * order. Any row can be played or seeked. The search adapter's selection is the shared state:
 * selection changes, removals from the bottom list, drags and reloads each push it into the
 * selected adapter and then recompute the merge and checkout LiveData. Two ON_CREATE handlers set
 * things up; one loads data and reloads whenever an UpdateFileMergeUseCase is removed from the
 * bus, and the other attaches the playback and adapter listeners.
 */
package com.obrodex.audiototext.ui.record.activity.audioFileMerge

import android.content.Context
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.adapter.NumberViewHolder
import com.obrodex.audiototext.ui.adapter.FileSearchAdapter
import com.obrodex.audiototext.ui.adapter.SelectedFileAdapter
import com.obrodex.audiototext.core.ResourceProvider
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.eventbus2.SimpleEvent
import com.obrodex.audiototext.eventbus2.StartActivityEvent
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.TransientMergeListUseCase
import com.obrodex.audiototext.data.usecase.UpdateFileMergeUseCase
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.runc.vibrate.VibrateHelper
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.lordatia.audiototext.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.Collections

class LbAudioFileMergeViewModel(context: Context, private val resourceProvider: ResourceProvider, private val eventBusProvider: EventBus, private val transientDataProvider: UseCaseBus): LbBaseViewModel() {
    val arrowIconRes = MutableLiveData<Int>()

    val fileList = MutableLiveData<List<FileExtItem>>()

    val bottomBarVisible = MutableLiveData<Boolean>(false)

    val checkoutText = MutableLiveData<String>()

    val mergeEnabled = MutableLiveData<Boolean>(false)

    val checkoutEnabled = MutableLiveData<Boolean>(false)

    val playbackController = PlaybackController()

    val fileSearchAdapter = FileSearchAdapter()

    val selectedFileAdapter = SelectedFileAdapter()

    val onBackClickListener = View.OnClickListener { onBackPressed() }

    val onCloseClickListener = View.OnClickListener{
        bottomBarVisible.value = false
    }

    /**
     * Rows can only be dragged up or down. The swipe flags are 0, so onSwiped has nothing to
     * handle.
     */
    val itemTouchCallback = object: ItemTouchHelper.Callback(){
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        // Applies the same swap at the same two positions to the bottom list's data and to the
        // search adapter's selection, so both agree on the merge order. The two rows then relabel
        // themselves with 1-based numbers: dragging the row at position 1 onto position 2 makes
        // the dragged row show 3 and the displaced row show 2.
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val fromPos = viewHolder.adapterPosition
            val toPos = target.adapterPosition
            Collections.swap(selectedFileAdapter.getData(), fromPos, toPos)

            Collections.swap(fileSearchAdapter.getSelectedItems(), fromPos, toPos)
            when (viewHolder) {
                is NumberViewHolder -> {
                    viewHolder.setNumber(toPos + 1)
                }
            }
            when (target) {
                is NumberViewHolder -> {
                    target.setNumber(fromPos + 1)
                }
            }

            trackHdEventButtonClick(context, R.string.statistic_audio_merge, R.string.statistic_resort)
            selectedFileAdapter.notifyItemMoved(fromPos, toPos)
            fileSearchAdapter.notifyDataSetChanged()
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {

        }

        // Any state other than idle, such as the start of a drag, highlights the row and vibrates.
        // clearView removes the highlight with colour 0, which is fully transparent.
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (ItemTouchHelper.ACTION_STATE_IDLE != actionState) {
                viewHolder?.itemView?.background = resourceProvider.getDrawable(R.drawable.selected_item_bg)
                VibrateHelper.vibrate(context)
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            viewHolder.itemView.setBackgroundColor(0)
            super.clearView(recyclerView, viewHolder)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(){
        // Whenever an UpdateFileMergeUseCase is removed from the bus, the files are reloaded, and
        // the bottom list and button states are rebuilt from the search adapter's selection.
        transientDataProvider.observeRemoved(UpdateFileMergeUseCase::class.java).subscribe {

            loadFileList()
            selectedFileAdapter.setData(fileSearchAdapter.getSelectedItems())
            updateMergeState()

        }.apply {
            addSubscription(this)
        }


        // The first load starts with nothing selected.
        loadFileList()
        fileSearchAdapter.clearSelection()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // The current item's playing flag is cleared here too, so after the screen resumes its row
        // does not still show as playing.
        playbackController.stop()
        playbackController.currentItem?.isPlaying = false
        fileSearchAdapter.notifyDataSetChanged()
    }

    fun createTransitionListener(): MotionLayout.TransitionListener {
        return object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

            override fun onTransitionChange(motionLayout: MotionLayout?, start: Int, end: Int, progress: Float) {}

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}

            override fun onTransitionCompleted(motionLayout: MotionLayout?, progressId: Int) {
                // The arrow counts as down only when the transition finished on its end state.
                // updateMergeState then picks the matching icon.
                isArrowDown = motionLayout != null && progressId == motionLayout.endState
                updateMergeState()
            }
        }
    }

    var isArrowDown = false

    /**
     * An empty keyword fetches all files. The cast to ArrayList holds because FileListToObservable
     * always emits an ArrayList.
     */
    private fun loadFileList() {
        FileExtItemDbUtil.searchAllFilesByKeyword("")
            .flatMap (FileListToObservable)
            .subscribe {
                fileList.value = it
                fileSearchAdapter.updateData("", it as ArrayList<FileExtItem>)
            }.apply {
                addSubscription(this)
            }

    }

    /**
     * Runs on the same ON_CREATE event as onCreate and registers the playback and adapter
     * callbacks.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerEvent() {
        playbackController.setListener(object : PlaybackController.PlaybackListener {
            override fun onFilePlayStart(fileExtItem: FileExtItem?, pos: Int) {
                fileExtItem?.isPlaying = true
                fileSearchAdapter.notifyDataSetChanged()
            }

            // Example for the threshold below: with a stored curPos of 1000, a currentPos of 1400
            // skips the refresh. A currentPos of 1600 stores 1600 and refreshes only that row,
            // passing the item as the payload. A null item counts as position 0.
            override fun onFilePlayProcess(fileExtItem: FileExtItem?, currentPos: Long, pos: Int) {
                // 播放进度变化超过500毫秒才刷新条目
                if (Math.abs(currentPos - (fileExtItem?.curPos ?: 0L)) > 500) {
                    fileExtItem?.curPos = currentPos
                    fileSearchAdapter.notifyItemChanged(pos, fileExtItem)
                }
            }

            override fun onFilePlayStop(fileExtItem: FileExtItem?, pos: Int) {
                fileExtItem?.isPlaying = false
                fileSearchAdapter.notifyDataSetChanged()
            }

        })
        // Tapping a row that is playing stops it. Tapping any other row first stops whatever is
        // playing, then starts that row.
        fileSearchAdapter.setPlayClickListener { item, pos ->
            if (item.isPlaying) {
                playbackController.stop()
            } else {
                if (playbackController.isPlaying()) {
                    playbackController.stop()
                }
                playbackController.play(item, pos)
            }
        }

        fileSearchAdapter.setItemClickListener { item, progress ->
            seekToProgress(
                item,
                progress
            )
        }

        fileSearchAdapter.setOnSelectChangeListener {

            fileSearchAdapter.getSelectedItems().let {
                selectedFileAdapter.setData(it)
            }

            updateMergeState()
        }

        // Removing a file from the bottom list also deselects it in the search list. When the last
        // one is removed, the bottom bar is hidden.
        selectedFileAdapter.setOnItemClickCallback { fileExtItem ->
            selectedFileAdapter.removeItem(fileExtItem)
            fileSearchAdapter.deselectItem(fileExtItem)
            updateMergeState()
            if (selectedFileAdapter.getData().size < 1) {
                bottomBarVisible.value = false
            }
        }
    }

    /**
     * progress is a percentage of audioLength, and the result is then divided by 1000.0. For
     * example, an audioLength of 90000 and a progress of 50 give 45000 / 1000.0 = 45.0, which is
     * passed to seek.
     */
    private fun seekToProgress(item: FileExtItem, progress: Int) {
        item.let {
            playbackController.seek((it.audioLength * progress / 100 / 1000.0).toFloat())
        }
    }

    /**
     * Merging needs at least two selected files, while the checkout button needs only one.
     */
    private fun updateMergeState() {
        fileSearchAdapter.getSelectedItems().let {
            val collectSize = CollectionUtil.size(it)
            mergeEnabled.value = collectSize >= 2
            updateCheckoutState(collectSize)
        }
    }

    /**
     * With 0 selected, the button is disabled and shows the bare label with a grey up arrow. With
     * 3 selected, it is enabled and shows the label plus "(3)", and the blue arrow points down or
     * up according to isArrowDown.
     */
    private fun updateCheckoutState(collectSize: Int) {
        if (collectSize < 1){
            arrowIconRes.value = R.drawable.ic_arrow_up_gery
            checkoutEnabled.value = false
            checkoutText.value =  resourceProvider.getString(R.string.merge_checkout_selected)
        } else {
            checkoutEnabled.value = true
            checkoutText.value =  resourceProvider.getString(R.string.merge_checkout_selected) + "(" + collectSize + ")"
            if (isArrowDown){
                arrowIconRes.value = R.drawable.ic_arrow_down_blue
            } else {
                arrowIconRes.value = R.drawable.ic_arrow_up_blue
            }
        }
       
    }

    val onSearchClickListener = View.OnClickListener {
        trackHdEventButtonClick(context, R.string.statistic_audio_merge, R.string.statistic_audio_merge_a_name, R.string.statistic_search)
        // The current selection is handed over through the bus before the start event for the
        // search screen is posted.
        transientDataProvider.register(TransientMergeListUseCase(fileSearchAdapter.getSelectedItems()))
        eventBusProvider.postStartActivity(StartActivityEvent(this).also {
            it.setStartActivityClazz(LbAudioFileMergeSearchActivity::class.java)
        })
    }

    override fun onBackPressed(): Boolean {
        // Playback is stopped before the finish event, so audio does not keep running after the
        // screen closes.
        if (playbackController.isPlaying()) {
            playbackController.stop()
        }
        eventBusProvider.postFinishActivity(SimpleEvent(this))
        return false
    }



    /**
     * Copies the incoming list into a new ArrayList and emits it once. loadFileList relies on that
     * concrete type.
     */
    private object FileListToObservable: Function<List<FileExtItem>, ObservableSource<out List<FileExtItem>>> {
        override fun apply(resp: List<FileExtItem>): ObservableSource<out List<FileExtItem>> {
            val fileExtItems = ArrayList<FileExtItem>()

            for (responseItem in resp){
                with(responseItem) {
                    fileExtItems.add(this)
                }
            }

            return Observable.just(fileExtItems)
        }
    }
}
