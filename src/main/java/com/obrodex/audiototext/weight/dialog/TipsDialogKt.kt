/*
 * Shows the activity's shared tips dialog with the given content and runs the block when its OK
 * result arrives; fragments go through their host activity.
 */
package com.obrodex.audiototext.weight.dialog

import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.ui.base.fragment.LbBaseFragment

fun LbBaseActivity?.showTips(content: String, block: () -> Unit) {
    if (this == null) {
        return
    }
    // The dialog is created once per activity and reused, so a later call replaces the content and
    // listener of the same dialog.
    if (tipsDialog == null) {
        tipsDialog = DefaultTipDialog(this)
    }
    tipsDialog?.apply {
        setContent(content)
        setResultListener(1, object : DefaultTipDialog.DefaultTipListener {
            override fun onDefaultTipDialogOk(resultCode: Int) {
                block()
            }
        })
        DialogHelper.showDialogSafely(this)
    }
}

/**
 * Does nothing for a null fragment.
 */
fun LbBaseFragment?.showTips(content: String, block: () -> Unit) {
    if (this != null) {
        return (activity as LbBaseActivity?).showTips(content, block)
    }
}
