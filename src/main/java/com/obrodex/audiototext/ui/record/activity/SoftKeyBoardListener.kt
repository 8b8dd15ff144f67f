/*
 * Reacts to the soft keyboard closing by making the field no longer touch-focusable and clicking
 * the title bar's back button. Both show callbacks do nothing.
 */
package com.obrodex.audiototext.ui.record.activity

import android.widget.EditText
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardStateWatcher
import com.obrodex.audiototext.weight.edittext.EditTextUtils

class SoftKeyBoardListener(val text: EditText,val activity: LbRecordAndTranslatingActivity) :
    SoftKeyboardStateWatcher.OnSoftKeyboardListener {
    override fun onSoftKeyBoardShow(height: Int) {
    }

    override fun onSoftKeyBoardShowByFocusedChange(focusedView: android.view.View?) {
    }

    override fun onSoftKeyBoardHide(height: Int) {
        EditTextUtils.setTouchFocusable(text, false)
        activity.binding.waveformView3.btnTitleBarBack.callOnClick()

        // A blank or spaces-only title is filled from its hint, which is first stored as mFileName
        // so the view model and the field agree.
        if (activity.binding.waveformView3.etTitleBarText.text.trim().isEmpty()) {
            activity.realTimeViewModel.mFileName = activity.binding.waveformView3.etTitleBarText.hint.toString()
            activity.binding.waveformView3.etTitleBarText.setText(activity.realTimeViewModel.mFileName)
        }
    }
}
