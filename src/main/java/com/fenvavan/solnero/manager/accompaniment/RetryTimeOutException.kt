/*
 * An exception type with the four standard Exception constructors, accepting any mix of message
 * and cause.
 */
package com.fenvavan.solnero.manager.accompaniment

class RetryTimeOutException : Exception {
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
}
