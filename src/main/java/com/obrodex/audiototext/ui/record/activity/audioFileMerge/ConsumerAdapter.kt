/*
 * Adapts a Kotlin lambda to an RxJava Consumer by forwarding every accepted value to it.
 */
package com.obrodex.audiototext.ui.record.activity.audioFileMerge

import io.reactivex.functions.Consumer

internal class ConsumerAdapter(private val callback: (t: Any?)->Unit): Consumer<Any?> {
    override fun accept(t: Any?) {
        callback(t)
    }


}
