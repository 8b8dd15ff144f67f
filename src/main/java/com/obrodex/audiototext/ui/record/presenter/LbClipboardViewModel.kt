/*
 * Tracks whether the clipboard holds data and exposes the result as a LiveData flag. The lifecycle
 * callbacks do the work: on create a primary-clip listener is registered that rechecks on every
 * change, on resume a recheck runs 100 ms later, and on destroy the listener is removed. All
 * clipboard access goes through the Context given to the constructor.
 */
package com.obrodex.audiototext.ui.record.presenter

import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.obrodex.audiototext.runc.share.getClipText
import com.obrodex.audiototext.runc.share.hasClipData
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.util.AppLogger

class LbClipboardViewModel // 通过ViewModel的初始化方法传入Context
    (activityContext: Context) : LbBaseViewModel() {
    private val context: Context
    private var clipListener: ClipboardManager.OnPrimaryClipChangedListener? = null
    // Starts as true until the first check replaces it.
    private val hasClipData = MutableLiveData(true)

    private fun checkClipboard() {
        val hasData = context.hasClipData()
        hasClipData.value = hasData
        AppLogger.d(
            "ClipboardViewModel",
            "onPrimaryClipChanged hasClipData:$hasData getClipData:${
                context.getClipText()
            }"
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        AppLogger.d("ClipboardViewModel", "registerClipEvents")
        val cm =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Kept in a field so that onDestroy removes the same listener instance.
        clipListener = object : ClipboardManager.OnPrimaryClipChangedListener {
            override fun onPrimaryClipChanged() {
                AppLogger.d(
                    "ClipboardViewModel",
                    "OnPrimaryClipChangedListener ",
                )
                checkClipboard()
            }
        }
        cm.addPrimaryClipChangedListener(clipListener)
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        AppLogger.d(
            "ClipboardViewModel",
            "onDestroy"
        )
        // The field is null only if onCreate never ran, and then there is nothing to unregister.
        if (clipListener != null) {
            val cm =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.removePrimaryClipChangedListener(clipListener)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // checkClipboard assigns LiveData.value, which is allowed only on the main thread. A
        // no-argument Handler posts to the calling thread's Looper.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                checkClipboard()
            }
        }, 100)

    }

    init {
        AppLogger.d("ClipboardViewModel", "init")
        // The context is held for the whole life of the view model.
        this.context = activityContext
    }
}
