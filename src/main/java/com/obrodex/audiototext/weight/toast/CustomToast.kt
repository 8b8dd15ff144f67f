/*
 * Shows toasts inflated from view_toast, centred on screen, catching and ignoring exceptions
 * around each toast operation. Companion helpers build a fresh Toast per call from a given context
 * or the application context, in short, long or repeated-until-timeout form. A single instance,
 * made in the companion's init from AppContext, owns one shared toast whose text view can be
 * rewritten in place. The throttled helpers use that shared toast, showing it at most once per
 * 2000 ms and otherwise only replacing its text. cancelToast reaches only that shared toast.
 */
package com.obrodex.audiototext.weight.toast

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.obrodex.audiototext.cache.prefs.AppContext
import com.lordatia.audiototext.R
import java.util.Timer
import java.util.TimerTask

/** 自定义Toast */
class CustomToast private constructor(context: Context) {
    /**  lock  */
    private val lock = ByteArray(0)

    /**  toast布局  */
    private var view: View? = null

    /**  TextView  */
    private var textView: TextView? = null

    /**
     * 初始化共享的toast
     */
    init {
        // The constructor is private and called once from the companion's init, so this builds the
        // single shared toast. If an exception is thrown after sharedToast is set, textView stays
        // null; text updates through ?. then do nothing, while shows still happen.
        if (sharedToast == null) {
            try {
                synchronized(lock) {
                    sharedToast = Toast(context)
                    // Inflated with a null parent, so layout params on the root of view_toast are
                    // not applied.
                    view = LayoutInflater.from(context).inflate(R.layout.view_toast, null)
                    if (view != null) {
                        textView = view!!.findViewById<View>(R.id.toast_txt) as TextView
                        sharedToast?.view = view
                        sharedToast?.duration = Toast.LENGTH_SHORT
                        sharedToast?.setGravity(Gravity.CENTER, 0, 0)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    // 设置Toast显示文字
    fun setToastText(text: String?) {
        // Each instance method returns early when the shared toast was never built, and swallows
        // exceptions, so failures are silent.
        if (sharedToast == null) {
            return
        }
        try {
            // Only changes the text; nothing is shown here.
            textView?.text = text
        } catch (e: Exception) {
        }
    }

    // 设置Toast显示
    fun setToastTextRes(textRes: Int) {
        if (sharedToast == null) {
            return
        }
        try {
            textView?.setText(textRes)
        } catch (e: Exception) {
        }
    }

    // 展示文字
    fun showText(text: String?) {
        if (sharedToast == null) {
            return
        }
        try {
            // Resets the duration to short and goes through showToast, which centres the toast
            // before showing it.
            textView?.text = text
            sharedToast?.duration = Toast.LENGTH_SHORT
            showToast(sharedToast)
        } catch (e: Exception) {
        }
    }

    // 展示结果
    fun showShortRes(textRes: Int) {
        if (sharedToast == null) {
            return
        }
        try {
            textView?.setText(textRes)
            sharedToast?.duration = Toast.LENGTH_SHORT
            showToast(sharedToast)
        } catch (e: Exception) {
        }
    }

    companion object Statics {
        /**
         * Assigned in the companion init below before any caller can read it, hence no
         * initialiser.
         */
        private var instance: CustomToast

        // 共享的toast
        private var sharedToast: Toast? = null
        /**
         * Only cancelPending reads it, cancelling it and then resetting it to null.
         */
        private var pendingToast: Toast? = null
        /**
         * Holds the elapsedRealtime, in ms, of the last throttled show. Starting at 0 lets the
         * first throttled call show.
         */
        private var lastToastTime: Long = 0

        // 短文本
        @SuppressLint("InflateParams")
        fun showShortText(context: Context?, text: String?) {
            // Empty or null text and a null context both return without showing anything. Each
            // call builds its own toast from view_toast, separate from sharedToast.
            if (TextUtils.isEmpty(text)) {
                return
            }
            if (context == null) {
                return
            }
            val appContext = context.applicationContext
            try {
                val toastLayout = LayoutInflater.from(appContext).inflate(R.layout.view_toast, null)
                val toastTxt = toastLayout.findViewById<View>(R.id.toast_txt) as TextView
                val toast = Toast(context)
                toast.duration = Toast.LENGTH_SHORT
                toast.view = toastLayout
                toastTxt.text = text
                showToast(toast)
            } catch (e: Exception) {
            }
        }

        // 长文本
        @JvmStatic
        fun showLongText(context: Context?, text: String?) {
            // Unlike showShortText, empty text is not filtered out here.
            if (context == null) {
                return
            }
            val appContext = context.applicationContext
            try {
                val toastLayout = LayoutInflater.from(appContext).inflate(R.layout.view_toast, null)
                val toastTxt = toastLayout.findViewById<View>(R.id.toast_txt) as TextView
                val toast = Toast(appContext)
                toast.duration = Toast.LENGTH_LONG
                toast.view = toastLayout
                toastTxt.text = text
                showToast(toast)
            } catch (e: Exception) {
            }
        }

        // Toast(String)
        fun showMessage(message: String) {
            // Uses the application context held by AppContext, so it can be called without a
            // Context at hand.
            showShortText(AppContext.getContext(), message)
        }

        /**
         * 定时显示
         */
        fun showTimed(context: Context?, text: String?, duration: Int) {
            if (TextUtils.isEmpty(text)) {
                return
            }
            if (context == null) {
                return
            }
            val appContext = context.applicationContext
            try {
                val toastLayout = LayoutInflater.from(appContext).inflate(R.layout.view_toast, null)
                val toastTxt = toastLayout.findViewById<View>(R.id.toast_txt) as TextView
                val toast = Toast(appContext)
                toast.duration = Toast.LENGTH_SHORT
                toast.view = toastLayout
                toastTxt.text = text
                toast.setGravity(Gravity.CENTER, 0, 0)
                // Re-shows every 3000 ms starting at once. For example, duration 7000 shows at 0,
                // 3000 and 6000 ms and cancels at 7000.
                val mTimer = Timer()
                mTimer.schedule(ShowToastTask(toast), 0, 3000)
                val cancelTimer = Timer()
                val cancelTask = CancelToastTask(toast, mTimer)
                // This second timer fires once after duration ms. It cancels the toast and the
                // repeating timer, then stops its own thread.
                cancelTimer.schedule(object : TimerTask() {
                    override fun run() {
                        cancelTask.run()
                        cancelTimer.cancel()
                    }
                }, duration.toLong())
            } catch (e: Exception) {
            }
        }

        /**
         * Runs on the Timer's background thread; a failing show is swallowed so the repeating
         * timer keeps running.
         */
        class ShowToastTask(private val toast: Toast) : TimerTask() {
            override fun run() {
                try {
                    toast.show()
                } catch (e: Exception) {
                }
            }
        }

        /**
         * Cancelling mTimer stops further ShowToastTask runs, and the toast cancel hides the copy
         * on screen.
         */
        class CancelToastTask(private val toast: Toast, private val mTimer: Timer) : TimerTask() {
            override fun run() {
                try {
                    toast.cancel()
                    mTimer.cancel()
                } catch (e: Exception) {
                }
            }
        }

        /**
         * Every show in this class except showTimed's repeated one goes through here, so those
         * toasts are always centred.
         */
        fun showToast(toast: Toast?) {
            if (toast != null) {
                try {
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                } catch (e: Exception) {
                }
            }
        }

        /**
         * 缓存实例
         *
         * @param context 上下文
         * @return 实例
         */
        @JvmStatic
        fun instanceFor(context: Context?): CustomToast {
            // context is ignored; this always returns the one instance built in the companion
            // init.
            return instance
        }

        /**
         * 展示结果
         *
         * @param context 上下文
         * @param info    信息
         */
        @JvmStatic
        fun showShortRes(context: Context?, info: Int) {
            if (context == null) {
                return
            }
            val appContext = context.applicationContext
            try {
                val toastLayout = LayoutInflater.from(appContext).inflate(R.layout.view_toast, null)
                val toastTxt = toastLayout.findViewById<View>(R.id.toast_txt) as TextView
                val toast = Toast(appContext)
                toast.duration = Toast.LENGTH_SHORT
                toast.view = toastLayout
                // info is a string resource id resolved through the application context; an
                // unknown id throws and is swallowed.
                toastTxt.text = appContext.getString(info)
                showToast(toast)
            } catch (e: Exception) {
            }
        }

        // long resource
        fun showLongRes(context: Context?, info: Int) {
            if (context == null) {
                return
            }
            val appContext = context.applicationContext
            try {
                val toastLayout = LayoutInflater.from(appContext).inflate(R.layout.view_toast, null)
                val toastTxt = toastLayout.findViewById<View>(R.id.toast_txt) as TextView
                val toast = Toast(appContext)
                toast.duration = Toast.LENGTH_LONG
                toast.view = toastLayout
                toastTxt.text = appContext.getString(info)
                showToast(toast)
            } catch (e: Exception) {
            }
        }

        /**
         * 取消toast
         */
        @JvmStatic
        fun cancelToast() {
            try {
                // Cancels only the shared toast; toasts built per call by the other helpers are
                // not tracked here.
                sharedToast?.cancel()
            } catch (e: Exception) {
            }
        }

        /**
         * 取消待处理的toast
         */
        fun cancelPending() {
            try {
                if (pendingToast != null) {
                    pendingToast!!.cancel()
                    pendingToast = null
                }
            } catch (e: Exception) {
            }
        }

        // 2秒内重复调用只更新文字
        @JvmStatic
        fun showThrottledRes(context: Context?, info: Int) {
            // Example: last show at 10000 ms. A call at 11500 (1500 elapsed) only swaps the shared
            // toast's text, while one at 12100 (2100 elapsed) shows it again and resets the clock.
            // The gap is measured from the last show, not the last call.
            if (SystemClock.elapsedRealtime() - lastToastTime > 2000) {
                instanceFor(context).showShortRes(info)
                lastToastTime = SystemClock.elapsedRealtime()
            } else {
                instanceFor(context).setToastTextRes(info)
            }
        }

        // 2秒内重复调用只更新文字
        @JvmStatic
        fun showThrottledText(context: Context?, info: String?) {
            if (SystemClock.elapsedRealtime() - lastToastTime > 2000) {
                instanceFor(context).showText(info)
                lastToastTime = SystemClock.elapsedRealtime()
            } else {
                instanceFor(context).setToastText(info)
            }
        }

        /**
         * Runs on first use of the companion, so AppContext.getContext() must already be set by then.
         */
        init {
            // Building the instance here is what creates sharedToast; if that fails, each instance
            // method returns without doing anything.
            val appContext = AppContext.getContext()
            instance = CustomToast(appContext)
        }
    }
}
