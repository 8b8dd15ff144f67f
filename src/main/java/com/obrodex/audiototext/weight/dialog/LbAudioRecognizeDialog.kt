/*
 * A bottom dialog shown during audio recognition, with a spinning loading icon and two buttons.
 * Each button click is first logged as a statistic event and then passed to the DialogCallback. A
 * caller can call show with a string resource id, which becomes the page id for every later click
 * event; without it, the default is statistic_file_detail. The binding only exists once onCreate
 * has run on the first show, and the back key goes through the same path as the remind-later
 * button.
 */
package com.obrodex.audiototext.weight.dialog

import android.content.Context
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.annotation.StringRes
import com.obrodex.audiototext.binding.DialogAudioRecognizeBinding
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog
import com.lordatia.audiototext.R

open class LbAudioRecognizeDialog(context: Context) : LbBaseDialog(context, R.style.bottom_dialog) {

    /**
     * 按钮点击事件回调
     */
    interface DialogCallback {
        fun onDealBackstage(context: Context)

        fun onCancel()
    }

    private lateinit var binding: DialogAudioRecognizeBinding

    private var mCallback: DialogCallback? = null

    /**
     * Turns from 0 to 359 degrees around the icon's own center, since both pivots are half of its
     * width and height.
     */
    private val mRotateAnimation =
        RotateAnimation(0f, 359f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)

    private var mStatisticTitleId: Int = R.string.statistic_file_detail

    /**
     * Gives constant speed, one turn every 800 ms, repeating without end; onCreate runs this
     * before show starts the animation.
     */
    private fun initAnimation() {
        mRotateAnimation.interpolator = LinearInterpolator()
        mRotateAnimation.duration = 800L
        mRotateAnimation.repeatCount = Animation.INFINITE
    }

    private fun initClick() {
        binding.btnCancel.setOnClickListener {
            trackHdEventButtonClick(
                context, mStatisticTitleId, R.string.statistic_background_translate_dialog,
                R.string.statistic_cancel
            )
            mCallback?.onCancel()
        }
        binding.btnFinishRemind.setOnClickListener {
            onClickFinishRemindBtn()
        }
    }

    private fun onClickFinishRemindBtn() {
        trackHdEventButtonClick(
            context, mStatisticTitleId, R.string.statistic_background_translate_dialog,
            R.string.statistic_reminder_me_later
        )
        mCallback?.onDealBackstage(mContext)
    }

    /**
     * Back is treated as the remind-later button, not as cancel: after the base handling, the same
     * event is logged and onDealBackstage is called.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        onClickFinishRemindBtn()
    }

    fun setCallback(callBack: DialogCallback) {
        mCallback = callBack
    }


    /**
     * Needs onCreate to have run, because binding is lateinit and is only set there.
     */
    fun setContent(content: String) {
        binding.tvContent.text = content
    }

    /**
     * Ignored while the dialog is hidden, so a title passed before show is never displayed.
     */
    fun setTitle(title: String) {
        if (isShowing) {
            binding.tvFileName.text = title
        }
    }

    /**
     * The parameter shadows the field, hence this.; the id is stored before show so that every
     * click in this showing logs it.
     */
    fun show(@StringRes mStatisticTitleId: Int) {
        this.mStatisticTitleId = mStatisticTitleId
        show()
        trackEventView("文档更多-转文字弹窗")
    }

    /**
     * On the first call, super.show runs onCreate, which creates binding and sets up the
     * animation, so startAnimation must come after it.
     */
    override fun show() {
        super.show()
        binding.ivLoading.startAnimation(mRotateAnimation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        binding = DialogAudioRecognizeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Outside taps never close the dialog; only the two buttons or back lead anywhere.
        setCanceledOnTouchOutside(false)
        setBottomDialog()
        initAnimation()
        initClick()

    }


}
