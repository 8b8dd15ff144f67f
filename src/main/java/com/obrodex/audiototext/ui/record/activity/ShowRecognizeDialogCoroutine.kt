/*
 * Shows the activity's recognize dialog for one file, creating it on the first call and reusing
 * the stored instance afterwards. Each call installs a new callback bound to the given item.
 * Cancel hands that item to the activity's forwardHandleItem. The background choice shows a toast,
 * updates three views through the activity's binding and dismisses the dialog. The title is set
 * from the activity's resultTitle after the dialog is shown.
 */
package com.obrodex.audiototext.ui.record.activity

import android.content.Context
import android.view.View
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.weight.dialog.LbAudioRecognizeDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R

internal class ShowRecognizeDialogCoroutine(
    private val activity: LbAudioReviewActivity,
    private val item: FileExtItem,
) {
    fun run() {
        with(activity) {
            // The dialog is kept in the activity field, so repeated runs share one instance
            // instead of stacking new dialogs.
            if (recognizeDialog == null) {
                recognizeDialog = LbAudioRecognizeDialog(this)
            }
            recognizeDialog?.apply {
                // The callback is replaced on every run, so the cancel path always uses the item
                // from the most recent call.
                setCallback(object : LbAudioRecognizeDialog.DialogCallback {
                    override fun onCancel() {
                        forwardHandleItem(item)
                    }

                    override fun onDealBackstage(context: Context) {
                        // The toast uses the context handed to the callback, not the activity, and
                        // is throttled so repeated taps don't stack messages.
                        CustomToast.showThrottledText(
                            context,
                            getString(R.string.on_backstage_convert)
                        )
                        // Shows the status bar (layout_recognize_status) and disables the edit icon (btn_to_edit) before
                        // dismissing; the binding holds these views under other names.
                        mBinding.toastLayoutLand.visibility = View.VISIBLE
                        mBinding.thirdMenuView.tag = false
                        mBinding.ivBack.setImageResource(R.drawable.icon_edit_disable)
                        DialogHelper.dismissDialogSafely(recognizeDialog)
                    }
                })
                // Showing only when hidden keeps a repeated run from calling show on an open
                // dialog; the callback and title are still refreshed either way.
                if (!isShowing) {
                    show(R.string.statistic_file_detail)
                }
                title = resultTitle + ""
            }
        }
    }
}
