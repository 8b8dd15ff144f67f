/*
 * Receives download lifecycle events: UrlDownloader calls each one on the main thread with its
 * DownloadInfo, and passes a whole percent to onProgress.
 */
package com.obrodex.audiototext.function.download.urlconnection

import com.obrodex.audiototext.function.download.model.DownloadInfo

interface DownloadCallback {
    fun onStart(requestInfo: DownloadInfo?)
    fun onSuccess(requestInfo: DownloadInfo?)
    fun onFailure(requestInfo: DownloadInfo?)
    fun onProgress(requestInfo: DownloadInfo?, status: Int)
}
