/*
 * Extension helpers for TextView: setting text size in sp, setting spans from any coroutine, and
 * estimating which character starts the first visible line when the view is partly clipped at the
 * top, using a one-line height built from font metrics.
 */
package com.obrodex.audiototext.weight.textView

import android.graphics.Rect
import android.text.Layout
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 测量一行文本高度
fun TextView.measureALineTextHeight(): Float {
    // Ascent is negative, so descent minus ascent is the glyph height; e.g. ascent -30, descent 8
    // and extra spacing 4 give 42.
    return  this.paint.fontMetrics.descent-this.paint.fontMetrics.ascent + lineSpacingExtra
}

// sp
fun TextView.setTextSizeSp(size: Float) {
    this.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
}

// SpannableString
suspend fun TextView.setSpannableString(span: SpannableStringBuilder) {
    // Switches to the main dispatcher so callers in background coroutines can set the text.
    withContext(Dispatchers.Main) {
        this@setSpannableString.text = span
    }
}

// 获取屏幕显示的第一行文本位置
fun TextView.measureTopLineStartNum(): Int {
    // 屏幕可见文本区域
    val rect = Rect()
    this@measureTopLineStartNum.getLocalVisibleRect(rect)
    // 据已显示屏幕的区域高度/一行文本的高度取整数部分 确定为可见要文本的第一行是多少（不超过总行数）
    val line: Int = (rect.top/measureALineTextHeight()).toInt().coerceAtMost(lineCount)
    // 获取屏幕显示的第一行文本起始下标
    return (layout?.getLineStart(line)) ?: 0
}
