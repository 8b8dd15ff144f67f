/*
 * Shows function tools in a grid, by default every FuncTools value across three columns, binding
 * each tool's icon and name and hiding the trailing image that the layout also holds.
 */
package app.ui.tools.adapter

import com.fenvalix.adapter.DataBindingAdapter
import com.obrodex.audiototext.binding.ItemIconTextBinding2
import com.obrodex.audiototext.ext.view.ViewHelper
import com.obrodex.audiototext.v120.bean.FuncTools
import com.lordatia.audiototext.R

class ToolsAdapter(
    list: List<FuncTools> = FuncTools.values().toList(),
    private var spanCount: Int = 3
) : DataBindingAdapter<FuncTools, ItemIconTextBinding2>(R.layout.adapter_func) {


    override fun getSpanCount(): Int {
        return spanCount
    }

    init {
        setList(list)
    }

    override fun onBindData(
        dataBinding: ItemIconTextBinding2,
        data: FuncTools,
        position: Int,
        index: Int,
    ) {
        dataBinding.imageStart.setImageResource(data.icon)
        dataBinding.textTitle.setText(data.nameRes)
        // Hidden on every bind rather than once, so no recycled row ever shows it.
        ViewHelper.setVisible(dataBinding.imageEnd,false)
    }

}
