package com.obrodex.audiototext.ext.view

import android.annotation.SuppressLint
import android.view.View
import com.lordatia.audiototext.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        // False maps to GONE, not INVISIBLE, so the view also gives up its layout space.
        visibility = if (value) View.VISIBLE else View.GONE
    }

/**
 * 为View设置防抖点击事件监听器，防止短时间内重复触发
 *
 * @param delay 防抖间隔时间（毫秒），默认500ms
 * @param block 点击事件回调函数，接收当前View作为参数
 */
fun <T : View> T.clickWithTrigger(delay: Long = 500, block: (T) -> Unit) {
    // The delay is stored in a view tag, so it is per view. Calling this again overwrites it.
    triggerDelay = delay // 设置防抖延迟时间
    setOnClickListener {
        // 检查是否满足触发间隔条件
        if (checkTriggerInterval()) {
            block(this) // 执行点击回调
        }
        // Tracking runs for every click, including throttled ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}

/**
 * The touch listener never calls performClick.
 */
@SuppressLint("ClickableViewAccessibility")
fun <T : View> T.setTouchListener(isEvent: Boolean = false, block: () -> Unit) {
    setOnTouchListener { _, _ ->
        block()
        // Returning true consumes the touch, so click listeners on the view stop firing. The
        // default false lets them run.
        isEvent
    }
}


/**
 * 扩展属性，用于为View对象添加触发延迟属性
 * @return Long类型，表示触发延迟的时间（毫秒）
 */
private var <T : View> T.triggerDelay: Long
    get() = if (getTag(R.id.triggerDelayKey) != null) getTag(R.id.triggerDelayKey) as Long else -1
    set(value) {
        setTag(R.id.triggerDelayKey, value)
    }

/**
 * 扩展属性，用于记录View的上次触发时间
 * @return Long类型，表示上次触发的时间戳（毫秒）
 */
private var <T : View> T.triggerLastTime: Long
    get() = if (getTag(R.id.triggerLastTimeKey) != null) getTag(R.id.triggerLastTimeKey) as Long else 0
    set(value) {
        setTag(R.id.triggerLastTimeKey, value)
    }


/**
 * 检查是否可以触发事件（防抖动逻辑）
 *
 * @return 如果当前时间与上次触发时间的间隔大于等于设置的触发延迟时间，则返回true，允许触发事件
 *         否则返回false，阻止触发事件
 */
private fun <T : View> T.checkTriggerInterval(): Boolean {
    // 获取当前系统时间
    val currentTime = System.currentTimeMillis()
    // 判断当前时间与上次触发时间的间隔是否不小于设置的触发延迟时间
    val canTrigger = currentTime - triggerLastTime >= triggerDelay
    // 更新最后触发时间为当前时间
    triggerLastTime = currentTime
    // 返回判断结果
    return canTrigger
}

fun View.setOnDebouncedClickListener(action: () -> Unit) {
    // One throttle instance is kept per listener, so its state resets when the listener is
    // replaced.
    val debouncedAction = ThrottledAction(action)
    setOnClickListener {
        debouncedAction.invokeIfNotRapid()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}

/** Shows the view, or hides it as GONE (the [visible] rule). */
@JvmName("setVisibleOn")
fun View.setVisible(visible: Boolean) {
    this.visible = visible
}

/** The same as [View.setVisible], for callers that pass the view. */
@JvmName("setViewVisible")
fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

/** The same helpers for callers that write them as ViewHelper's members. */
object ViewHelper {
    @JvmStatic fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)
    @JvmStatic fun isVisible(view: View) = view.visible
    @JvmStatic fun <T : View> clickWithTrigger(view: T, block: (T) -> Unit) = view.clickWithTrigger(block = block)
    @JvmStatic fun setOnDebouncedClickListener(view: View, action: () -> Unit) = view.setOnDebouncedClickListener(action)
}
