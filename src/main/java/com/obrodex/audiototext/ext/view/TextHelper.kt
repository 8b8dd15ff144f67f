/*
 * Text utilities: null-aware JSON conversion with a shared Gson, whitespace and punctuation
 * stripping, blank checks, and EditText focus and cursor toggles. isBlank builds on
 * deleteSpaceChar, and toJsonString builds on toJson. The object exposes some of these under other
 * names, such as removeWhitespace for deleteSpaceChar and requestFocusAndClick for showCursor.
 */
package com.obrodex.audiototext.ext.view

import android.text.TextUtils
import android.widget.EditText
import com.google.gson.Gson
import com.obrodex.audiototext.util.AppLogger
import java.util.regex.Matcher
import java.util.regex.Pattern

// 文本处理工具
// 提供JSON转换、字符串验证、正则删除等功能

/**
 * JSON解析器实例（单例）
 */
private val gson = Gson()

/**
 * 将对象转换为JSON字符串
 *
 * @param value 待转换的对象，可以为Any?类型，null时返回空字符串
 * @return 对象对应的JSON字符串表示，null时返回空字符串
 */
fun toJson(value: Any?): String {
    // Returns "" for null, where Gson itself would produce the text "null".
    return if (value == null) {
        ""
    } else {
        gson.toJson(value)
    }
}

fun String?.isBlank(): Boolean {
    // True when nothing is left after every whitespace character is removed. For example, " \t\n"
    // becomes "" and returns true.
    return if (this == null) true else TextUtils.isEmpty(this.deleteSpaceChar())
}

fun EditText.showCursor() {
    requestFocus()
    // Fires any click listener attached to the field, so click-driven behaviour also runs.
    callOnClick()
}

fun EditText.hideFocusAndHideCursor() {
    // Clears focusability only; the cursor visibility flag is left as it is.
    isFocusable = false
    isFocusableInTouchMode = false
}

fun EditText.requestFocusAndShowCursor() {
    isCursorVisible = true
    // The view is made focusable first, because requestFocus fails on a view that cannot take
    // focus.
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
}

/**
 * 删除字符串中的多余空白字符
 * 包括空格、制表符、回车符、换行符等
 *
 * @return 删除多余空白字符后的字符串
 */
fun String.deleteSpaceChar(): String {
    // Removes all whitespace, not just extra runs: "a b\tc" becomes "abc". Matches of \s* that are
    // empty change nothing.
    val p = Pattern.compile("\\s*|\t|\r|\n")
    val m: Matcher = p.matcher(this)
    val after: String = m.replaceAll("")
    return after.trim { it <= ' ' }
}

/**
 * 获取EditText去除首尾空白字符后的文本长度
 *
 * @return 去除首尾空白字符后的文本长度
 */
fun EditText.getTrimTextLength(): Int = text.toString().trim().length

/**
 * 获取EditText去除首尾空白字符后的文本内容
 *
 * @return 去除首尾空白字符后的文本内容字符串
 */


fun EditText.getTrimText(): String = text.toString().trim()


val Any?.toJsonString: String
    /**
     * 将实例转换为 JSON 字符串，null时返回空字符串
     */
    get() = toJson(this)


/**
 * 清理字符串中的特殊字符
 *
 * @return 清理特殊字符并处理后的字符串，会去除空格和 `\` 字符
 */
fun String.deleteSpecialChar(): String {
    val regEx = "[-_`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\\n|\\r|\\t"
    val p = Pattern.compile(regEx)
    val m: Matcher = p.matcher(this)
    val after: String = m.replaceAll("").trim { it <= ' ' }
    // Spaces and backslashes are removed after the regex pass as well.
    val cleaned: String = after.replace(" ", "").replace("\\", "")
    // Both the input and the result are logged on every call.
    AppLogger.log("", "deleteSpecialChar oldString:$this newString:$cleaned")
    return cleaned
}

/**
 * 将null字符串转换为空字符串
 *
 * @receiver 可为null的字符串
 * @return 如果原字符串为null则返回空字符串，否则返回原字符串
 */
fun String?.nullToEmpty() = this ?: ""

/** The same helpers for callers that write them as TextHelper's members. */
object TextHelper {
    @JvmStatic fun nullToEmpty(text: String?) = text.nullToEmpty()
    @JvmStatic fun removeWhitespace(text: String) = text.deleteSpaceChar()
    @JvmStatic fun requestFocusAndClick(editText: EditText) = editText.showCursor()
    @JvmStatic fun getTrimText(editText: EditText) = editText.getTrimText()
}
