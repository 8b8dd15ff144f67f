/*
 * Base activity that warns the user when the network is unavailable, using a tip dialog created in
 * onCreate and stored in mDefaultTipDialog. checkNetConnectStatus does the check, and the show and
 * hide methods post to lifecycleScope so the dialog is touched only while the activity's lifecycle
 * is alive. The activity is also registered with the default EventBus only between onResume and
 * onPause.
 */
package com.obrodex.audiototext.ui.base.activity

import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.lifecycleScope
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.lordatia.audiototext.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

abstract class LbBaseNetActivity : LbBaseActivity() {
    fun hideNetUnConnectDialog() {
        lifecycleScope.launch {
            DialogHelper.dismissDialogSafely(mDefaultTipDialog)
        }
    }

    fun checkNetConnectStatus() {
        if (!NetworkUtils.isNetworkAvailable()) {
            // A second check one second later means the dialog appears only if the network is
            // still down both times, not on a brief dropout.
            Handler().postDelayed({
                if (!NetworkUtils.isNetworkAvailable()) {
                    showNetUnConnectDialog()
                }
            }, 1000)
        }
    }

    /**
     * 网络不可用
     */
    fun showNetUnConnectDialog() {
        lifecycleScope.launch {
            mDefaultTipDialog?.setContent(getString(R.string.please_use_while_connected))
            mDefaultTipDialog?.let {
                DialogHelper.showDialogSafely(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // showNetUnConnectDialog and hideNetUnConnectDialog depend on this dialog, so they do
        // nothing through the safe calls if used before onCreate.
        mDefaultTipDialog = DefaultTipDialog(this@LbBaseNetActivity)
    }

    override fun onPause() {
        super.onPause()
        // This unregister pairs with the register in onResume; keeping them balanced avoids
        // registering the same subscriber twice.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }
}
