package com.obrodex.audiototext.utils.extension

import android.view.View
import android.widget.EditText
import com.obrodex.audiototext.ext.view.requestFocusAndShowCursor
import com.obrodex.audiototext.ext.view.setEndSelection
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil

/*
 * Editing helpers of the prompter screen, made of the ext.view helpers that do each step.
 */

/** Takes the focus with a visible cursor, placed after the last character. */
fun EditText.requestFocusToEnd() {
    requestFocusAndShowCursor()
    setEndSelection()
}

/** Puts the cursor after the last character of a field that has just gained the focus. */
fun EditText.fitCursor() = setEndSelection()

/** Closes the soft keyboard opened for this view. */
fun View.hideSoftKeyboard() = SoftKeyboardUtil.hideSoftKeyboardFromView(context, this)
