/*
 * Suspend function object, run with a CoroutineScope receiver, that runs a text-loading block
 * through the model's call with no toast and passes handler to the result's catch.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.exception.AppException
import kotlinx.coroutines.CoroutineScope

internal class LoadTextCoroutine(
    internal val model: DubbingTextHandlerViewModel,
    internal val id: Long,
    internal val block: (Any?, Any?) -> Unit,
    private val handler: (AppException) -> Unit
) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The block is built from this object, whose model, id and block stay readable, plus the
        // receiving scope.
        model.call(type = ToastType.NONE, block = loadTextBlock(this@LoadTextCoroutine, scope)).`catch`(
            handler
        )
    }
}
