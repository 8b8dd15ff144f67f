/*
 * Sends app-wide notices. A login refresh is posted as a use case on UseCaseBus rather than as an
 * Intent. A pay-status change goes out as a local broadcast with no extras.
 */
package com.obrodex.audiototext.runc.broadcast

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.usecase.request.RefreshLoginStatusUseCase
import com.obrodex.audiototext.util.AppLogger

object BroadcastSender {
    @JvmStatic
    fun sendRefreshLoginStatusBroadcast(source:String){
        AppLogger.logInfo("", " sendRefreshLoginStatusBroadcast$source")
        // No Intent is sent for the login refresh; the source string is only logged.
        UseCaseBus.getInstance().register(RefreshLoginStatusUseCase(1))
    }

    fun sendPayStatusBroadcast(){
        val context = AppContext.context
        val intent = Intent("com.hundun.record.action.pay.status")
        // The application context is used, so the manager is the single app-wide one.
        LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(intent)
    }
}
