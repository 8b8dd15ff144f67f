/*
 * Normalises any throwable to an AppException. ServerException and AppException instances pass
 * through unchanged, and anything else is wrapped.
 */
package com.obrodex.audiototext.exception

object ExceptionConverter {

    @JvmStatic
    fun convert(e: Throwable): AppException {
        return when(e) {
            is ServerException -> {
                e
            }
            is AppException -> {
                e
            }
            else -> {
                AppException(e)
            }
        }
    }
}
