/*
 * Data class pairing a key code with its KeyEvent, compared by value.
 */
package com.obrodex.audiototext.activityresult

import android.view.KeyEvent

data class KeyDownResult(
    val keyCode: Int,
    val event:KeyEvent
)
