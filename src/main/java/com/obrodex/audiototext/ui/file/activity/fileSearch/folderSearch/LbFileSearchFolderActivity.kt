/*
 * Runs a search screen for files inside a folder. onCreate inflates the data-bound layout, gives
 * the view model and the permission model the view callback emitter, then binds the view model.
 * The ON_CREATE handlers wire the search box, list clicks and LiveData observers, and they read
 * binding, so it must already be assigned. Event bus subscriptions, filtered to
 * LbFileSearchFolderViewModel, let that view model start or finish activities.
 */
package com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.obrodex.audiototext.binding.FileSearchFolderBinding
import com.obrodex.audiototext.config.gotoAudioReviewActivity
import com.obrodex.audiototext.data.enums.EnPage
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.permission.ActivityUtil
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import javax.inject.Inject

/**
 * 文件夹下面的文件夹搜索
 */
@AndroidEntryPoint
class LbFileSearchFolderActivity : Hilt_LbFileSearchFolderActivity() {

    private val viewModel by viewModels<LbFileSearchFolderViewModel>()
    private val permissionCheckModel by viewModels<LbPermissionCheckModel>()
    private lateinit var binding: FileSearchFolderBinding

    /**
     * Supplies the start and finish activity streams subscribed in registerViewEvents.
     */
    @Inject
    lateinit var viewEventBusProvider: EventBus

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    @Suppress("unused")
    fun initViews() {
        // Focuses the search input, and the view model's listener receives search box callbacks.
        binding.searchView.requestInputFocus()
        binding.searchView.setCallback(viewModel.getSearchViewListener())

        // Each tapped row goes through the storage permission request before navigation.
        viewModel.adapter.setItemClickListener {
            startReviewActivityOrFolderActivity(it)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    @Suppress("unused")
    fun liveDataObservable() {
        // The string resource id chosen by the view model decides between the empty layer and the
        // list.
        viewModel.hintText.observe(this, ::setEmptyView)
        viewModel.searchText.observe(this, binding.searchView.editText::setText)
        viewModel.permissionRequest.observe(this) {
            // Permission requests from the view model are dropped unless ActivityUtil reports the
            // activity alive; the empty lambda means nothing extra runs afterwards.
            if (ActivityUtil.isActivityAlive(this)) {
                permissionCheckModel
                    .requestWithCallback(this, {}, it.permissions)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_folder_search)
        // Both models get the emitter before the binding exposes the view model to the layout.
        viewModel.setViewCallbackEmitter(getViewCallbackEmitter())
        permissionCheckModel.setViewCallbackEmitter(getViewCallbackEmitter())
        binding.setViewModel(viewModel)
    }

    override fun registerViewEvents(): CompositeDisposable {
        return CompositeDisposable()
            .apply {
                add(
                    viewEventBusProvider
                        .observeFinishActivity(LbFileSearchFolderViewModel::class.java)
                        .subscribe {
                            finishActivity(it)
                        }
                )
                add(
                    viewEventBusProvider
                        .observeStartActivity(LbFileSearchFolderViewModel::class.java)
                        .subscribe {
                            startActivity(it)
                        }
                )
            }
    }

    /**
     * The review screen opens only from the callback passed to requestWithCallback, with the
     * item's path and the file fragment page.
     */
    private fun startReviewActivityOrFolderActivity(item: FileExtItem) {
        permissionCheckModel.requestWithCallback(this, {
            val file = File(item.filePath)
            gotoAudioReviewActivity(file.path, item, false, EnPage.FILE_FRAGMENT_PAGE)
        }, LbPermissionCheckModel.storagePermissionsList)
    }

    private fun setEmptyView(resId: Int) {
        // Only the two listed ids show the empty layer with that text. Any other id, such as 0,
        // hides the empty layer and shows the list.
        when (resId) {
            R.string.no_history_yet_start_experience -> {
                binding.folderList.visibility = View.GONE
                binding.contentLayer.visibility = View.VISIBLE
                binding.emptyText.text = getString(R.string.no_history_yet_start_experience)
            }

            R.string.search_view_not_find -> {
                binding.folderList.visibility = View.GONE
                binding.contentLayer.visibility = View.VISIBLE
                binding.emptyText.text = getString(R.string.search_view_not_find)
            }

            else -> {
                binding.folderList.visibility = View.VISIBLE
                binding.contentLayer.visibility = View.GONE
            }
        }
    }
}
