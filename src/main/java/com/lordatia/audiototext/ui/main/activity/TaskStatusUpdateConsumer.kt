/*
 * Refreshes the documentary fragment's row for the bean carried by each task status update it
 * receives.
 */
package com.lordatia.audiototext.ui.main.activity

import com.obrodex.audiototext.network.beans.translate.TaskStatusUpdateBean
import io.reactivex.functions.Consumer

class TaskStatusUpdateConsumer(private val activity: LbMainActivity) : Consumer<TaskStatusUpdateBean> {
    override fun accept(result: TaskStatusUpdateBean) {
        activity.documentaryFragment.onRefreshItem(result.bean)
    }
}
