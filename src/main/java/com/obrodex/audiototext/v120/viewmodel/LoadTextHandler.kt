/*
 * Exception callback that ignores the AppException it receives and only runs errorBlock.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.exception.AppException

internal class LoadTextHandler(private val errorBlock: () -> Unit) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        errorBlock()
    }
}
