/*
 * Builds the callbacks that the document fragment hands to dialogs, LiveData and navigation: each
 * factory captures the activity and usually a FileExtItem, and returns a lambda, Observer or
 * listener whose body runs later. The closures share state kept on the fragment: the reused
 * folderOperateDialog, the currentFolderPath and the activity-scoped permissionCheckModel. Several
 * of them also report back through onFileItemUsed, onRefreshItem or onAutoSearch, so the list
 * stays in step with the database.
 */
package com.lordatia.audiototext.ui.main.fragment

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.enums.EnRecognizeLanguage
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.ui.PermissionReqBean
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.db.utils.ext.setFileDealState
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.setRecognizeLanguage
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.config.gotoAudioReviewWithCheck
import com.obrodex.audiototext.config.gotoVideoShareActivity
import com.obrodex.audiototext.config.language.store.saveRecognizeLanguage
import com.obrodex.audiototext.runc.broadcast.sendDeleteItemBroadcast
import com.obrodex.audiototext.runc.share.ShareUtils
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog.FolderOperateType
import com.obrodex.audiototext.weight.dialog.LbAudioRecognizeDialog
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import kotlinx.coroutines.launch
import java.io.File

/**
 * 文件页
 */
class DocumentaryFragment : Hilt_DocumentaryFragment() {

    /** Shared with the host activity. */
    private val permissionCheckModel: LbPermissionCheckModel by activityViewModels()

    /**
     * A no-op kept as a field, so the same instance can be passed wherever an action is required
     * but nothing should happen.
     */
    private val emptyAction: () -> Unit = {}

    private val emptyDismissAction: () -> Unit = {}

    private fun createAudioReviewAction(
        activity: FragmentActivity,
        argItem: AudioReviewArgItem,
        item: FileExtItem
    ): () -> Unit = {
        gotoAudioReviewWithCheck(activity, argItem, item)
    }

    /**
     * Navigation comes first, and then the item is marked as used.
     */
    private fun createVideoShareAction(activity: FragmentActivity, item: FileExtItem): () -> Unit = {
        gotoVideoShareActivity(activity, item)
        onFileItemUsed(item)
    }

    /**
     * Does nothing while the page is not active, so no dialog is shown over a page that is not in
     * use.
     */
    private fun createAddFolderAction(activity: FragmentActivity): () -> Unit = {
        if (isPageActive()) {
            // The dialog is created on first use and kept in the field, so later clicks reuse the
            // same instance.
            if (folderOperateDialog == null) {
                folderOperateDialog = FolderOperateDialog(activity, this)
            }
            // The dialog is set up again on every call, so it targets the folder shown at the time
            // of the click.
            folderOperateDialog?.setup(currentFolderPath, FolderOperateType.ADD_FOLDER)
            DialogHelper.showDialogSafely(folderOperateDialog)
        }
    }

    /**
     * The order matters: the chosen language is saved and the progress dialog is shown before the
     * record changes, and the request starts last.
     */
    private fun createRecognizeLanguageObserver(activity: FragmentActivity, item: FileExtItem) =
        Observer<EnRecognizeLanguage> { language ->
            AppLogger.d("DocumentaryFragment", "showRecognizeLanguageSelectGoogleDialog $language")
            saveRecognizeLanguage(activity, language)
            val file = File(item.filePath)
            showAudioRecognizeDialog(item, file.name)
            // State is reset to "0" and the time is stamped before persisting, so the refreshed
            // row reflects the new job.
            item.state = "0"
            item.createTime = System.currentTimeMillis()
            // The chained setters change the item in memory, and update() then writes it once,
            // before the list is refreshed.
            item.setFileDealState(true).setFileHighLightState(false).setRecognizeLanguage(language).update()
            onRefreshItem(item)
            // Starts only after the record is saved, so the work begins from the stored state.
            audioToSrtRequest.start(item, language)
        }

    private fun createRecognizeDialogListener(dialog: LbAudioRecognizeDialog, item: FileExtItem) =
        object : LbAudioRecognizeDialog.OnRecognizeListener {
            override fun onCancel() {
                cancelRecognize(item)
            }

            // Only hides the dialog; the recognition is not cancelled and goes on in the
            // background.
            override fun onDealBackstage(context: Context) {
                CustomToast.show(context, getString(R.string.on_backstage_convert))
                dialog.dismiss()
            }
        }

    /** Event of the dialog shown by showDeleteAFolderDialog. */
    private fun createDeleteFolderDialogEvent(item: FileExtItem, activity: Activity) =
        object : LbOkCancelDialog.OnOkCancelListener {
            override fun onClickOkCancelDialogRightBtn() {
                // The item is removed from the list at once, before the database delete runs, and
                // this happens whatever that delete returns.
                fileItemController?.onItemDeleted(item)
                // Runs in lifecycleScope, so the delete is cancelled if the fragment is destroyed.
                lifecycleScope.launch {
                    // The search, broadcast and toast happen only when the delete returns true; if
                    // it returns false nothing further is done.
                    if (FileExtItemDbUtil.deleteDbFolder(File(item.filePath))) {
                        AppLogger.d("DocumentaryFragment", "\u5220\u9664\u6210\u529f")
                        onAutoSearch()
                        sendDeleteItemBroadcast()
                        CustomToast.show(activity, getString(R.string.toast_folder_delete_success))
                    }
                }
            }

            override fun onClickOkCancelDialogLeftBtn() {}
        }

    private fun createPermissionObserver(activity: FragmentActivity) =
        Observer<PermissionReqBean> { permissionReqBean ->
            if (isPageActive()) {
                // A no-op lambda is passed as the second argument, so this call adds no follow-up
                // action of its own.
                permissionCheckModel.requestPermissions(activity, {}, permissionReqBean.permissions)
            }
        }

    private fun createExportTipListener(activity: FragmentActivity, item: FileExtItem) =
        object : DefaultTipDialog.OnTipDialogListener {
            // The which value is ignored, so any OK click shares the file and marks it used.
            override fun onDefaultTipDialogOk(which: Int) {
                ShareUtils.shareFile(activity, getString(R.string.export_to), item.filePath)
                onFileItemUsed(item)
            }
        }

    /** Loads the recognized text for requestShareForDubbing. */
    private fun createRecognizeStringLoader(item: FileExtItem) = suspend {
        // Wrapped as a suspend lambda, so the caller decides which coroutine runs the load.
        getRecognizeString(item)
    }
}
