/*
 * Callback for the stages of a load: loading, progress, success, or an error with a code.
 */
package com.fenvalix.adapter.callback

interface LoadListener {
    fun onSuccess()
    fun onError(code: Int, message: String?)

    /**
     * 进度
     */
    fun onProgress(progress: Int)

    /**
     * 加载中
     */
    fun onLoading()
}
