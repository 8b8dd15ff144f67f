/*
 * Passes the text-loading work to ioExecute on the given scope; LoadTextBlock calls this, and
 * LoadTextIoBlock does the actual work.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.v120.util.ioExecute
import kotlinx.coroutines.CoroutineScope

/**
 * 进入 IO 线程的启动块。
 *
 * 这里只负责把耗时任务交给 ioExecute。
 */
internal class LoadTextLaunchBlock(
    private val id: Long,
    private val block: (FileExtItem, String) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.ioExecute { LoadTextIoBlock(id, block).invoke() }
    }
}
