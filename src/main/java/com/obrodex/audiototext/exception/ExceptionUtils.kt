package com.obrodex.audiototext.exception

/** Called as ExceptionUtils.toAppException(e) (pay, login screens). */
object ExceptionUtils {
    /**
     * Shorthand for ExceptionConverter.convert.
     */
    @JvmStatic
    fun toAppException(throwable: Throwable): AppException {
        return ExceptionConverter.convert(throwable)
    }
}
