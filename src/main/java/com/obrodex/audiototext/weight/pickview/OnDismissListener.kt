package com.obrodex.audiototext.weight.pickview

/** Told when the picker closes, whatever closed it; o is the picker. */
interface OnDismissListener {
    fun onDismiss(o: Any?)
}
