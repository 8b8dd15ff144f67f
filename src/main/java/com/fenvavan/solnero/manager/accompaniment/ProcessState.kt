/*
 * A plain enum with no fields; ordinals follow declaration order, with IDLE first.
 */
package com.fenvavan.solnero.manager.accompaniment

//分轨处理任务状态
enum class ProcessState {
    IDLE, UPLOADING, UPLOAD_COMPLETE, TASK_CREATED, TASK_COMPLETE, DOWNLOADING, CANCEL, ERROR, COMPLETE
}
