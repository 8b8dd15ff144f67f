/*
 * Declares the search operations a provider offers: a first page and a delayed remainder page,
 * each across all records or within one named folder, returned as RxJava observables.
 */
package com.obrodex.audiototext.search.provider

import com.obrodex.audiototext.data.items.SearchFileItem
import io.reactivex.Observable

interface SearchProvider {
    fun searchPageDelayed(searchName: String): Observable<List<SearchFileItem>>
    fun searchFirstPage(searchName: String): Observable<MutableList<SearchFileItem>>
    fun searchFolderFirstPage(folderName: String, searchName: String): Observable<MutableList<SearchFileItem>>
    fun searchFolderDelayedPage(folderName: String, searchName: String): Observable<MutableList<SearchFileItem>>
}
