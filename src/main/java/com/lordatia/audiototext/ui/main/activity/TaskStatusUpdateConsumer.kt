package com.lordatia.audiototext.ui.main.activity

import com.obrodex.audiototext.network.beans.translate.TaskStatusUpdateBean
import LZ1M.fXDn.vrtJ.ErJu_2

class TaskStatusUpdateConsumer(private val activity: LbMainActivity) : ErJu_2<TaskStatusUpdateBean> {
    /**
     * Each update refreshes only the matching item in the documentary list.
     */
    override fun accept(result: TaskStatusUpdateBean) {
        activity.documentaryFragment.onRefreshItem(result.bean)
    }
}
