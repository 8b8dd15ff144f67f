/*
 * Abstract AndroidX LiveData Observer that adds a progress dialog showing a plain String message.
 * Subclasses implement onChanged and call showProgress and dismissProgress themselves.
 */
package com.obrodex.audiototext.presenter.progress.observer

import android.content.Context
import androidx.lifecycle.Observer
import com.obrodex.audiototext.ext.view.dismissDialogSafely
import com.obrodex.audiototext.ext.view.showDialogSafely
import com.obrodex.audiototext.weight.progressbar.LbProgressDialogB

abstract class ProgressObserver<T> : Observer<T> {
    private var progressDialog: LbProgressDialogB? = null

    /**
     * 关闭dialog
     *
     */
    fun dismissProgress() {
        progressDialog.dismissDialogSafely()
    }

    fun showProgress(context: Context, content: String) {
        // The dialog is created once from the first Context and reused, so a Context passed in
        // later calls is ignored.
        if (progressDialog == null) {
            progressDialog = LbProgressDialogB(context)
        }

        progressDialog?.setProgressVisible(false)
        progressDialog?.setContent(content)
        progressDialog?.showDialogSafely()

    }
}
