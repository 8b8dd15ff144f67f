/*
 * Blocks edits that would put illegal file-name characters into an EditText by restoring the last
 * accepted text. Every change is judged in afterTextChanged. It either restores the cached text
 * and reports true, or caches the new text and reports false.
 */
package com.obrodex.audiototext.weight.edittext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.FileNameValidator

/**
 * Puts back the last accepted text when the new text contains illegal characters.
 */
class RestoreTextWatcher(
    private val editText: EditText,
    private val textChanged: (Boolean) -> Unit,
) : TextWatcher {
    /**
     * Starts as the initial text, which is accepted without validation.
     */
    private var cacheString = editText.text.toString()

    override fun afterTextChanged(editable: Editable?) {
        AppLogger.log("SpecialTextWatcher", "afterTextChanged mCacheString:$cacheString ")
        // For example, with "abc" cached, if "abX" is judged illegal, the text returns to "abc",
        // the cursor moves to 3 and textChanged receives true.
        if (FileNameValidator.containsIllegalChars(editText.text.toString())) {
            editText.setText(cacheString)
            editText.hint = cacheString
            editText.setSelection(cacheString.length)
            textChanged.invoke(true)
        } else {
            cacheString = editText.text.toString()
            textChanged.invoke(false)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        editText.selectionStart
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        AppLogger.log("SpecialTextWatcher", "onTextChanged $text")
    }
}
