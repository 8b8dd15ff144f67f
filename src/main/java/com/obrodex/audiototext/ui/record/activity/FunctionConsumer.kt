/*
 * Adapts a Kotlin (T) -> Unit lambda to RxJava's Consumer, passing each accepted item on to it.
 */
package com.obrodex.audiototext.ui.record.activity

import io.reactivex.functions.Consumer

/**
 * RxJava的消费者
 */
internal class FunctionConsumer<T>(
    private val function: (T) -> Unit
) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
