/*
 * A bottom dialog lets the user pick one of eight target audio formats and reports the pick
 * through FormatSelectListener. onCreate records a view event, makes the window full width with
 * the default animation, inflates the binding and sets it as content, then wires the buttons. Each
 * format button passes its AudioFormat to the listener, dismisses the dialog and records a click
 * event. Cancel records a task statistic and dismisses without calling the listener. Callers
 * attach the listener through the chainable setCallback before showing the dialog.
 */
package com.obrodex.audiototext.ui.main.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.obrodex.audiototext.binding.DialogAudioFormatSelectBinding
import com.obrodex.audiototext.data.enums.AudioFormat
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog
import com.lordatia.audiototext.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Note: 音频转格式 选择目标格式 Dialog
 */
class LbAudioFormatSelectDialog(context: Context) : LbBaseDialog(context, R.style.bottom_dialog) {

    /**
     * Assigned in onCreate; any access before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: DialogAudioFormatSelectBinding

    /**
     * May be null; a format tap then still dismisses the dialog and records the event, but no one
     * receives the chosen format.
     */
    private var mCallback: FormatSelectListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackEventView("音频转格式-格式选择")
        setFullWidthScreen()
        setDefaultDialogAnim()
        // Inflation must come before initClickListener, which reads the button views from
        // mBinding.
        mBinding = DialogAudioFormatSelectBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()
        initClickListener()
    }

    private fun initClickListener() {
        // Every wrapper runs its handler first and then calls trackViewOnClick. That call and the
        // @SensorsDataInstrumented annotation are the Sensors Analytics auto-track hooks, so a new
        // button should keep the same pair.
        mBinding.btnMp3.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                onClickMp3Btn()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        mBinding.btnWav.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                onClickWavBtn()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        mBinding.btnFlac.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                onClickFlacBtn()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        mBinding.btnAac.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                onClickAacBtn()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        mBinding.btnM4a.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                onClickM4ABtn()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        mBinding.btnWma.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                onClickWMABtn()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        mBinding.btnOgg.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                onClickOggBtn()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        mBinding.btnAmr.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                onClickAmrBtn()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        mBinding.btnCancel.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                onClickCancelBtn()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    // 点击MP3按钮
    private fun onClickMp3Btn() {
        // The listener is called before dismiss, so any work it starts, such as opening another
        // screen, begins while this dialog is still showing.
        mCallback?.onFormatSelected(AudioFormat.MP3)
        dismiss()
        // The event uses the category 音频转格式 with the format name as its label; the other format
        // handlers follow the same pattern.
        trackEventClick("音频转格式", "MP3")
    }

    // 点击Wav按钮
    private fun onClickWavBtn() {
        mCallback?.onFormatSelected(AudioFormat.WAV)
        dismiss()
        trackEventClick("音频转格式", "WAV")
    }

    // 点击Flac按钮
    private fun onClickFlacBtn() {
        mCallback?.onFormatSelected(AudioFormat.FLAC)
        dismiss()
        trackEventClick("音频转格式", "FLAC")
    }

    // 点击Aac按钮
    private fun onClickAacBtn() {
        mCallback?.onFormatSelected(AudioFormat.AAC)
        dismiss()
        trackEventClick("音频转格式", "AAC")
    }

    // 点击M4A 按钮
    private fun onClickM4ABtn() {
        mCallback?.onFormatSelected(AudioFormat.M4A)
        dismiss()
        trackEventClick("音频转格式","M4A")
    }

    // 点击WMA按钮
    private fun onClickWMABtn() {
        mCallback?.onFormatSelected(AudioFormat.WMA)
        dismiss()
        trackEventClick("音频转格式","WMA")
    }

    // 点击OGG按钮
    private fun onClickOggBtn() {
        mCallback?.onFormatSelected(AudioFormat.OGG)
        dismiss()
        trackEventClick("音频转格式","OGG")
    }

    // 点击AMR按钮
    private fun onClickAmrBtn() {
        mCallback?.onFormatSelected(AudioFormat.AMR)
        dismiss()
        trackEventClick("音频转格式","AMR")

    }

    // 点击取消 按钮
    private fun onClickCancelBtn() {
        // Unlike the format buttons, Cancel reports through trackTask with a string resource. It
        // never calls mCallback, so the listener gets no signal on cancel.
        trackTask(context,R.string.statistic_conversion_cancel)
        dismiss()
    }

    /**
     * Returns the dialog itself for chaining, as in
     * LbAudioFormatSelectDialog(ctx).setCallback(listener).show(); passing null clears any earlier
     * listener.
     */
    fun setCallback(mCallback: FormatSelectListener?): LbAudioFormatSelectDialog {
        this.mCallback = mCallback
        return this
    }

    /**
     * onFormatSelected runs on the main thread from a button click and receives exactly the
     * AudioFormat of the tapped button.
     */
    interface FormatSelectListener {
        fun onFormatSelected(format: AudioFormat)
    }
}
