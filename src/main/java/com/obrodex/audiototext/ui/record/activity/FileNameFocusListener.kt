/*
 * Checks the file-name field as focus changes: gaining focus moves the caret to the end. Losing
 * focus shows the edit button again and checks the name. A blank name gets a toast, the view
 * model's temporary name as hint, and focus back. When the view model's verFileName returns true,
 * mFileName is reset to mTempFileName and written back into the field.
 */
package com.obrodex.audiototext.ui.record.activity

import android.view.View
import android.widget.EditText
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.EditTextHelper
import com.obrodex.audiototext.ext.view.TextHelper
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R

class FileNameFocusListener(val text: EditText, val activity: LbRecordAndTranslatingActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        AppLogger.log("RecordAndTranslatingActivity", "OnFocusChangeListener $hasFocus")
        if (hasFocus) {
            EditTextHelper.setEndSelection(text)
        } else {
            activity.binding.waveformView3.btnEdit.visibility = View.VISIBLE
            val name = text.text.toString()
            // trim() makes a name of only spaces count as empty, so "   " is rejected like "".
            if (name.trim().isEmpty()) {
                AppLogger.log("RecordAndTranslatingActivity", "只有空格")
                CustomToast.showShortRes(activity, R.string.file_name_cannot_empty)
                text.hint = activity.realTimeViewModel.mTempFileName
                TextHelper.requestFocusAndClick(text)
            } else if (activity.realTimeViewModel.verFileName(name)) {
                AppLogger.log("RecordAndTranslatingActivity", "文件名已存在 ")
                activity.realTimeViewModel.mFileName = activity.realTimeViewModel.mTempFileName
                text.setText(activity.realTimeViewModel.mFileName)
                EditTextHelper.setEndSelection(text)
            }
        }
    }
}
