/*
 * Searches for files inside one folder and exposes the search box's behaviour to the view. The
 * folder name is taken once at ON_CREATE from the use-case bus. Each non-empty query then starts
 * two requests against the search provider: a first page that applies the result and a delayed
 * page that shows more items, both kept as subscriptions of the base view model. Clearing the box
 * records a statistics click and empties searchText, and cancelling records a click and asks the
 * event bus to finish the activity.
 */
package com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.eventbus2.SimpleEvent as FinishActivityEvent
import com.obrodex.audiototext.data.usecase.FileSearchEnterUseCase
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.search.provider.SearchProvider
import com.obrodex.audiototext.ui.file.activity.fileSearch.LbBaseFileSearchViewModel
import com.obrodex.audiototext.weight.search.LbSearchView
import com.lordatia.audiototext.R

class LbFileSearchFolderViewModel(
    private val fileSearchRepository: SearchProvider, //搜索文件
    private val eventBusProvider: EventBus,
    private val transientDataProvider: UseCaseBus
) : LbBaseFileSearchViewModel() {

    /**
     * Stays null until onCreate finds a FileSearchEnterUseCase; while it is null, searchFiles
     * starts no request.
     */
    private var folderName: String? = null

    val searchText = MutableLiveData<String>()
    private fun searchFiles(content: String) {
        // resetState runs before the folder check, so it runs even when no folder is known.
        resetState()
        folderName?.let { folderNameIn ->
            fileSearchRepository.searchFolderFirstPage(folderNameIn, content)
                .subscribe(
                    { data -> applySearch(content, data) }, { err -> onSearchError(err) }
                ).also { addSubscription(it) }
            // Both requests subscribe right away with the same query; the delayed page only adds
            // items through showSearchItems and never calls applySearch.
            fileSearchRepository.searchFolderDelayedPage(folderNameIn, content)
                .subscribe(
                    { data -> showSearchItems(data) }, { err -> onSearchError(err) }
                ).also { addSubscription(it) }
        }
    }

    fun getSearchViewListener(): LbSearchView.SearchCallback {
        return object : LbSearchView.SearchCallback {
            override fun onSearch(text: String) {
                // An empty query is ignored, so clearing the text never starts a search.
                if (text.isNotEmpty()) {
                    searchFiles(text)
                }
            }

            override fun onSearchCleared() {
                trackHdEventButtonClick(
                    R.string.statistic_title_file_search,
                    R.string.statistic_a_name_file_search,
                    R.string.statistic_clear_search_text
                )
                searchText.value = ""
            }

            override fun onSearchFocused() {

            }

            override fun onAutoSearch(text: String?) {

            }
        }
    }

    fun cancelSearch() {
        trackHdEventButtonClick(
            R.string.statistic_title_file_search,
            R.string.statistic_a_name_file_search,
            R.string.statistic_cancel_search
        )
        eventBusProvider.postFinishActivity(FinishActivityEvent(this))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        if (transientDataProvider.isRegistered(FileSearchEnterUseCase::class.java)) {
            // unregister takes the use case off the bus, so the folder name is read only once per
            // registration.
            val dataUseCase = transientDataProvider.unregister(FileSearchEnterUseCase::class.java)
            folderName = dataUseCase?.folderName
        }
    }
}
