package com.obrodex.audiototext.weight.pickview

import android.view.View

/** Told the chosen position of each column when the picker's submit button is pressed. */
interface OnOptionsSelectListener {
    fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?)
}
