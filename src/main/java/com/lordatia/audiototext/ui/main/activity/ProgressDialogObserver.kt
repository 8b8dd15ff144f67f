/*
 * Shows or hides the LoginModel progress dialog, fetched through LbMainActivity.KtMy, according to
 * each ProgressDialogBean update.
 */
package com.lordatia.audiototext.ui.main.activity

import androidx.lifecycle.Observer
import com.obrodex.audiototext.data.ui.ProgressDialogBean
import com.obrodex.audiototext.ext.view.ActivityHelper

/**
 * 默认的进度条显示和隐藏
 */
internal class ProgressDialogObserver<T> constructor(private val activity: LbMainActivity) :
    Observer<ProgressDialogBean> {
    /**
     * Skips the whole bean when isActivityAlive reports false; otherwise show=true passes msg to
     * the dialog.
     */
    override fun onChanged(progressBean: ProgressDialogBean) {
        if (ActivityHelper.isActivityAlive(activity)) {
            if (progressBean.show) {
                LbMainActivity.KtMy(activity).showProgressDialog(activity, progressBean.msg)
            } else {
                LbMainActivity.KtMy(activity).hideProgressDialog()
            }
        }
    }
}
