/*
 * A Throwable whose message is the given error-code string.
 */
package com.obrodex.audiototext.network.retry

class ErrorCodeException(errorCode: String) : Throwable(errorCode)
