/*
 * Message header. Its default name "SentenceEnd" is the value RealTimeBean.isStringEnd tests for.
 */
package com.obrodex.audiototext.function.record.ali

data class RealTimeHeader(
        val name: String = "SentenceEnd"
)
