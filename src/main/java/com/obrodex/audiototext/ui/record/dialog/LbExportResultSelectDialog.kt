/*
 * Bottom dialog that asks which result to export and reports the choice as an integer code to the
 * callback stored by safeShow. onCreate inflates the binding and makes the dialog full width at
 * the bottom of the screen. show then sets the VIP badge visibility and wires up the buttons. Each
 * button reports its code and then dismisses the dialog, so the callback runs while the dialog is
 * still showing.
 */
package com.obrodex.audiototext.ui.record.dialog

import android.content.Context
import android.os.Bundle
import android.view.View

import com.obrodex.audiototext.binding.DialogExportResultSelectBinding
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog
import com.lordatia.audiototext.R

class LbExportResultSelectDialog(context: Context) : LbBaseDialog(context, R.style.bottom_dialog) {
    /**
     * When true, show displays all three VIP icons; while false, it hides them with GONE, so they
     * take no space.
     */
    private var mShowVip = false
    private var callback: ((type: Int) -> Unit)?=null

    private lateinit var mBinding: DialogExportResultSelectBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        mBinding =  DialogExportResultSelectBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()
    }

    //      type @ 0导出识别, 1导出翻译, 2导出全部, -1 用户自己关闭 不导出
    fun safeShow(callback: ((type: Int) -> Unit)?) {
        this.callback=callback
        DialogHelper.showDialogSafely(this)
    }

    override fun show() {
        // Dialog.show runs onCreate on the first show, so mBinding is initialized before the lines
        // below use it.
        super.show()
        if (mShowVip){
            mBinding.vipCopyRecognizeIcon.visibility = View.VISIBLE
            mBinding.vipCopyTranslateIcon.visibility = View.VISIBLE;
            mBinding.vipCopyAllIcon.visibility = View.VISIBLE;
        }else{
            mBinding.vipCopyRecognizeIcon.visibility = View.GONE
            mBinding.vipCopyTranslateIcon.visibility = View.GONE;
            mBinding.vipCopyAllIcon.visibility = View.GONE;
        }
        // Runs on every show; setOnClickListener replaces the earlier listener, so repeated shows
        // do not stack handlers.
        initClickListener();
    }

    private fun initClickListener() {
        mBinding.copyRecognizeButton.setOnClickListener {
            callback?.invoke(0)
            dismiss()
        }
        mBinding.copyTranslateButton.setOnClickListener {
            callback?.invoke(1)
            dismiss()
        }
        mBinding.copyAllButton.setOnClickListener {
            callback?.invoke(2)
            dismiss()
        }

        mBinding.cancelText.setOnClickListener {
            // -1 means the user closed the dialog without exporting; if the callback is null, the
            // dialog still dismisses without reporting.
            callback?.invoke(-1)
            dismiss()
        }
    }
}
