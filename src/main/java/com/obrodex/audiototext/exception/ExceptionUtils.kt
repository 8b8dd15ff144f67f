package com.obrodex.audiototext.exception

/**
 * Shorthand for ExceptionConverter.convert.
 */
fun Throwable.toAppException(): AppException {
    return ExceptionConverter.convert(this)
}
