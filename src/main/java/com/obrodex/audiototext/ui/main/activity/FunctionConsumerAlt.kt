/*
 * An RxJava Consumer adapter identical to FunctionConsumer: accept passes every value, null
 * included, straight to the wrapped function.
 */
package com.obrodex.audiototext.ui.main.activity

import io.reactivex.functions.Consumer

/**
 * 函数转换为Consumer<Any>的实用类
 
 * @param function 需要转换的函数
 */
internal class FunctionConsumerAlt(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
