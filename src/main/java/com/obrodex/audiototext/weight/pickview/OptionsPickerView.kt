/*
 * The constructor builds the whole dialog once: a bar with cancel, title and submit, a one-pixel
 * divider, then the three columns, each followed by its label. setPicker stores the nested lists,
 * and a column's value is the position in its list. Choosing in the first column refills the
 * second and third at position 0, and choosing in the second refills the third. Submit reports the
 * three values before closing, and the dialog's own dismiss callback reaches the dismiss listener
 * however it closed.
 */
package com.obrodex.audiototext.weight.pickview

import android.app.Dialog
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

/**
 * A bottom picker of up to three linked columns: the second column lists the entries of the item
 * chosen in the first, the third those of the chosen first and second. A bar on top holds cancel,
 * the title and submit; submit reports the chosen positions, then closes.
 */
class OptionsPickerView<T> internal constructor(context: Context, private val options: OptionsPickerBuilder) {
    private val dialog = Dialog(context)
    private val columns = List(3) { NumberPicker(context) }
    private val labels = List(3) { TextView(context) }
    private val submitButton = TextView(context)
    private var items1: List<T> = emptyList()
    private var items2: List<List<T>>? = null
    private var items3: List<List<List<T>>>? = null
    private var selectListener: OnOptionsSelectListener? = null
    private var dismissListener: OnDismissListener? = null

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(options.bgColor)
        }
        val bar = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        val cancel = barText(context, options.cancelText, options.cancelColor).apply { setOnClickListener { dismiss() } }
        val title = barText(context, options.titleText, options.textColorCenter).apply {
            setOnClickListener { options.titleClickListener?.invoke() }
        }
        barText(submitButton, options.submitText, options.submitColor)
        // A hidden, empty column has range 0..0, so it reports position 0.
        submitButton.setOnClickListener { v ->
            selectListener?.onOptionsSelect(columns[0].value, columns[1].value, columns[2].value, v)
            dismiss()
        }
        bar.addView(cancel)
        // Weight 1 gives the title all the width the buttons leave, pushing submit to the right
        // end.
        bar.addView(title, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(submitButton)
        root.addView(bar)
        root.addView(View(context).apply { setBackgroundColor(options.dividerColor) },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1))
        val wheels = LinearLayout(context).apply { gravity = Gravity.CENTER }
        for (i in 0 until 3) {
            // Keeps the picker's inner text field from taking focus, so tapping a column does not
            // start editing its value.
            columns[i].descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            labels[i].text = options.labels[i]
            labels[i].setTextColor(options.textColorCenter)
            labels[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize.toFloat())
            wheels.addView(columns[i])
            wheels.addView(labels[i])
        }
        // The second column is refilled first because fillThird reads its new value.
        columns[0].setOnValueChangedListener { _, _, _ -> fillSecond(0); fillThird(0) }
        columns[1].setOnValueChangedListener { _, _, _ -> fillThird(0) }
        root.addView(wheels)
        dialog.setContentView(root)
        dialog.setCanceledOnTouchOutside(options.outSideCancelable)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.setOnDismissListener { dismissListener?.onDismiss(this) }
    }

    private fun barText(context: Context, text: String, color: Int) = barText(TextView(context), text, color)

    private fun barText(view: TextView, text: String, color: Int) = view.apply {
        this.text = text
        setTextColor(color)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize.toFloat())
        // Padding is in raw pixels, not dp.
        setPadding(24, 24, 24, 24)
        gravity = Gravity.CENTER
    }

    fun setOnOptionsSelectListener(listener: OnOptionsSelectListener?) {
        selectListener = listener
    }

    fun setOnDismissListener(listener: OnDismissListener?) {
        dismissListener = listener
    }

    /**
     * With items1 [A, B], items2 [[a1, a2], [b1]] and no items3, the columns show A, B and a1, a2,
     * and the third column is hidden.
     */
    fun setPicker(options1Items: List<T>, options2Items: List<List<T>>? = null, options3Items: List<List<List<T>>>? = null) {
        items1 = options1Items
        items2 = options2Items
        items3 = options3Items
        fill(0, items1)
        fillSecond(0)
        fillThird(0)
    }

    fun setCyclic(cyclic: Boolean) = columns.forEach { it.wrapSelectorWheel = cyclic }

    /** Opens the columns on these positions (kept inside each column's list). */
    fun setSelectOptions(option1: Int, option2: Int = 0, option3: Int = 0) {
        select(0, option1)
        // Setting a value in code does not fire the column's change listener, so the dependent
        // columns are refilled here by hand; option2 = 5 on a three-entry second list ends at
        // position 2.
        fillSecond(option2)
        fillThird(option3)
    }

    fun show() = dialog.show()

    val isShowing: Boolean
        get() = dialog.isShowing

    fun dismiss() = dialog.dismiss()

    private fun fillSecond(position: Int) {
        // An absent items2, or a first position without an entry, gives an empty list, which hides
        // the column.
        fill(1, items2?.getOrNull(columns[0].value).orEmpty())
        select(1, position)
    }

    private fun fillThird(position: Int) {
        fill(2, items3?.getOrNull(columns[0].value)?.getOrNull(columns[1].value).orEmpty())
        select(2, position)
    }

    private fun select(column: Int, position: Int) {
        val picker = columns[column]
        picker.value = position.coerceIn(picker.minValue, picker.maxValue)
    }

    /** An empty list hides its column and label. */
    private fun fill(column: Int, items: List<T>) {
        val picker = columns[column]
        // Clearing the old texts before changing the range keeps them from being paired with a
        // range they don't fit.
        picker.displayedValues = null
        picker.minValue = 0
        // An empty list still gets range 0..0, never a max of -1.
        picker.maxValue = (items.size - 1).coerceAtLeast(0)
        if (items.isNotEmpty()) picker.displayedValues = items.map { textOf(it) }.toTypedArray()
        val visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        picker.visibility = visibility
        labels[column].visibility = visibility
    }

    /** A string shows as it is; an item that names its string resource (textId) shows that text. */
    private fun textOf(item: T): String {
        if (item is CharSequence) return item.toString()
        // Looks up a public getTextId method by reflection, which a Kotlin property textId
        // provides; a missing method, a non-String result or a null item falls back to toString.
        val textId = runCatching { item!!.javaClass.getMethod("getTextId").invoke(item) as? String }.getOrNull()
            ?: return item.toString()
        val res = dialog.context.resources
        val id = res.getIdentifier(textId, "string", dialog.context.packageName)
        // getIdentifier gives 0 when no string resource has that name, and then the name itself is
        // shown.
        return if (id == 0) textId else res.getString(id)
    }
}
