/*
 * Holds either data or an AppException. then maps the data and passes an existing error through,
 * turning null data into an error with code -1 and any thrown exception into an AppException;
 * catch runs its handler only when there is an error.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.exception.AppException

class Promise<T>(var data: T?, private val error: AppException? = null) {

    fun `catch`(onError: ((AppException) -> Unit)? = null) {
        error?.apply {
            onError?.invoke(this)
        }
    }

    fun <K> then(func: (T) -> K): Promise<K> {
        return if (error != null) {
            Promise(null, error)
        } else {
            try {
                data?.let { Promise(func.invoke(it), null) }?: run{
                    Promise(null, AppException("空数据", -1))
                }
            } catch (ex: Throwable) {
                Promise(null, AppException(ex))
            }
        }
    }

}
