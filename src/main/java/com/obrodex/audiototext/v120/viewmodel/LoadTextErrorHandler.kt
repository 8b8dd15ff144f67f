/*
 * Turns a no-argument callback into an AppException handler; the exception itself is ignored.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.exception.AppException

/**
 * 加载文本的错误回调。
 *
 * 只执行传进来的回调。
 */
internal class LoadTextErrorHandler(
    private val errorBlock: () -> Unit,
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        errorBlock()
    }
}
