/*
 * Plain mutable record of a task's status, type, ids, media and file urls, log and timing values.
 * Status starts at 1 and every other field is null until it is filled.
 */
package com.fenvavan.solnero.manager.accompaniment.enttity

class TaskStateInfo {
    var status = 1
    var type: String? = null
    var guid: String? = null
    var taskId: String? = null
    var videoUrl: String? = null
    var coverUrl: String? = null
    var fileUrl: String? = null
    var log: String? = null
    var createtime: String? = null
    var completetime: Int? = null
    var ip: String? = null
    var time_cost: Int? = null
    var time_render: Int? = null
    var pics: String? = null
    var trigger_callback_time: Long? = null
}
