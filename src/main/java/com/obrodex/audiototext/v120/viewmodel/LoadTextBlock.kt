/*
 * Runs the text-loading chain through the view model's call wrapper with no toast, and sends any
 * AppException it reports to the given handler.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.exception.AppException
import kotlinx.coroutines.CoroutineScope

/**
 * 协程任务包装器。
 *
 * 把当前的 CoroutineScope 向下传递给 IO 启动块，
 * 出错时交给 handler 处理。
 */
internal class LoadTextBlock(
    private val model: TextHandlerViewModel,
    private val id: Long,
    private val block: (FileExtItem, String) -> Unit,
    private val handler: (AppException) -> Unit,
) {
    suspend operator fun CoroutineScope.invoke() {
        model.call(type = ToastType.NONE) {
            // this@invoke names the CoroutineScope receiver of invoke, which is handed down to the
            // launch block.
            LoadTextLaunchBlock(id, block).invoke(this@invoke)
        }.`catch`(handler)
    }
}
