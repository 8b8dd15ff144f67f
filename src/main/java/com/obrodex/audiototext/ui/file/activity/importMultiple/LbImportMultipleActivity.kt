/*
 * Hosts a multi-file audio import screen and turns its view model's LiveData and event-bus signals
 * into navigation, toasts and dialogs. onCreate binds the layout and hands the view model a
 * callback emitter before giving the view model to the binding. Two methods marked for ON_CREATE
 * observe the auto-split and import models: a finished file path opens the file tab of the main
 * activity, and an import result clears the import cache and shows a toast. registerViewEvents
 * routes the view model's message to the audio split screen and returns the event-bus
 * subscriptions as one disposable.
 */
package com.obrodex.audiototext.ui.file.activity.importMultiple

import io.reactivex.disposables.CompositeDisposable
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.obrodex.audiototext.binding.ActivityImportMultipleBinding
import com.obrodex.audiototext.config.gotoAudioSplitActivity
import com.obrodex.audiototext.config.gotoMainActivityFileFragment
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.data.ui.EnAudioOperateResult
import com.obrodex.audiototext.file.util.clearImportCache
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LbImportMultipleActivity : Hilt_LbImportMultipleActivity() {

    private val viewModel: LbImportMultipleViewModel by viewModels()

    @Inject
    lateinit var viewEventBusProvider: EventBus

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAutoSplitDialog() {
        AppLogger.log("ImportMultipleActivity", "initAutoSplitDialog ")
        viewModel.autoSplitModel.itemLiveData.observe(this@LbImportMultipleActivity){ bean ->
            AppLogger.log("ImportMultipleActivity", "mAutoSplitModel liveGotoBean ${bean.destPath}")
            // Each emitted bean navigates to the main activity's file fragment at that bean's
            // destination path.
            gotoMainActivityFileFragment(bean.destPath)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initImportDialog() {
        AppLogger.log("ImportMultipleActivity", "initImportDialog ")
        viewModel.importAudioModel.destFileLiveData.observe(this@LbImportMultipleActivity){ file ->
            AppLogger.log("ImportMultipleActivity", "mImportAudioModel liveGotoBean ${file.absolutePath}")
           // The import path reaches the same file fragment as the auto-split path, using the
           // absolute path of the destination file.
           gotoMainActivityFileFragment(file.absolutePath)
        }
        viewModel.importAudioModel.resultLiveData.observe(this@LbImportMultipleActivity){result ->
            AppLogger.log("ImportMultipleActivity", "mImportAudioModel liveResult ${result.result}")
            // The cache is cleared for every result, including results other than SUCCESS or FAIL,
            // which show no toast.
            clearImportCache()
            when(result.result){
                EnAudioOperateResult.SUCCESS -> {
                    CustomToast.showShortRes(this, R.string.toast_imt_audio_is_stored_int_file)
                }
                EnAudioOperateResult.FAIL -> {
                    CustomToast.showShortRes(this, R.string.toast_audio_import_failed)
                }
                else -> {

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityImportMultipleBinding>(this, R.layout.activity_import_multiple)
        // Set before the binding receives the view model, so the view model already has the
        // emitter when it is bound.
        viewModel.setViewCallbackEmitter(getViewCallbackEmitter())
        binding.viewModel = viewModel
    }
    override fun registerViewEvents(): CompositeDisposable {
        // Each message opens the audio split screen, tagged with the external-audio statistic
        // string.
        viewModel.messageLiveData.observe(this) { bean ->
            gotoAudioSplitActivity(bean, R.string.statistic_external_audio)
        }
        // Each stream is requested for LbImportMultipleViewModel's class, and the caller receives
        // all four subscriptions in one container so it can dispose them together.
        return CompositeDisposable().apply {
            add(viewEventBusProvider
                    .observeToast(LbImportMultipleViewModel::class.java)
                    .subscribe(::showToast)
            )
            add(viewEventBusProvider
                    .observeDialog(LbImportMultipleViewModel::class.java)
                    .subscribe(::showDialog)
            )
            add(viewEventBusProvider
                    .observeFinishActivity(LbImportMultipleViewModel::class.java)
                    .subscribe(::finishActivity)
            )
            add(viewEventBusProvider
                    .observeStartActivity(LbImportMultipleViewModel::class.java)
                    .subscribe(::startActivity)
            )
        }
    }
}
