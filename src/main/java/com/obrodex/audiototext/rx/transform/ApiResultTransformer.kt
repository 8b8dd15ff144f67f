/*
 * Provides RxJava transformers that check each item that is a BaseResponse and turn any code other
 * than 10000 into a ServerException error, which ends the stream. Items of any other type pass
 * through unchanged. checkResult swaps in a fixed message for code errorCode, exceptCode lets one
 * extra code through, and Factory.transformer always keeps the server message.
 */
package com.obrodex.audiototext.rx.transform

import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Observable
import io.reactivex.functions.Function
import com.obrodex.audiototext.exception.ServerException
import com.obrodex.audiototext.network.beans.translate.BaseResponse

class ApiResultTransformer {

    val errorCode: Int = 50300

    /**
     * Builds a new transformer on each call. Example: code 10000 emits the response; code 50300
     * fails with the fixed message and code 50300; any other code, such as 40001, fails with the
     * server's own message.
     */
    fun <T> checkResult(): ObservableTransformer<T, T> {
        return ObservableTransformer {
            it.flatMap { oldResult ->
                if (oldResult is BaseResponse) {
                    val code = oldResult.code
                    val message = oldResult.message
                    if (code != 10000) {
                        val serverException =
                            ServerException(if (code == errorCode) "操作不成功，请修改或稍后再试" else message, code)
                        return@flatMap Observable.error<T>(serverException)
                    }
                }
                return@flatMap Observable.just(oldResult)
            }
        }
    }

    /**
     * Example: exceptCode(40001) emits responses with code 10000 or 40001 and fails every other
     * code with the server message and code.
     */
    fun <T> exceptCode(code: Int): ObservableTransformer<T, T> {
        return ErrorCodeExceptTransformer(code)
    }

    private class ErrorCodeExceptTransformer<T>(private val exceptCode: Int) : ObservableTransformer<T, T> {
        override fun apply(upstream: Observable<T>): Observable<T> {
            return upstream.flatMap { oldResult ->
                if (oldResult is BaseResponse) {
                    val code = oldResult.code
                    val message = oldResult.message
                    if (code != 10000 && exceptCode != code) {
                        return@flatMap Observable.error<T>(ServerException(message, code))
                    }
                }
                return@flatMap Observable.just(oldResult)
            }
        }
    }

    /**
     * Like [checkResult], but keeps the server message for every error code.
     */
    companion object Factory {
        /**
         * One stateless singleton serves every T; the unchecked cast relies on generic erasure,
         * and the checker only tests whether an item is a BaseResponse.
         */
        fun <T> transformer(): ObservableTransformer<T, T> {
            return ResponseCheckTransformer as ObservableTransformer<T, T>
        }

        private object ResponseCheckTransformer :
            ObservableTransformer<Any, Any> {
            override fun apply(upstream: Observable<Any>): Observable<Any> {
                return upstream.flatMap(ResponseChecker)
            }

            private object ResponseChecker :
                Function<Any, ObservableSource<Any>> {
                override fun apply(t: Any): ObservableSource<Any> {
                    if (t is BaseResponse) {
                        val code = t.code
                        val message = t.message
                        if (code != 10000) {
                            // the server code is not 10000
                            return Observable.error(ServerException(message, code))
                        }
                    }
                    // return origin data.
                    return Observable.just(t)
                }
            }
        }
    }
}
