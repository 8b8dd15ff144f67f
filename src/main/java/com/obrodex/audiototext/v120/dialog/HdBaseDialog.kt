/*
 * Wraps an Android Dialog around a data-binding layout. In init, the layout is inflated without a
 * parent and the dialog is built with a dim or non-dim style. The cancel flag governs both back
 * presses and outside touches. Every dismissal runs the optional lambda first and then the
 * overridable onDialogDismiss hook. show sizes the window to full width and content height, while
 * showFull makes it fill the screen; both do nothing if the dialog is already showing.
 */
package com.obrodex.audiototext.v120.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.lordatia.audiototext.R

open class HdBaseDialog<T : ViewDataBinding>(
    mContext: Context, @LayoutRes mLayoutId: Int,
    isCancelable: Boolean = true,
    private val isDim: Boolean = true,
    onDismiss: (() -> Unit)? = null,
) {
    private val dialog: Dialog


    val mDataBinding: T


    /**
     * 通过resId布局文件创建
     */
    init {
        // The null parent with attachToRoot false leaves the root free to become the dialog's
        // content view.
        mDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            mLayoutId,
            null,
            false,
        )

        dialog = createDialog(mContext)
        dialog.setCancelable(isCancelable)
        dialog.setCanceledOnTouchOutside(isCancelable)
        dialog.setContentView(mDataBinding.root)
        // This also fires when the dialog is cancelled, not only when dismiss is called.
        dialog.setOnDismissListener {
            onDismiss?.invoke()
            onDialogDismiss()
        }
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    fun isShowing(): Boolean {
        return dialog.isShowing
    }

    open fun show() {
        if (!dialog.isShowing) {
            val window = dialog.window
            // The window size is set just before each show, so the two show methods can size the
            // same dialog differently.
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.show()
        }
    }

    fun showFull() {
        if (!dialog.isShowing) {
            val window = dialog.window
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.show()
        }
    }

    private fun createDialog(context: Context): Dialog {
        val style = if (isDim) R.style.HdDialog else R.style.HdDialogNoDim
        return Dialog(context, style)
    }

    open fun onDialogDismiss() {}
}
