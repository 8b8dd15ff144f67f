/*
 * Holds one flag row's observable index label, content and note text for data binding, plus a time
 * and position that start at -1.
 */
package com.obrodex.audiototext.weight.progressbar.frameFlagDialog

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField

class FlagItemViewModel: BaseObservable() {
    val indexText: ObservableField<String> = ObservableField()
    val content: ObservableField<String> = ObservableField("")
    val note: ObservableField<String> = ObservableField()
    var time: Long = -1L
    var position: Int = -1
}
