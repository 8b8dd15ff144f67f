package com.obrodex.audiototext.ui.record.activity

import androidx.lifecycle.lifecycleScope
import com.obrodex.audiototext.runc.channel.GoogleBuildCheck
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.share.ShareSelectDefaultDialog
import com.obrodex.audiototext.weight.dialog.share.ShareToItemListener
import kotlinx.coroutines.launch

class LbAudioReviewActivity {
    private fun showShareSelectDialog(item: FileExtItem) {
        lifecycleScope.launch {
            if (GoogleBuildCheck.isDomesticBuild()) {
                // The Google dialog is created once and reused. Callback and item are set again on
                // every call, so it always acts on the latest item.
                if (googleShareDialog == null) {
                    googleShareDialog = GoogleShareSelectDialog(this@LbAudioReviewActivity)
                }
                googleShareDialog?.setCallback(this@LbAudioReviewActivity)
                googleShareDialog?.setFileExtItem(item)
                DialogHelper.showDialogSafely(googleShareDialog)
            } else {
                // A new default dialog is built on each call. Its listener captures this call's
                // item.
                shareSelectDialog = ShareSelectDefaultDialog(
                    this@LbAudioReviewActivity,
                    object : ShareToItemListener {
                        override fun onClickShareToItem(menu: EnShareMenuType) {
                            AppLogger.log("GotoActivityUtil", "onClickShareToItem $menu")
                            forwardSelectShareMenu(item, menu)
                            // ShareLink leaves the dialog open. Every other menu closes it after
                            // forwarding.
                            if (menu != EnShareMenuType.ShareLink) {
                                DialogHelper.dismissDialogSafely(shareSelectDialog)
                            }
                        }
                    }
                )
                DialogHelper.showDialogSafely(shareSelectDialog)
                // The view event is recorded only in the default-dialog branch.
                trackEventView("音频详情页-分享")
            }
        }
    }
}
