/*
 * Lets a VIP user pick audio files from a searchable list, reorder the picked ones and merge them
 * through LbAudiosMergeModel. The activity binds views to the adapters, listeners and LiveData of
 * LbAudioFileMergeViewModel, which owns the screen state. Navigation and finish requests from the
 * view model arrive over EventBus streams set up in registerViewEvents. Merge results come back
 * through the MergeCallback methods: a failure shows a toast, and a success stops any preview,
 * clears the selection, broadcasts the new item and opens the main screen.
 */
package com.obrodex.audiototext.ui.record.activity.audioFileMerge

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrodex.audiototext.binding.ActivityAudioFilesMergeBinding
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.runc.broadcast.sendCreateNewItemBroadcast
import com.obrodex.audiototext.config.gotoMainActivity
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.core.ResourceProvider
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.ui.main.util.LbAudiosMergeModel
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.file.util.getFileExtension
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class LbAudioFilesMergeActivity : Hilt_LbAudioFilesMergeActivity(), LbAudiosMergeModel.MergeCallback {
    private val mergeViewModel by viewModels<LbAudioFileMergeViewModel>()

    /**
     * Built here rather than injected; prepareMerge later registers this activity as its callback.
     */
    private var audiosMergeModel = LbAudiosMergeModel()
    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var eventBusProvider: EventBus

    lateinit var binding: ActivityAudioFilesMergeBinding

    /**
     * Driven by bottomBarVisible, so the root motion transition plays forward to reveal the
     * selection panel and mask, and plays back when the flag turns false.
     */
    private fun showMaskDialog(show: Boolean) {
        if (show) {
            binding.root.transitionToEnd()
        } else {
            binding.root.transitionToStart()
        }
    }

    /**
     * Joins the extension of each selected file with '+' in list order, so extensions mp3 then wav
     * give "mp3+wav"; an empty list sends an empty value.
     */
    private fun trackMergeButtonClick(list: MutableList<FileExtItem>) {
        var eventValue = ""
        for (item in list) {
            eventValue+=(if (eventValue.isEmpty()) File(item.filePath).getFileExtension() else "+${File(item.filePath).getFileExtension()}")
        }
        val toolId=getString(R.string.statistic_audio_merge)
        val buttonId=getString(R.string.statistic_start_merge)
        trackHdEventButtonClick(this, toolId, eventValue, buttonId)

    }

    /**
     * Both the enabled state and the colour follow checkoutEnabled, so a disabled label also looks
     * greyed out.
     */
    private fun setShowDialogTextState(show: Boolean) {
        val textView = binding.selectedTv
        textView.isEnabled = show
        if (show) {
            textView.setTextColor(resourceProvider.getColor(com.fenvavan.R.color.colorAccent))
        } else {
            textView.setTextColor(resourceProvider.getColor(R.color.color_disable))
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the list and panel in the layout while the empty layer
     * covers the area.
     */
    private fun setViewsByListData(list: List<FileExtItem>) {
        if (CollectionUtil.isEmpty(list)) {
            binding.layerEmpty.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.INVISIBLE
            binding.clDialog.visibility = View.INVISIBLE
        } else {
            binding.layerEmpty.visibility = View.INVISIBLE
            binding.recyclerView.visibility = View.VISIBLE
            binding.clDialog.visibility = View.VISIBLE
        }
    }

    override fun onError(message: String) {
        CustomToast.instanceFor(this).showText(message)
    }

    /**
     * Needs binding to be inflated already; onCreate calls it straight after inflation.
     */
    override fun initView() {
        binding.titleBar.titleBarText.text = this@LbAudioFilesMergeActivity.getString(R.string.tool_fm_recorder_merge)
        binding.titleBar.btnTitleBarBack.setOnClickListener(mergeViewModel.onBackClickListener)
        binding.searchView.setOnClickListener(mergeViewModel.onSearchClickListener)
        binding.viewMask.setOnClickListener(mergeViewModel.onCloseClickListener)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@LbAudioFilesMergeActivity, LinearLayoutManager.VERTICAL, false)
            adapter = mergeViewModel.fileSearchAdapter
        }
        binding.recyclerSelected.apply {
            layoutManager = LinearLayoutManager(this@LbAudioFilesMergeActivity, LinearLayoutManager.VERTICAL, false)
            adapter = mergeViewModel.selectedFileAdapter
        }

        // Drag gestures on the selected list go to the view model's callback, which can change the
        // merge order.
        val touchHelper = ItemTouchHelper(mergeViewModel.itemTouchCallback)
        touchHelper.attachToRecyclerView(binding.recyclerSelected)

        //click to start merge audios
        binding.editText.setOnClickListener {
            // Non-VIP users are sent to the payment screen, and nothing is tracked or merged.
            if (!UserInfoCache.getInstance().isVip) {
                this@LbAudioFilesMergeActivity.gotoPayLocalActivity("音频合并")
                return@setOnClickListener
            }
            trackEventClick("音频合并", "开始合并")
            trackTask(this@LbAudioFilesMergeActivity, R.string.statistic_merge_start)
            // The merge input is the selection held by the search adapter, in the order that
            // adapter returns it.
            val list = mergeViewModel.fileSearchAdapter.getSelectedItems()
            trackMergeButtonClick(list)
            audiosMergeModel.onMergeFileExtList(list)
        }
        //set transition listener
        binding.root.setTransitionListener(mergeViewModel.createTransitionListener())
    }

    /**
     * Method references such as binding.arrowIv::setImageResource capture the view when observe is
     * called, so binding must be set before this runs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun liveDataObservable() {
        mergeViewModel.fileList.observe(this, ::setViewsByListData)
        mergeViewModel.arrowIconRes.observe(this, binding.arrowIv::setImageResource)
        mergeViewModel.checkoutText.observe(this) { binding.selectedTv.text = it }
        // editText is the merge trigger, so it is clickable only while the view model allows a
        // merge.
        mergeViewModel.mergeEnabled.observe(this, binding.editText::setEnabled)
        mergeViewModel.checkoutEnabled.observe(this, ::setShowDialogTextState)
        mergeViewModel.bottomBarVisible.observe(this, ::showMaskDialog)

        // Passes this activity as both context and MergeCallback, which routes results to onError
        // and onMergeSuccess.
        audiosMergeModel.prepareMerge(this, this)
    }

    /**
     * An open selection panel is closed first, and only a second back press leaves the screen.
     */
    override fun onBackPressed() {
        if (binding.viewMask.visibility == View.VISIBLE) {
            mergeViewModel.bottomBarVisible.value=false
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackEventView("音频合并")
        // Inflation has to come before setContentView and initView, because both read binding.
        binding = ActivityAudioFilesMergeBinding.inflate(layoutInflater)
        mergeViewModel.setViewCallbackEmitter(getViewCallbackEmitter())
        setContentView(binding.root)
        initView()
    }

    /**
     * 注册 页面跳转事件以及finish事件
     */
    override fun registerViewEvents(): CompositeDisposable {
        // Both streams are filtered by the view model class. The caller owns the returned
        // container and must dispose of it.
        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(eventBusProvider.observeFinishActivity(LbAudioFileMergeViewModel::class.java).subscribe(
            ::finishActivity
        ))
        compositeDisposable.add(eventBusProvider.observeStartActivity(LbAudioFileMergeViewModel::class.java).subscribe(
            ::startActivity
        ))
        return compositeDisposable
    }

    /**
     * Stopping playback before clearSelection keeps a preview from playing after its item leaves
     * the selection.
     */
    override fun onMergeSuccess(item: AudioReviewArgItem) {
        CustomToast.showThrottledText(this, getString(R.string.toast_saved_to_file_lib))
        // A still-playing preview is stopped before the selection is cleared and the screen is
        // left.
        if (mergeViewModel.playbackController.isPlaying()) {
            mergeViewModel.playbackController.stop()
        }
        mergeViewModel.fileSearchAdapter.clearSelection()
        // The broadcast goes out before this screen finishes, so other screens can learn about the
        // new file.
        sendCreateNewItemBroadcast()
        gotoMainActivity(item.setStopRecordPage(true))
        finish()
    }


}
