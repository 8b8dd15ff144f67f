/*
 * Wraps a request outcome in one of three subclasses, each fixing the EnResultType and code passed
 * to the private base constructor, so callers check isSuccess, isFail or isCancel.
 */
package com.obrodex.audiototext.network.beans

import com.obrodex.audiototext.data.enums.EnResultType

sealed class DefaultResult<T> private constructor(val data: T?, val type: EnResultType, val code: Int) {


    val isSuccess: Boolean get() = type == EnResultType.SUCCESS

    val isFail: Boolean get() = type == EnResultType.FAIL

    val isCancel: Boolean get() = type == EnResultType.CANCEL


    data class Success<T : Any>(val result: T, val successCode: Int) : DefaultResult<T>(result, EnResultType.SUCCESS, successCode)

    /**
     * The throwable stays here while the base class gets null, so data is always null on failure.
     */
    data class Error<T>(val throwable: Throwable, val errorCode: Int) : DefaultResult<T>(null, EnResultType.FAIL, errorCode)

    class Cancel<T> : DefaultResult<T>(null, EnResultType.CANCEL, 9000000)
}
