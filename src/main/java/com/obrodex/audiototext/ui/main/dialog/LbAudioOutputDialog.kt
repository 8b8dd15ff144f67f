/*
 * Bottom sheet that offers MP3 or WAV as the audio output format and reports the tapped choice to
 * an OnFormatSelectListener. The view binding is created in onCreate, so show(format) first runs
 * the base show and only then marks the current format by giving its label the accent color and
 * showing its icon. Either format button or the cancel button closes the sheet, and cancel reports
 * nothing.
 */
package com.obrodex.audiototext.ui.main.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.obrodex.audiototext.binding.DialogAudioOutputBinding
import com.obrodex.audiototext.data.enums.AudioFormat
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog
import com.lordatia.audiototext.R

class LbAudioOutputDialog(context: Context) : LbBaseDialog(context,R.style.bottom_dialog) {
    private var mCallback: OnFormatSelectListener? = null
    private lateinit var mBinding: DialogAudioOutputBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()

        mBinding = DialogAudioOutputBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()

        // 设置点击事件
        mBinding.mp3Button.setOnClickListener {
            // With no listener set, the tap still closes the sheet but the choice is not reported
            // anywhere.
            mCallback?.onFormatSelected(AudioFormat.MP3)
            dismiss()
        }

        mBinding.wavButton.setOnClickListener {
            mCallback?.onFormatSelected(AudioFormat.WAV)
            dismiss()
        }

        mBinding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    fun setCallback(callback: OnFormatSelectListener?) {
        mCallback = callback
    }

    fun show(audioFormat: AudioFormat) {
        // This must come before the binding access below: mBinding is lateinit and assigned in
        // onCreate, which Dialog runs from its first show, so touching the binding earlier would
        // throw.
        super.show()
        if (audioFormat == AudioFormat.MP3) {
            mBinding.mp3Label.setTextColor(ContextCompat.getColor(mContext, com.fenvavan.R.color.colorAccent))
            mBinding.mp3Icon.visibility = View.VISIBLE
            mBinding.wavLabel.setTextColor(ContextCompat.getColor(mContext, R.color.dialog_item_text_color))
            mBinding.wavIcon.visibility = View.GONE
        } else {
            mBinding.mp3Label.setTextColor(ContextCompat.getColor(mContext, R.color.dialog_item_text_color))
            mBinding.mp3Icon.visibility = View.GONE
            mBinding.wavLabel.setTextColor(ContextCompat.getColor(mContext, com.fenvavan.R.color.colorAccent))
            mBinding.wavIcon.visibility = View.VISIBLE
        }
    }

    interface OnFormatSelectListener {
        fun onFormatSelected(format: AudioFormat)
    }
}
