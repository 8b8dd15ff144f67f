/*
 * Lists help menu entries, by default every HelpMenuItem value in one column, setting each row's
 * icon and label from the entry's resource ids.
 */
package app.ui.tools.adapter

import app.ui.model.HelpMenuItem
import com.fenvalix.adapter.DataBindingAdapter
import com.obrodex.audiototext.binding.IconTextBinding
import com.lordatia.audiototext.R

class UserToolsAdapter(
    list: List<HelpMenuItem> = HelpMenuItem.values().toList(),
    private var spanCount: Int = 1
) : DataBindingAdapter<HelpMenuItem, IconTextBinding>(R.layout.adapter_user_tools) {


    override fun getSpanCount(): Int {
        return spanCount
    }

    init {
        // Setting the list in init means a newly built adapter already has its rows.
        setList(list)
    }

    override fun onBindData(
        dataBinding: IconTextBinding,
        data: HelpMenuItem,
        position: Int,
        index: Int,
    ) {
        dataBinding.iconView.setImageResource(data.iconRes)
        dataBinding.labelText.setText(data.textRes)
    }

}
