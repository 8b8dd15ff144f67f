/*
 * Coroutine entry for a dubbing request that runs RequestDubbingBlock through the view model's
 * call without a toast. It passes handlerException to the result's catch.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.exception.AppException
import com.obrodex.audiototext.v120.bean.DubbingData
import kotlinx.coroutines.CoroutineScope

internal class RequestDubbingCoroutine(
    internal val viewModel: DubbingTextHandlerViewModel,
    internal val input: List<DubbingData>,
    private val handlerException: (AppException) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The block receives this object, so it reads viewModel and input from here.
        viewModel.call(
            block = RequestDubbingBlock(this@RequestDubbingCoroutine),
            type = ToastType.NONE
        ).`catch`(
            handlerException
        )
    }
}
