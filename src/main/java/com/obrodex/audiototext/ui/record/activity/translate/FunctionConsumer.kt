/*
 * Adapts a Kotlin lambda on a nullable value into an RxJava Consumer, so each accepted value is
 * passed straight to it.
 */
package com.obrodex.audiototext.ui.record.activity.translate

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(value: Any?) {
        function(value) // 通过 Lambda 表达式调用自定义函数
    }
}
