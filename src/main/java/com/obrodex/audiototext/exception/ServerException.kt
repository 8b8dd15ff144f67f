/*
 * Holds an error reported by the server with its numeric code, reacts to certain codes when
 * constructed, and localises the message through string resources looked up by name.
 */
package com.obrodex.audiototext.exception

import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.usecase.RequestServerTimeUseCase

/**
 *
 * 服务器的异常
 */
class ServerException(msg: String, val code: Int) : AppException(msg, code) {

    val rawMessage: String = msg

    /**
     * Runs once per construction. Codes -22001 and -22002 clear the cached user info, and codes
     * 11108 and 11120 register a RequestServerTimeUseCase on the bus.
     */
    init {
        if (code == -22001 ||code == -22002) {
            UserInfoCache.getInstance().clear()
        } else if (code == 11108 || code == 11120) {
            UseCaseBus.getInstance().register(RequestServerTimeUseCase())
        }
    }

    private fun getResourceId(name: String): Int {
        val context = AppContext.getContext()
        return context.resources.getIdentifier(name, "string", context.packageName)
    }

    /**
     * 按错误码查找对应的字符串资源，找不到时返回原始信息
     */
    override val message: String
        get() {
            // For example, -5 looks up _n5 and 11108 looks up _11108. An unknown name resolves to
            // id 0, which returns rawMessage.
            val name = "_$errorCode"
            val stringId = getResourceId(
                if (errorCode < 0) {
                    ("_n" + Math.abs(errorCode).toString())
                } else {
                    name
                }
            )

            return if (stringId == 0) { rawMessage } else { AppContext.getContext().resources.getString(stringId) }
        }
}
