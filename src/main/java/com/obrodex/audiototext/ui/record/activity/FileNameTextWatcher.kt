/*
 * Validates the file-name field after every edit and keeps the view model's mFileName in step with
 * it. If FileNameValidator flags special characters, a toast appears and the field reverts to the
 * last accepted mFileName. Otherwise the input becomes mFileName and the field's hint.
 */
package com.obrodex.audiototext.ui.record.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.FileNameValidator
import com.obrodex.audiototext.ext.view.EditTextHelper
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R

class FileNameTextWatcher(val text: EditText, val activity: LbRecordAndTranslatingActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val input = s.toString()
        if (FileNameValidator.containsSpecialChars(input)) {
            AppLogger.log("RecordAndTranslatingActivity","有特殊字符串 ")
            CustomToast.showShortRes(activity, R.string.file_name_cannot_contains_special_char)
            // setText fires this watcher again with the reverted text, which then takes the
            // accepting branch if it has no special characters.
            text.setText(activity.realTimeViewModel.mFileName)
            EditTextHelper.setEndSelection(text)
        } else {
            AppLogger.log("RecordAndTranslatingActivity","文件名支持正常")
            activity.realTimeViewModel.mFileName = input
            text.hint = activity.realTimeViewModel.mFileName
        }
    }
}
