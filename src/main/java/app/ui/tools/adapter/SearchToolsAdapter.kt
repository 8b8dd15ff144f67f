/*
 * Lists function tools, by default every FuncTools value in a single column, binding each tool's
 * icon and name string resource into the search layout.
 */
package app.ui.tools.adapter

import com.fenvalix.adapter.DataBindingAdapter
import com.obrodex.audiototext.binding.IconTextBinding2
import com.obrodex.audiototext.v120.bean.FuncTools
import com.lordatia.audiototext.R

class SearchToolsAdapter(
    list: List<FuncTools> = FuncTools.values().toList(),
    private var spanCount: Int = 1
) : DataBindingAdapter<FuncTools, IconTextBinding2>(R.layout.adapter_search_tools) {


    override fun getSpanCount(): Int {
        return spanCount
    }

    init {
        // The list is set once here, and callers pass a subset to show fewer tools.
        setList(list)
    }

    override fun onBindData(
        dataBinding: IconTextBinding2,
        data: FuncTools,
        position: Int,
        index: Int,
    ) {
        dataBinding.iconView.setImageResource(data.icon)
        dataBinding.labelText.setText(data.nameRes)

    }

}
