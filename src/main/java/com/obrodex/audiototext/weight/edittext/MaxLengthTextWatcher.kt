package com.obrodex.audiototext.weight.edittext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.obrodex.audiototext.util.AppLogger

/**
 * Shortens the text of [editText] once it grows beyond [maxLength] characters.
 */
class MaxLengthTextWatcher(
    private val editText: EditText,
    public val maxLength: Int,
    private val textChanged: () -> Unit
) : TextWatcher {
    /**
     * Cursor position taken before the edit, so it can be put back after setText.
     */
    private var selectionStart = 0
    private var trimCallback: (() -> Unit)? = null
    override fun afterTextChanged(editable: Editable?) {
        // Also runs for the shortened text that setText writes back.
        textChanged.invoke()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        selectionStart = editText.selectionStart
    }

    fun setOnTrimListener(callback: (() -> Unit)?) {
        trimCallback = callback
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        AppLogger.log(
            "SpecialTextWatcher",
            "onTextChanged start:" + start + " before:" + before + " count:" + count
        )
        if (text.trim().length > maxLength) {
            AppLogger.log("SpecialTextWatcher", "onTextChanged trimLength > max")
            // Keeps the first maxLength raw characters.
            val subSequence = text.subSequence(0, maxLength)
            var lenSpace = subSequence.length - subSequence.trim().length
            while (lenSpace != 0) {
                // The kept text must stay shorter than text, or setText below runs this watcher
                // again on the same text without end; with no such range only maxLength remain.
                if (maxLength + lenSpace >= text.length) {
                    lenSpace = 0
                    break
                }
                //末尾几个字符是空格的话，则把超出部分的几个字符加上
                if (text.subSequence(maxLength, maxLength + lenSpace).trim()
                        .length == lenSpace
                ) break
                else lenSpace++
            }

            // The second range starts at index maxLength. When lenSpace is 0 it is
            // empty. For example, with maxLength 5 and lenSpace 0 only the first 5 characters
            // remain.
            val cacheStr = text.subSequence(0, maxLength).toString() + text.subSequence(
                maxLength,
                maxLength + lenSpace
            ).toString()
            // setText runs this watcher again on the shortened text.
            editText.setText(cacheStr)
            // Clamped to the new length, because setSelection throws past the end.
            if (selectionStart > editText.text.length) selectionStart = editText.text.length
            editText.setSelection(selectionStart)
            // Called only after the text has been shortened and the cursor restored.
            trimCallback?.invoke()
        }
    }
}
