/*
 * Drives a screen that lists audio files handed over through UseCaseBus, lets the user preview
 * them with one shared AudioPlayer, and lets them pick up to five for import. onCreate takes the
 * AllAudioImportUseCase off the bus once, wraps each file in an ImportItemViewModel and hands the
 * list to the ImportMultipleAdapter. A play click reloads the player with the tapped file and
 * starts a one-second RxJava timer, whose ImportProgressConsumer copies the player position into
 * that item; a seek bar listener moves the player the other way. Selection clicks enforce a size
 * limit and the five-item cap, and importAll passes the selected paths with savePath to
 * ImportAudioModel.
 */
package com.obrodex.audiototext.ui.file.activity.importMultiple

import android.content.Context
import android.widget.SeekBar
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.ui.adapter.ImportMultipleAdapter
import com.obrodex.audiototext.purchase.audioplayer.AudioPlayer
import com.obrodex.audiototext.purchase.audioplayer.PlaybackListener
import com.obrodex.audiototext.core.ResourceProvider
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus as EventBusProvider
import com.obrodex.audiototext.eventbus2.DialogEvent
import com.obrodex.audiototext.eventbus2.SimpleEvent
import com.obrodex.audiototext.eventbus2.ToastEvent
import com.obrodex.audiototext.data.usecase.AllAudioImportUseCase
import com.obrodex.audiototext.file.util.isFileSizeAllowImport
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.runc.file.scan.FileInfo
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.ui.main.util.AutoSplitModel
import com.obrodex.audiototext.ui.main.util.ImportAudioModel
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.lordatia.audiototext.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.TimeUnit

class LbImportMultipleViewModel(
    context: Context,
    private val eventBusProvider: EventBusProvider,
    private val resourceProvider: ResourceProvider,
    private val transientDataProvider: UseCaseBus
) : LbBaseViewModel() {

    val messageLiveData = MutableLiveData<String>()
    val hasSelection = ObservableBoolean(false)
    val titleText = ObservableField<String>()
    /**
     * Holds the item list and the selection, and getSelectedItems is read both to count the
     * selection and to import it.
     */
    val selectionManager = ImportMultipleAdapter()
    var audioPlayer: AudioPlayer? = AudioPlayer()
        private set
    val autoSplitModel = AutoSplitModel(context)
    val importAudioModel = ImportAudioModel(context)
    var timerDisposable: Disposable? = null
        private set
    /**
     * Set from the use case in loadImportData and passed to both import and auto split; it stays
     * null if no non-empty list arrived.
     */
    private var savePath: String? = null
    var selectedItem: ImportItemViewModel? = null
        private set

    private fun setupPlayerListener() {
        audioPlayer?.setListener(object : PlaybackListener {
            override fun onPrepared() {}
            override fun onGetCurrentPosition(position: Float) {}
            // When a file finishes, the last clicked item is returned to its idle look and passed
            // to selectItem again.
            override fun onPlayerCompletion() {
                selectedItem?.let {
                    it.setPlayState(false)
                    selectionManager.selectItem(it)
                }
            }
        })
    }

    private fun loadImportData(useCase: AllAudioImportUseCase?) {
        // A null use case leaves the list empty, and an empty list also leaves savePath untouched.
        useCase ?: return

        val itemVmList = mutableListOf<ImportItemViewModel>()
        if (useCase.mutableList.isNotEmpty()) {
            for (file in useCase.mutableList) {
                // Each row gets the result of clone() rather than the list entry, because the
                // progress timer writes scan time into itemData.
                val fileInfo = file.clone() as FileInfo
                val vm = ImportItemViewModel(fileInfo, resourceProvider)
                vm.loadFileInfo()
                itemVmList.add(vm)
            }
            selectionManager.setItems(itemVmList)
            savePath = useCase.mSavePath
        }
    }

    fun importAll() {
        val selItems = selectionManager.getSelectedItems()
        trackHdEventButtonClick(
            AppContext.getContext().getString(R.string.statistic_import_external),
            selItems.size.toString(),
            AppContext.getContext().getString(R.string.statistic_import_all)
        )
        // Building the File list and starting the import run in viewModelScope, so they are
        // cancelled along with the ViewModel.
        viewModelScope.launch {

            val importFiles = arrayListOf<File>()
            selItems.forEach {
                importFiles.add(File(it.getPath()))
            }
            importAudioModel.startImport(savePath, importFiles)
        }
    }

    fun postFileSelectEvent() {
        eventBusProvider.postFinishActivity(SimpleEvent(this))
    }

    fun onItemPlayClicked(itemViewModel: ImportItemViewModel) {

        // The player is stopped and loaded with the tapped file on every click, before the branch
        // decides whether to pause or play.
        audioPlayer?.stopAndReset()
        audioPlayer?.load(itemViewModel.itemData.getPath())

        // itemData.isScanned() chooses the branch: true pauses and shows the idle look, while
        // false starts playback.
        if (itemViewModel.itemData.isScanned()) {
            audioPlayer?.pause()
            itemViewModel.setPlayState(false)
            timerDisposable?.dispose()
        } else {
            itemViewModel.setPlayState(true)
            audioPlayer?.let {
                it.play()
                // The previous timer is disposed first so that only one interval feeds progress,
                // even when a different row was playing.
                timerDisposable?.dispose()
                timerDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                    .subscribe(ImportProgressConsumer(it, this, itemViewModel))
            }
        }
        // Remembered so that onPlayerCompletion can reset this row.
        selectedItem = itemViewModel
        selectionManager.selectItem(itemViewModel)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        selectionManager.setViewModel(this)
        // unregister removes the use case from the bus, so its data is loaded only by the first
        // create that finds it.
        if (transientDataProvider.isRegistered(AllAudioImportUseCase::class.java)) {
            val useCase = transientDataProvider.unregister(AllAudioImportUseCase::class.java)
            loadImportData(useCase)
        }
        // The title starts at zero selected, and onItemSelectClicked rewrites it with the current
        // count.
        titleText.set(resourceProvider.getFormattedString(R.string.multiple_choice_title, 0))
        setupPlayerListener()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        timerDisposable?.dispose()
        audioPlayer?.stopAndReset()
        // Nulling the player turns any later player call from listeners or clicks into a no-op.
        audioPlayer = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        audioPlayer?.pause()
    }

    fun onItemSelectClicked(itemViewModel: ImportItemViewModel) {
        val selItems = selectionManager.getSelectedItems()
        val file = File(itemViewModel.itemData.getPath())
        // The file's size check is also given getChecksum(), and a file that fails it is never
        // toggled, whatever the selection count.
        val exceedLimit = !file.isFileSizeAllowImport(itemViewModel.itemData.getChecksum())

        // At most five files can be selected; a selected item can always be deselected
        if (!exceedLimit && (selItems.size < 5 || itemViewModel.selected.get())) {
            itemViewModel.selected.set(!itemViewModel.selected.get())
        } else if (exceedLimit) {
            eventBusProvider.postDialog(DialogEvent(this).apply {
                setContent(resourceProvider.getString(R.string.import_limit_tips_new))
                setRightButtonText(resourceProvider.getString(R.string.auto_split))
                setLeftButtonText(resourceProvider.getString(R.string.known))
                setCallback(object : LbOkCancelDialog.OkCancelListener {
                    override fun onClickOkCancelDialogRightBtn() {
                        autoSplitModel.autoSplitAudio(file, savePath)
                    }

                    override fun onClickOkCancelDialogLeftBtn() {}
                })
            })
        } else {
            // Reached only for an allowed file that is unselected while five are already selected,
            // for example a sixth pick.
            eventBusProvider.postToast(ToastEvent(this).apply {
                setMessage(resourceProvider.getString(R.string.multiple_choice_limit_tip))
            })
        }

        // The selection is read again after the toggle so that the title and hasSelection reflect
        // the new count.
        val updatedSelItems = selectionManager.getSelectedItems()
        titleText.set(resourceProvider.getFormattedString(R.string.multiple_choice_title, updatedSelItems.size))
        hasSelection.set(updatedSelItems.size > 0)

    }

    // Copies the player position into the item every tick and stops the timer once playback reaches the end
    private class ImportProgressConsumer(
        private val audioPlayer: AudioPlayer,
        private val model: LbImportMultipleViewModel,
        private val item: ImportItemViewModel
    ) : Consumer<Long> {

        override fun accept(t: Long?) {
            // The position is multiplied by 1000, so 12.5 becomes 12500, the unit that
            // updateProgress divides by getChecksum().
            item.itemData.setScanTime((audioPlayer.getCurrentPosition() * 1000.0).toLong())
            item.updateProgress()
            if (audioPlayer.getCurrentPosition() >= audioPlayer.getDuration()) {
                // Disposes whichever timer is stored on the model at that moment.
                model.timerDisposable?.dispose()
            }
        }
    }


    fun createSeekBarListener(itemViewModel: ImportItemViewModel): SeekBar.OnSeekBarChangeListener {
        return object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            override fun onProgressChanged(
                seekBar: SeekBar?,
                data: Int,
                fromUser: Boolean
            ) {
                // Changes not made by the user are ignored, and a drag does nothing while the
                // player is not playing.
                if (!fromUser) return

                audioPlayer?.let {
                    if (it.isPlaying()) {
                        // Maps the percentage back to seconds: 50 with a getChecksum() of 120000
                        // gives 60.0.
                        val time =
                            (data * itemViewModel.itemData.getChecksum() / 100 / 1000.0).toFloat()
                        it.seekTo(time)
                        itemViewModel.updateProgress()
                    }
                }
            }
        }
    }
}
