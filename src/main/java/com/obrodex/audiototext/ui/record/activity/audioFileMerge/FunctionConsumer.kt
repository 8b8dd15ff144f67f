/*
 * Adapts a Kotlin lambda to an RxJava Consumer by passing every accepted value to it.
 */
package com.obrodex.audiototext.ui.record.activity.audioFileMerge

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
