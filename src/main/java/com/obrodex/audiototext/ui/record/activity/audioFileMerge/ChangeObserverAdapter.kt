/*
 * Adapts a Kotlin lambda to a LiveData Observer by forwarding every change to it.
 */
package com.obrodex.audiototext.ui.record.activity.audioFileMerge

import androidx.lifecycle.Observer

internal class ChangeObserverAdapter(private val callback: (t:Any?)->Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        callback(t)
    }
}
