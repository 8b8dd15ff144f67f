/*
 * Enforces a length limit on edited text. onTextChanged records the range just inserted.
 * afterTextChanged then asks the caller for the current length. If it exceeds maxLength, it
 * deletes that range and shows a toast. Otherwise it reports the length back.
 */
package com.obrodex.audiototext.v120.view

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.weight.toast.CustomToast

class HandlerTextWatcher(
    private val maxLength : Int = 10000,
    private val blockOnTextLength: (Int) -> Unit,
    private val blockGetTextLength: () -> Int
) : TextWatcher {
    var mStart = -1
    var mEnd = -1

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    companion object {
        const val TAG = "HandlerTextWatcher"
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        Log.d(TAG, "onTextChanged() called with: s = $s, start = $start, before = $before, count = $count")
        mStart = start
        // Pasting 5 characters at index 100 records 100..105, the range removed if the limit is
        // passed.
        mEnd = start + count
    }

    override fun afterTextChanged(s: Editable) {
        Log.d(TAG, "afterTextChanged() called with: s = $s")
        // The length comes from the caller's lambda, not from s.
        val textLength = blockGetTextLength()
        if (textLength > maxLength) {
            // Deleting from the Editable calls this watcher again, which then checks the shorter
            // text.
            s.delete(mStart, mEnd)
            CustomToast.showLongText(AppContext.getContext(), "输入文本限制${maxLength}字")
        } else {
            blockOnTextLength(textLength)
        }
    }


}
