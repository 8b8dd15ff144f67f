/*
 * Each setter stores one value and returns the builder, so calls chain. build passes the builder
 * itself to the picker, which reads most fields while constructing its views, so later changes to
 * most settings do not reach an already built picker.
 */
package com.obrodex.audiototext.weight.pickview

import android.content.Context
import android.graphics.Color

/** Collects the look of an options picker (texts, colours, labels) and builds it. */
class OptionsPickerBuilder(private val context: Context) {
    internal var titleClickListener: (() -> Unit)? = null
    internal var titleText = ""
    internal var submitText = "确定"
    internal var cancelText = "取消"
    /**
     * Text size in sp, used for the bar texts and the column labels.
     */
    internal var contentTextSize = 18
    internal var dividerColor = Color.LTGRAY
    internal var cancelColor = Color.GRAY
    internal var submitColor = Color.BLUE
    internal var textColorCenter = Color.BLACK
    internal var bgColor = Color.WHITE
    /**
     * One label per column, placed after it and hidden with it when the column is empty.
     */
    internal var labels = arrayOf("", "", "")
    internal var outSideCancelable = true

    fun setTitleClickListener(listener: () -> Unit) = apply { titleClickListener = listener }
    fun setTitleText(text: String) = apply { titleText = text }
    fun setSubmitText(text: String) = apply { submitText = text }
    fun setContentTextSize(size: Int) = apply { contentTextSize = size }
    fun setDividerColor(color: Int) = apply { dividerColor = color }
    fun setCancelColor(color: Int) = apply { cancelColor = color }
    fun setSubmitColor(color: Int) = apply { submitColor = color }
    fun setTextColorCenter(color: Int) = apply { textColorCenter = color }
    fun setBgColor(color: Int) = apply { bgColor = color }
    fun setLabels(label1: String, label2: String, label3: String) = apply { labels = arrayOf(label1, label2, label3) }
    fun setOutSideCancelable(cancelable: Boolean) = apply { outSideCancelable = cancelable }

    /**
     * T, the item type of the picker's lists, is fixed at this call.
     */
    fun <T> build(): OptionsPickerView<T> = OptionsPickerView(context, this)
}
