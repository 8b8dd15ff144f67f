/*
 * Holds the observable speed index and loop flag that PlayerSetDialog fills for its bound layout.
 */
package com.obrodex.audiototext.weight.dialog

import androidx.databinding.ObservableField
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel

class PlayerSetDialogViewModel : LbBaseViewModel() {
    var speedValue = ObservableField<Int>()
    var loopValue = ObservableField<Boolean>()
}
