/*
 * Maps a throwable's type to the numeric codes that AppException's message getter translates. The
 * checks run in order, and any unmatched type gets -1.
 */
package com.obrodex.audiototext.exception

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

fun Throwable.toErrorCode(): Int {
    return if (this is ConnectException) {
        //无网
        9004
    } else if (this is SocketTimeoutException) {
        //超时
        9005
    } else if(this is CancellationException) {
        //取消
        9006
    } else if(this is OutOfMemoryError){
        //OOM
        9007
    } else {
        //other
        -1
    }
}
