/*
 * Extension that opens the soft keyboard for an EditText using its context.
 */
package com.obrodex.audiototext.weight.edittext

import android.widget.EditText
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil

/**
 * 弹出键盘
 **/
fun EditText.showSoftKeyboard() {
    SoftKeyboardUtil.showSoftKeyboard(this.context, this)
}
