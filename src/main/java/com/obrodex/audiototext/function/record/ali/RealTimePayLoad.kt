/*
 * Recognized text with its times, and an index that defaults to 0.
 */
package com.obrodex.audiototext.function.record.ali

data class RealTimePayLoad(
        val time: Long,
        val begin_time: Long,
        val result: String,
        val index: Int = 0

)
