/*
 * Runs a suspend block on the IO dispatcher and returns its result to the caller.
 */
package com.obrodex.audiototext.v120.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//协程
suspend fun <T> Any.ioExecute(func: suspend () -> T) = withContext(Dispatchers.IO) {
    func()
}
