/*
 * Builds and shows a share dialog for one file, storing it in the activity's shareToDialog field
 * so the click handler can later dismiss that same instance. A chosen menu item is forwarded to
 * the activity only when the cached user is logged in. Otherwise a one-key login use case is run
 * through the activity's transientData and the dialog stays open.
 */
package com.obrodex.audiototext.ui.record.activity

import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.weight.dialog.share.ShareItemListener
import com.obrodex.audiototext.weight.dialog.share.ShareToDefaultDialog

internal class ShareLinkCoroutine(
    private val activity: LbAudioReviewActivity,
    private val item: FileExtItem,
) {
    fun run() {
        with(activity) {
            shareToDialog = ShareToDefaultDialog(
                this,
                object : ShareItemListener {
                    override fun onClickShareItem(menu: EnShareMenuType) {
                        // Login is checked at click time, not when the dialog is built, so logging
                        // in while the dialog is open lets the next click go through.
                        if (UserInfoCache.getInstance().isLogin) {
                            forwardSelectShareMenu(item, menu)
                            DialogHelper.dismissDialogSafely(
                                shareToDialog
                            )
                            // Also dismisses the activity's shareSelectDialog, so that dialog
                            // closes together with this one after a successful pick.
                            DialogHelper.dismissDialogSafely(shareSelectDialog)
                        } else {
                            // No menu is forwarded on this path, so the user must tap an item
                            // again once login completes.
                            transientData.execute(OneKeyOperateUseCase(AliLoginType.OneKeyLogin))
                        }
                    }
                },
            )
            DialogHelper.showDialogSafely(
                shareToDialog
            )
        }
    }
}
