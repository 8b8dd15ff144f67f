/*
 * Bottom menu offering the pinyin choices of one character as a row of selectable text views.
 * initView reads the SelectPinyin, picks the starting index from its extra list and defers
 * building the row until layout. createPy sizes and adds one view per pinyin and wires clicks that
 * move checkIndex. The confirm button returns the chosen numberPy through block.
 */
package com.obrodex.audiototext.v120.dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.obrodex.audiototext.binding.HorizontalTabBarBinding
import com.obrodex.audiototext.util.DensityUtil
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.v120.viewmodel.Pinyin
import com.obrodex.audiototext.v120.viewmodel.SelectPinyin
import com.lordatia.audiototext.R

@SuppressLint("SetTextI18n")
class ChooseHomoPinyinDialog(private val selectPinyin: SelectPinyin, private val block: (String) -> Unit) : BottomMenu<HorizontalTabBarBinding>(R.layout.dialog_choose_homo_pinyin) {
    /**
     * Holds the views in pinyin order, so a click index matches a list index and checkIndex.
     */
    private val mListView = ArrayList<TextView>()
    private var height = 0
    private var margin = 0
    private var pySize = 0
    private var checkIndex = 0


    private fun changeSelect(view: View) {
        mListView.forEach {
            it.isSelected = view == it
        }
    }

    private fun createPy(list: List<Pinyin>) {
        val scrollWidth = dataBinding.scrollView.measuredWidth
        // Up to two items take a fixed 96 dp width; for more items the width comes from the scroll
        // view's measured width instead.
        val pyWidthMax = if (pySize <= 2) DensityUtil.dpToPx(96f) else -1
        var contentWidth = 0
        // Three or four items share the whole width: at 1000 px, a 30 px margin and 4 items, (1000
        // - 180) / 4 gives 205 px. With five or more, 3.5 items fit, (1000 - 180) / 3.5 gives 234
        // px, so the row scrolls.
        val itemWidth = if (pySize <= 2) {
            contentWidth = pySize * pyWidthMax + (pySize - 1) * 2 * margin
            pyWidthMax
        } else if (pySize in 3..4) {
            (scrollWidth - margin * 2 * (pySize - 1)) / pySize
        } else {
            ((scrollWidth - margin * 2 * 3) / 3.5f).toInt()
        }
        if (contentWidth == 0) contentWidth = scrollWidth
        // This local shadows the field. With 2 items of 288 px and a 30 px margin, contentWidth is 636,
        // so a 1000 px scroll gets 182 px padding on each side.
        val margin = (scrollWidth - contentWidth) / 2
        dataBinding.container.setPadding(margin, 0, margin, 0)
        list.forEachIndexed { index, pinyin ->
            createTextView(itemWidth, index, pinyin)
        }
        // Marks the initial choice; the loop below then shifts it to whichever view is clicked.
        mListView[checkIndex].isSelected = true
        mListView.forEachIndexed { index, view ->
            view.clickWithTrigger {
                checkIndex = index
                changeSelect(it)
            }
        }
    }

    private fun createTextView(itemWidth: Int, index: Int, pinyin: Pinyin) {
        val textView = LayoutInflater.from(context).inflate(R.layout.item_select_py, null) as TextView
        val lp = LinearLayout.LayoutParams(itemWidth, height)
        lp.run {
            // Each item has margin on both sides, so neighbours are 2 * margin apart, the same gap
            // the width formulas subtract, while the row's outer edges get none.
            rightMargin = margin
            leftMargin = margin
            if (index == 0)
                lp.leftMargin = 0
            else if (index == pySize - 1) {
                lp.rightMargin = 0
            }
        }
        textView.text = pinyin.maskPy
        mListView.add(textView)
        dataBinding.container.addView(textView, lp)
    }

    override fun initView() {
        dataBinding.titleText.text = selectPinyin.hanzi
        height = DensityUtil.dpToPx(38f)
        margin = DensityUtil.dpToPx(10f)
        pySize = selectPinyin.pinyin.size
        val select = selectPinyin.pinyin.map { it.numberPy }
        // The first pinyin whose numberPy appears in extra becomes the initial choice; if none
        // matches, checkIndex stays 0.
        for ((index, value) in select.withIndex()) {
            if (selectPinyin.extra.contains(value)) {
                this.checkIndex = index
                break
            }
        }
        // Posted so that the scroll view has been measured before createPy reads its width.
        dataBinding.titleText.post {
            createPy(selectPinyin.pinyin)
        }
        dataBinding.rightText.clickWithTrigger {
            // The bound check means a confirm with an out-of-range index just dismisses without
            // calling block.
            if (checkIndex < selectPinyin.pinyin.size) block.invoke(selectPinyin.pinyin[checkIndex].numberPy)
            dismiss()
        }

        dataBinding.leftText.clickWithTrigger {
            dismiss()
        }
    }
}
