/*
 * Converts the server time in seconds held by PublicBeanManager into milliseconds; for example, 90
 * seconds becomes 90,000 milliseconds.
 */
package com.obrodex.audiototext.servicetime

import com.obrodex.audiototext.network.config.PublicBeanManager
import java.util.concurrent.TimeUnit

/**
 * 获取服务器时间的工具类
 *
 */
object ServiceTime {
    @JvmStatic
    fun getServiceTimeMillis(): Long {
        return TimeUnit.SECONDS.toMillis(PublicBeanManager.getInstance().serverSeconds)
    }
}
