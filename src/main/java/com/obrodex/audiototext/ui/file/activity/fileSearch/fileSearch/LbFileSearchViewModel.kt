/*
 * Drives a file search screen: the search view's callbacks start a search or clear the text, and
 * cancelling posts an event to close the activity. A search calls resetState, then subscribes to
 * two streams from the search provider for the same keyword. The first-page results go to
 * applySearch together with the keyword, the second stream's results go to showSearchItems, and
 * errors from either stream go to onSearchError.
 */
package com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch

import androidx.lifecycle.MutableLiveData
import com.obrodex.audiototext.core.ResourceProvider
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.eventbus2.SimpleEvent
import com.obrodex.audiototext.data.items.SearchFileItem
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.search.provider.SearchProvider
import com.obrodex.audiototext.ui.file.activity.fileSearch.LbBaseFileSearchViewModel
import com.obrodex.audiototext.weight.search.LbSearchView
import com.lordatia.audiototext.R

class LbFileSearchViewModel(
    resourceProvider: ResourceProvider,
    private val fileSearchRepository: SearchProvider,
    private val eventBusProvider: EventBus
) : LbBaseFileSearchViewModel() {
    /**
     * Set to an empty string when the search view is cleared, so observers of this LiveData
     * receive that empty value.
     */
    val searchText = MutableLiveData<String>()

    private fun searchFiles(keyword: String) {
        // reset model variables.
        resetState()

        // Both subscriptions are started in this one call, and each is handed to addSubscription.
        addSubscription(
            fileSearchRepository
                .searchFirstPage(keyword)
                .subscribe(
                    { fileList: List<SearchFileItem> -> applySearch(keyword, fileList) },
                    { error -> onSearchError(error) }
                )
        )

        // Only the item list reaches this handler, not the keyword, so these results go to
        // showSearchItems rather than applySearch.
        addSubscription(
            fileSearchRepository
                .searchPageDelayed(keyword)
                .subscribe(
                    { fileList: List<SearchFileItem> -> showSearchItems(fileList) },
                    { error -> onSearchError(error) }
                )
        )
    }

    fun createSearchViewListener(): LbSearchView.SearchCallback {
        return object : LbSearchView.SearchCallback {
            override fun onSearchFocused() {
                // nothing to do here.
            }

            override fun onSearch(data: String) {
                // Empty text is ignored, so neither resetState nor any subscription runs for it.
                if (data.isNotEmpty()) searchFiles(data)
            }

            override fun onSearchCleared() {
                trackHdEventButtonClick(
                    R.string.statistic_title_file_search,
                    R.string.statistic_a_name_file_search,
                    R.string.statistic_clear_search_text
                )
                // The click is tracked before the empty text is pushed.
                searchText.value = ""
            }

            override fun onAutoSearch(s: String?) {
                // nothing to do here
            }
        }
    }

    fun cancelSearch() {
        trackHdEventButtonClick(
            R.string.statistic_title_file_search,
            R.string.statistic_a_name_file_search,
            R.string.statistic_cancel_search
        )
        // The event carries this view model as its argument and is posted only after the click is
        // tracked.
        eventBusProvider.postFinishActivity(SimpleEvent(this))
    }
}
