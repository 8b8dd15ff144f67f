/*
 * Runs a search screen for recorded files. It inflates a data-bound layout and gives the view
 * model and the permission model one callback emitter. It also relays the view model's
 * start-activity and finish-activity events from the injected event bus. Two methods marked for
 * the ON_CREATE lifecycle event wire up the search view, the buttons and list clicks, and observe
 * the view model's hint text, search text and permission requests. Tapping a result first requests
 * storage permissions, then opens either a folder screen or the audio review screen.
 */
package com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.obrodex.audiototext.binding.FileSearchBinding
import com.obrodex.audiototext.config.gotoAudioReviewActivity
import com.obrodex.audiototext.config.gotoMainActivity
import com.obrodex.audiototext.config.openUsageTutorial
import com.obrodex.audiototext.data.enums.EnPage
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.ui.PermissionReqBean
import com.obrodex.audiototext.data.usecase.FileSearchEnterUseCase
import com.obrodex.audiototext.ext.view.isActivityAlive
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch.LbFileSearchFolderActivity
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class LbFileSearchActivity : Hilt_LbFileSearchActivity() {
    private val viewModel: LbFileSearchViewModel by viewModels()

    private val permissionCheckModel: LbPermissionCheckModel by viewModels()

    private lateinit var binding: FileSearchBinding

    @Inject
    lateinit var viewEventBusProvider: EventBus

    override fun onCreate(savedInstanceState: Bundle?) {   super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_file_search)

        // Both models get an emitter from getViewCallbackEmitter before the layout is bound to the
        // view model.
        viewModel.setViewCallbackEmitter(getViewCallbackEmitter())
        permissionCheckModel.setViewCallbackEmitter(getViewCallbackEmitter())
        binding.viewModel = viewModel
    }
    /**
     * Both subscriptions go into one CompositeDisposable, so the caller can dispose of them
     * together. Only events keyed to the LbFileSearchViewModel class are observed.
     */
    override fun registerViewEvents(): CompositeDisposable {
        val disposables = CompositeDisposable()

        disposables.add(viewEventBusProvider.observeFinishActivity(LbFileSearchViewModel::class.java).subscribe {
            finishActivity(it)
        })

        disposables.add(viewEventBusProvider.observeStartActivity(LbFileSearchViewModel::class.java).subscribe {
            startActivity(it)
        })
        return disposables
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViews() { binding.svSearch.requestInputFocus()
        binding.svSearch.setCallback(viewModel.createSearchViewListener())
        binding.importTutorialBtn.setOnClickListener {
            trackEventClick("记录-搜索","导入教程")
            openUsageTutorial()
        }
        binding.goToConvertBtn.setOnClickListener {
            trackEventClick("记录-搜索","去转换")
            gotoMainActivity()
            // Posts 2 on the KEY_TOOLS_MORE channel after the main screen has been requested.
            LiveEventBus.get<Int>("KEY_TOOLS_MORE").post(2)
        }
        viewModel.adapter.setItemClickListener(::startReviewActivityOrFolderActivity)
    }

    private fun startReviewActivityOrFolderActivity(item: FileExtItem) {
        // The navigation lambda is only the callback of requestWithCallback with the storage
        // permission list, so the permission model decides whether and when it runs.
        permissionCheckModel.requestWithCallback(this, {

            val currentFIle = File(item.filePath)
            if (item.isDbFolder) {
                // For folder items, the folder name (the last path segment, so "/a/b/Notes" gives
                // "Notes") is registered on UseCaseBus. The folder activity is then started with
                // an intent that has no extras, so the name reaches that screen only through the
                // bus.
                UseCaseBus.getInstance().register(FileSearchEnterUseCase(currentFIle.name))
                val intent = Intent(
                    this,
                    LbFileSearchFolderActivity::class.java,
                )
                startActivity(intent)

            } else {
                // Non-folder items open audio review with the file path, the item, false and the
                // FILE_FRAGMENT_PAGE origin.
                this.gotoAudioReviewActivity(
                    currentFIle.path,
                    item,
                    false,
                    EnPage.FILE_FRAGMENT_PAGE,
                )
            }
        }, LbPermissionCheckModel.storagePermissionsList)
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun liveDataObservable() {

        viewModel.hintText.observe(this) { hintText ->
            setEmptyView(hintText)
        }

        // The edit text is looked up once. Each searchText value then overwrites its contents.
        val editText = binding.svSearch.editText
        viewModel.searchText.observe(this) {
            editText.setText(it)
        }

        viewModel.permissionRequest.observe(this, Observer<PermissionReqBean> { bean ->
            if (isActivityAlive(this)) {
                permissionCheckModel.requestWithCallback(this, {}, bean.permissions)
            }
        })
    }

    /**
     * hintText is a string resource id. Two known ids hide the list and show the empty layer with
     * that string. Any other value shows the list and hides the empty layer.
     */
    private fun setEmptyView(hintText: Int) {
        when(hintText){
            R.string.no_history_yet_start_experience -> {
                binding.recyclerSearchList.visibility = View.GONE
                binding.layerEmpty.visibility = View.VISIBLE
                binding.tvEmpty.text = getString(R.string.no_history_yet_start_experience)
            }
            R.string.search_view_not_find->{
                binding.recyclerSearchList.visibility = View.GONE
                binding.layerEmpty.visibility = View.VISIBLE
                binding.tvEmpty.text = getString(R.string.search_view_not_find)
            }
            else->{
                binding.recyclerSearchList.visibility = View.VISIBLE
                binding.layerEmpty.visibility = View.GONE
            }
        }

    }

}
