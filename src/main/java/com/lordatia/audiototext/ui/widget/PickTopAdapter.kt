/*
 * Binds a list of strings into single-column rows and highlights only the row at selectedPosition.
 * Changing that position rebinds every row. Each bind reports the row's measured height through
 * itemHeightListener.
 */
package com.lordatia.audiototext.ui.widget

import android.view.View
import com.fenvalix.adapter.DataBindingAdapter
import com.obrodex.audiototext.binding.SimpleTextBinding
import com.lordatia.audiototext.R

class PickTopAdapter : DataBindingAdapter<String, SimpleTextBinding>(R.layout.adapter_pick_top_view) {


    /**
     * The setter calls notifyDataSetChanged, so the old and new rows are both rebound with the
     * right colour and text size.
     */
    var selectedPosition: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var itemHeightListener: ((itemHeight: Int) -> Unit)? = null
    private var itemHeight: Int = 0

    public override fun getSpanCount(): Int {
        return 1
    }

    public override fun onBindData(
        binding: SimpleTextBinding,
        data: String,
        position: Int,
        viewType: Int
    ) {

        // 占位数据保留位置但不显示
        if ("占位数据" == data) {
            binding.textView.text = data
            binding.textView.visibility = View.INVISIBLE
        } else {
            binding.textView.text = data
            binding.textView.visibility = View.VISIBLE
        }
        if (selectedPosition == position) {
            binding.textView.setTextColor(binding.root.context.resources.getColor(R.color.colorNormal))
            binding.textView.setTextSize(16f)
        } else {
            binding.textView.setTextColor(binding.root.context.resources.getColor(R.color.color_999999))
            binding.textView.setTextSize(15f)
        }
        // Posted so that the height is read after the row has been laid out. The listener fires
        // again on every bind, not once.
        binding.rootLayout.post {
            itemHeight = binding.rootLayout.height
            itemHeightListener?.invoke(itemHeight)
        }
    }
}
