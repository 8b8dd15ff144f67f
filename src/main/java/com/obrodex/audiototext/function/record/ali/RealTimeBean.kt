/*
 * Wraps one real-time recognition message. The payload getters return 0 when payload is null.
 */
package com.obrodex.audiototext.function.record.ali

data class RealTimeBean(
    val payload: RealTimePayLoad? = null,
    val header: RealTimeHeader? = RealTimeHeader()
) {
    val index get() = payload?.index ?: 0
    val time get() = payload?.time ?: 0L
    val startTime get() = payload?.begin_time ?: 0L
    fun isStringEnd(): Boolean {
        return "SentenceEnd" == header?.name
    }

    /**
     * Read from payload once at construction, and writable separately from it afterwards.
     */
    var result = payload?.result
    fun isValid(): Boolean {
        return payload != null
    }
}
