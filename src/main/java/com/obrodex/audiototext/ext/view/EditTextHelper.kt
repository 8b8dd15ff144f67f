/*
 * Helpers for EditText: a two-part styled hint, cursor-aware text insertion, an emptiness check
 * and hiding of the text action menus. The object wraps four of them as static methods for Java
 * callers.
 */
package com.obrodex.audiototext.ext.view

import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import com.obrodex.audiototext.ui.record.view.ActionModeCallback
import com.obrodex.audiototext.util.DensityUtil

fun EditText.setSpecialHint(stringId1: Int, stringId2: Int) {
    val firstText = context.getString(stringId1)
    val secondText = context.getString(stringId2)
    // The first string gets 14dp text in #666666 and the second 12dp text in #999999. For "Name" +
    // " (optional)", the spans cover [0,4) and [4,15).
    val ss = SpannableString(firstText + secondText)
    ss.setSpan(AbsoluteSizeSpan(DensityUtil.dp2px(14f)), 0, firstText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    ss.setSpan(
        ForegroundColorSpan(Color.parseColor("#666666")),
        0,
        firstText.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // If the second string is empty, these spans cover an empty range and style nothing.
    ss.setSpan(AbsoluteSizeSpan(DensityUtil.dp2px(12f)), firstText.length, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    ss.setSpan(
        ForegroundColorSpan(Color.parseColor("#999999")),
        firstText.length,
        ss.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    hint = ss
}

fun EditText.appendString(string: String?) {
    if (string.isNullOrEmpty()) {
        return
    }

    val start = this.selectionStart
    val editable = this.editableText

    // selectionStart is -1 when there is no cursor. A cursor at the end gives start == length,
    // which appends. Any other position inserts at the cursor.
    if (start < 0 || start >= editable.length) {
        editable.append(string)
    } else {
        editable.insert(start, string)
    }
}

fun EditText.setEndSelection() {
    setSelection(text.length)
}

fun EditText.isEmpty(): Boolean {
    // Only characters at or below ' ' are trimmed, so "  \n" is empty but a full-width space
    // counts as content.
    return text.toString().trim { it <= ' ' }.isEmpty()
}

fun EditText.hideMenuActions(isHidden: Boolean) {
    // One callback serves the selection menu and, from API 23 where the insertion setter exists,
    // the insertion menu too.
    val actionModeCallback = ActionModeCallback(isHidden)
    customSelectionActionModeCallback = actionModeCallback
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        customInsertionActionModeCallback = actionModeCallback
    }
}

/** The same helpers for callers that write them as EditTextHelper's members. */
object EditTextHelper {
    @JvmStatic fun appendString(editText: EditText, string: String?) = editText.appendString(string)
    @JvmStatic fun isEmpty(editText: EditText) = editText.isEmpty()
    @JvmStatic fun setEndSelection(editText: EditText) = editText.setEndSelection()
    @JvmStatic fun setMenuActionsHidden(editText: EditText, isHidden: Boolean) = editText.hideMenuActions(isHidden)
}
