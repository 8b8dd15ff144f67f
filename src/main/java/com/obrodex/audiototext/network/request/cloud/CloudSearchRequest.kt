package com.obrodex.audiototext.network.request.cloud

import com.obrodex.audiototext.network.beans.cloud.CloudListResult
import io.reactivex.Observable

/** One page of the user's cloud files whose names hold the keyword (v1/file/search). */
class CloudSearchRequest : CloudFileListRequest() {

    fun searchFiles(keyword: String, page: Int): Observable<CloudListResult> = parse(api().search(buildBody(page, keyword)))
}
