/*
 * Base RxJava Observer that also holds a subscription handle and a progress dialog created on
 * first use. Subclasses implement the Observer callbacks, store the subscription through
 * setDisposable, and call showProgress and hideProgress around the work. dispose cancels the
 * stored subscription only if one was set.
 */
package com.obrodex.audiototext.presenter.progress

import android.content.Context
import com.obrodex.audiototext.ext.view.dismissDialogSafely
import com.obrodex.audiototext.ext.view.showDialogSafely
import com.obrodex.audiototext.weight.progressbar.LbProgressDialogB
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * default dialog
 *
 */
abstract class BaseProgressPresenter<T> : Observer<T> {
    /**
     * Set only through setDisposable; dispose does nothing while it is null.
     */
    private var mDisposable: Disposable? = null

    private var progressDialog: LbProgressDialogB? = null


    /**
     * dispose
     */
    fun dispose() {
        mDisposable?.dispose()
    }

    fun showProgress(context: Context, contentResId: Int) {
        // The dialog is created once from the first context passed and then reused, so later calls
        // with another context still show the first dialog.
        if (progressDialog == null) {
            progressDialog = LbProgressDialogB(context)
        }

        progressDialog?.setProgressVisible(false)
        progressDialog?.setContent(contentResId)
        progressDialog?.showDialogSafely()
    }

    fun setDisposable(d: Disposable?) {
        mDisposable = d
    }

    fun hideProgress() {
        // dismissDialogSafely is called without ?., so it is declared on a nullable receiver and
        // is reached with null when showProgress never ran.
        progressDialog.dismissDialogSafely()
    }
}
