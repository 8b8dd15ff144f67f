/*
 * Wraps any failure as a RuntimeException carrying an integer error code and turns that code into
 * user-facing text when the message is read. Each constructor sets the code its own way. The
 * throwable constructor derives it with toErrorCode, unless it is wrapping another AppException or
 * ServerException. The message-and-code constructor takes the code as given, and the message-only
 * constructor uses -100. The message getter reads string resources through AppContext on every
 * read, so a Context must be available whenever the message is read.
 */
package com.obrodex.audiototext.exception

import android.text.TextUtils
import com.fenvavan.R
import com.obrodex.audiototext.cache.prefs.AppContext
import com.lordatia.audiototext.R as AppR

/**
 * <p>
 * 异常的包装类
 */
open class AppException : RuntimeException {
    var errorCode: Int = 0
        private set
    private var extraMessage = ""

    /**
     * Keeps the cause's text for the fallback message. Wrapping an AppException or ServerException
     * leaves errorCode at 0, so the wrapped object's code is not copied.
     */
    constructor(throwable: Throwable) : super(throwable) {
        if (!TextUtils.isEmpty(throwable.message)) {
            extraMessage = throwable.message ?: ""
        }
        if (throwable !is AppException && throwable !is ServerException) {
            errorCode = throwable.toErrorCode()
        }
    }

    constructor(message: String, code: Int) : super(message) {
        errorCode = code
    }

    constructor(msg: String) : super(msg) {
        errorCode = -100
    }

    override val message: String
        get() {
            val context = AppContext.getContext()
            return when (errorCode) {
                -100 -> {
                    super.message ?: "未知错误"
                }
                9004 -> {
                    context.getString(R.string.state_error_no_net)
                }
                9005 -> {
                    context.getString(R.string.state_error_time_out)
                }
                // Cancellation, mapped to 9006 by toErrorCode, produces an empty message.
                9006 -> {
                    ""
                }
                9007 -> {
                    context.getString(R.string.state_error_oom)
                }
                // 9000 系列端上错误
                9000002 -> {
                    context.getString(R.string.i_error_net_error)
                }
                9000003 -> {
                    context.getString(R.string.i_error_parse_error)
                }
                -199 -> { context.getString(AppR.string.please_update_app) }

                -5200002 -> { context.getString(R.string.qq_is_not_install)

                }
                else -> {
                    // Example: wrapping IllegalStateException("x") gives code -1, and
                    // RuntimeException(Throwable) sets the message to
                    // "java.lang.IllegalStateException: x", which is returned as-is. Any text that
                    // contains the substring 500 or 404 is replaced by a generic server-error
                    // string.
                    val originMessage = super.message
                    if (originMessage.isNullOrEmpty()) {
                        context.getString(R.string.other_error) + "($errorCode), $extraMessage"
                    } else {
                        if (originMessage.contains("500") || originMessage.contains("404")) {
                            "服务器错误"
                        } else {
                            originMessage
                        }
                    }
                }
            }
        }
}
