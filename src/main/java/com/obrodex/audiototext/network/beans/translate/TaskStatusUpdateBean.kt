package com.obrodex.audiototext.network.beans.translate

import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.UseCase

/**
 * A task of a file changed state: the
 * file's row, the kind of task, its new state and the result. Sent on the use-case bus
 * (sendTaskStatusUpdateBroadcast) so the file list can refresh that row.
 */
data class TaskStatusUpdateBean(
    val bean: FileExtItem,
    val type: String,
    val state: String,
    val result: String,
) : UseCase
