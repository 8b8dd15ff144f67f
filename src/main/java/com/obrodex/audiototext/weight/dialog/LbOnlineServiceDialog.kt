/*
 * A bottom dialog that offers support in two ways: one button opens a personal page through an
 * Activity extension, and the other calls the service number through PhoneUtil. A third button
 * only closes the dialog. Each action runs first and is then followed by dismiss. The Activity
 * passed in is kept as context for those calls, and the listeners are wired in onCreate, so they
 * exist only once the dialog is first shown.
 */
package com.obrodex.audiototext.weight.dialog

import android.app.Activity
import android.os.Bundle
import com.obrodex.audiototext.binding.DialogOnlineServiceBinding
import com.obrodex.audiototext.config.openPersonalPage
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog
import com.obrodex.audiototext.util.PhoneUtil
import com.lordatia.audiototext.R

class LbOnlineServiceDialog(private val context: Activity) : LbBaseDialog(context, R.style.dialog) {

    private lateinit var mBinding: DialogOnlineServiceBinding

    private fun onClickCancelBtn() {
        dismiss()
    }

    private fun onClickListener() {
        mBinding.btnOnlineService.setOnClickListener {
            onClickOnlineServiceBtn()
        }
        mBinding.btnPhone.setOnClickListener {
            onClickPhoneBtn()
        }
        mBinding.btnOutCancel.setOnClickListener {
            onClickCancelBtn()
        }
    }

    private fun onClickOnlineServiceBtn() {
        context.openPersonalPage()
        dismiss()
    }

    private fun onClickPhoneBtn() {
        PhoneUtil.callServicePhone(context)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        mBinding = DialogOnlineServiceBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()
        onClickListener()

    }
}
