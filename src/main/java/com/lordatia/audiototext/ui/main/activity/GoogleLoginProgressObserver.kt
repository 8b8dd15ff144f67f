/*
 * Copies Google login progress onto a dialog: show=true displays it with the bean's message, and
 * show=false dismisses it.
 */
package com.lordatia.audiototext.ui.main.activity

import com.obrodex.audiototext.presenter.progress.observer.ProgressObserver
import com.obrodex.audiototext.data.ui.ProgressDialogBean
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.isActivityAlive

class GoogleLoginProgressObserver(private val activity: LbMainActivity) :
    ProgressObserver<ProgressDialogBean>() {
    override fun onChanged(t: ProgressDialogBean) {
        AppLogger.d(activity.getTagName(), "handleGoogleLoginProgressDialog " + t.show)
        // The change is logged even after the activity has died, but no dialog call is made then.
        if (!isActivityAlive(activity)) return
        if (t.show) {
            showProgress(activity, t.msg)
        } else {
            dismissProgress()
        }
    }
}
