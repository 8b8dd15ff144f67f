/*
 * Asks for Android runtime permissions for a screen and reports the outcome through onGranted and
 * onDenied callbacks stored on the model. A request first checks whether the permissions are
 * already held. If they are, it creates app directories, runs markDenied and the one-time
 * tracking, and calls onGranted at once. Otherwise it shows a reused PermissionDialog, and only
 * its confirm button starts the system request through PermissionManager, whose result arrives in
 * onPermissionsResult. Each request overwrites the stored callbacks, so only the latest caller is
 * notified.
 */
package com.obrodex.audiototext.ui.main.fragment

import android.Manifest
import android.app.Activity
import android.content.res.Resources
import android.os.SystemClock
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.runc.permission.PermissionGrantListener
import com.obrodex.audiototext.support.permission.PermissionListener
import com.obrodex.audiototext.runc.permission.PermissionManager
import com.obrodex.audiototext.runc.permission.PermissionUtil
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.ActivityHelper
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.weight.dialog.PermissionDialog
import com.lordatia.audiototext.R

/**
 * 系统权限申请
 */
class LbPermissionCheckModel : LbBaseViewModel(), PermissionListener {

    /**
     * The storage list covers read and write; the record list adds RECORD_AUDIO to the same two.
     */
    companion object {
        val storagePermissionsList = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        val recordPermissionsList = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private var onGranted : (()->Unit)?=null
    private var onDenied : (()->Unit)?=null
    /**
     * Guards trackPermissionStatus so its events go out at most once per model instance.
     */
    private var trackedOnce = false
    private var rationaleDialog: PermissionDialog? = null
    /**
     * Passed to the dialog as its page type each time it is shown, so it must be set before a
     * request to take effect.
     */
    var permissionState: UserMenuType = UserMenuType.Default
    private val resources: Resources = AppContext.getContext().resources

    /**
     * This method and requestWithCallback only set onGranted and pass through to
     * requestWithFallback with onDenied null. A request made through them therefore clears any
     * onDenied stored earlier.
     */
    fun requestStoragePermissions(activity: Activity, onGranted: (()->Unit)?) {
        this.onGranted = onGranted
        requestWithCallback(activity, onGranted, storagePermissionsList);
    }

    fun requestWithCallback(
        activity: Activity,
        onGranted: (()->Unit)?,
        permissions: Array<String>
    ) {
        this.onGranted = onGranted
        requestWithFallback(
            activity,
            onGranted,
            null,
            permissions
        )
    }


    fun requestWithFallback(
        activity: Activity,
        onGranted: (()->Unit)?,
        onDenied: (()->Unit)?,
        permissions: Array<String>
    ) {
        this.onGranted = onGranted
        this.onDenied = onDenied
        // An empty list throws instead of returning; a dead activity returns quietly, but the
        // callbacks above have already been replaced.
        if (permissions.size == 0) {
            throw Exception("权限列表不能为空，未配置权限")
        }
        if (!ActivityHelper.isActivityAlive(activity)) {
            return
        }

        // When the permissions are already held, no dialog appears and onGranted runs
        // synchronously after the directory, markDenied and tracking steps.
        if (PermissionUtil.hasPermissionsInApp(permissions)) {
            openAppSettings(activity)
            markDenied(permissions)
            trackPermissionStatus()
            this.onGranted?.invoke()
        } else {
            showRationale(activity, permissions)
        }
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE for the storage event and RECORD_AUDIO for the recorder
     * event. It sends Success or Fail for each, whichever permissions were requested.
     */
    private fun trackPermissionStatus() {
        if (!trackedOnce) {
            trackedOnce = true
            val context = AppContext.getContext()
            if (PermissionUtil.hasPermissions(context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                trackTask(context, R.string.statistic_permission_storage, HdTaskResult.Success)
            } else {
                trackTask(context, R.string.statistic_permission_storage, HdTaskResult.Fail)
            }
            if (PermissionUtil.hasPermissions(context, arrayOf(Manifest.permission.RECORD_AUDIO))) {
                trackTask(
                    context, R.string.statistic_permission_recorder, HdTaskResult.Success
                )
            } else {
                trackTask(context, R.string.statistic_permission_recorder, HdTaskResult.Fail)
            }
        }
    }

    /**
     * Creates the app directories only when both storage permissions are held; otherwise it does
     * nothing.
     */
    private fun openAppSettings(activity: Activity) {
        if (PermissionUtil.hasPermissions(activity, storagePermissionsList)) {
            FilePaths.createAppDirs(activity)
        }
    }

    private fun showRationale(activity: Activity, permissions: Array<String>) {
        if (!ActivityHelper.isActivityAlive(activity)) {
            return
        }
        // The old dialog is dismissed, and a new one is created only on first use. Later calls
        // reuse it with new permissions, page type, message and listener, so the listener captures
        // the latest activity and permission list.
        DialogHelper.dismissDialogSafely(rationaleDialog)
        if (rationaleDialog == null) {
            rationaleDialog = PermissionDialog(activity)
        }
        rationaleDialog?.let {
            it.setPermissions(permissions)
            it.setButtonsHidden(false)
            it.setPageType(permissionState)
            it.setMessage(resources.getString(R.string.request_permission))
            it.setListener(object : PermissionDialog.PermissionListener {
                // Passes this model as the result listener, along with the confirm time from
                // elapsedRealtime, which onPermissionsResult later subtracts from.
                override fun onConfirm() {
                    PermissionManager.getInstance()
                        .requestWithListener(
                            activity,
                            this@LbPermissionCheckModel,
                            SystemClock.elapsedRealtime(),
                            permissions
                        )
                }

                override fun onCancel() {
                    onDenied?.invoke()
                }
            })
            it.show()
        }
    }

    /**
     * For each permission not currently held, sets a preference flag keyed by the permission name
     * to true; held permissions are left untouched.
     */
    private fun markDenied(ss: Array<String>) {
        for (permission in ss) {
            if (!PermissionUtil.hasPermissions(
                    AppContext.getContext(), arrayOf(permission)
                )
            ) {
                AppPreferences.getInstance()
                    .setBoolean(permission, true)
            }
        }
    }

    /**
     * Does nothing once the activity has died; otherwise asks PermissionUtil for the grant result
     * and routes it to onGranted or onDenied.
     */
    override fun onPermissionsResult(
        activity: Activity,
        startTime: Long,
        permissions: Array<String>
    ) {
        if (ActivityHelper.isActivityAlive(activity)) {
            PermissionUtil.requestWithListener(activity, object : PermissionGrantListener {
                override fun onGrantResult(
                    requestCode: Int,
                    granted: Boolean,
                    neverShowAgain: Boolean
                ) {
                    if (granted) {
                        openAppSettings(activity)
                        trackPermissionStatus()
                        onGranted?.invoke()
                    } else {
                        onDenied?.invoke()
                        markDenied(permissions)
                        // Worked: confirm at 10000 ms and a denial with neverShowAgain at 10300
                        // gives 300 < 500, so the app settings page opens. A denial at 10800 gives
                        // 800, so only the callback and flags run.
                        val distanceTime = SystemClock.elapsedRealtime() - startTime
                        AppLogger.i(
                            "PermissionCheckModel", "distanceTime " + distanceTime
                                    + " neverShowAgain:" + neverShowAgain
                        )
                        if (neverShowAgain && distanceTime < 500) {
                            PermissionUtil.openAppSettings(activity)
                        }
                    }
                }
            }, permissions)
        }
    }


}
