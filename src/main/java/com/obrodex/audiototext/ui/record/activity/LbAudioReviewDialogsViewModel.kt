/*
 * Holds the review screen's two tip dialogs: a network tip that finishes the activity once it is
 * confirmed, and an SRT guide whose confirmation records in UsageTracker that it has been shown.
 * checkNetwork picks its rule from the Wi-Fi-only preference and shows the tip only when that rule
 * fails. showTip and showGuideDialog each dismiss any earlier dialog of their own kind before
 * showing a new one. Both dialog fields are shared with onDestroy, which dismisses and clears
 * them.
 */
package com.obrodex.audiototext.ui.record.activity

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UsageTracker
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.core.ResourceProvider
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.ActivityHelper
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.lordatia.audiototext.R

internal class LbAudioReviewDialogsViewModel(
    _context: Context,
    private val resourceProvider: ResourceProvider
) : LbBaseViewModel() {
    private val contextLazy = lazy { _context }
    private var tipDialog: DefaultTipDialog? = null

    /**
     * check network status
     */
    fun checkNetwork(activity: Activity) {
        // With the Wi-Fi-only preference on, anything but a Wi-Fi connection shows net_tip1; with
        // it off, only having no network at all shows net_tip2.
        if (AppPreferences.getInstance().isWifiEnabled) {
            if (!NetworkUtils.isWifiConnected(activity)) {
                showTip(activity, resourceProvider.getString(R.string.net_tip1))
            }
        } else {
            if (!NetworkUtils.isNetworkAvailable()) {
                showTip(activity, resourceProvider.getString(R.string.net_tip2))
            }
        }
    }

    private var guideDialog: DefaultTipDialog? = null

    /**
     * vm destroy
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        AppLogger.log("AudioReviewDialogsViewModel", "onDestroy ")
        // Both dialogs are dismissed and released here.
        DialogHelper.dismissDialogSafely(guideDialog)
        DialogHelper.dismissDialogSafely(tipDialog)
        guideDialog = null
        tipDialog = null
    }

    private fun showTip(activity: Activity, tip: String) {
        // A tip is shown only while ActivityHelper reports the activity alive.
        if (ActivityHelper.isActivityAlive(activity)) {
            // Only one tip at a time: the earlier one is dismissed first.
            DialogHelper.dismissDialogSafely(tipDialog)
            val defaultTipDialog = DefaultTipDialog(activity)
            defaultTipDialog.setContent(tip)
            // the activity is closed once the tip is confirmed
            defaultTipDialog.setResultListener(1) { activity.finish() }
            tipDialog = defaultTipDialog
            tipDialog?.let { dialog -> DialogHelper.showDialogSafely(dialog) }
        }
    }

    /**
     * 显示SRT引导弹窗
     */
    fun showGuideDialog(activity: Activity) {
        // A new dialog, bound to the activity passed, replaces any earlier one. Content, button text and
        // listener are reset before each show.
        DialogHelper.dismissDialogSafely(guideDialog)
        guideDialog = DefaultTipDialog(activity)
        guideDialog?.apply {
            setContent(resourceProvider.getString(R.string.dialog_srt_guide_content))
            setButtonText(resourceProvider.getString(R.string.i_known))
            setResultListener(1, GuideDialogOkListener)
            show()
        }
    }

    /**
     * SRT引导弹窗的点击
     */
    private object GuideDialogOkListener : DefaultTipDialog.DefaultTipListener {
        /**
         * A singleton holding no activity reference; its effect is setting the shown flag.
         */
        override fun onDefaultTipDialogOk(dialogType: Int) {
            AppLogger.log("AudioReviewDialogsViewModel", "dialogType ")
            UsageTracker.getInstance().srtGuideDialogShown = true

        }

    }
}
