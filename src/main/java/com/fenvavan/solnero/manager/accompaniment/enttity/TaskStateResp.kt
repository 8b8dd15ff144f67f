/*
 * State response adding video and cover urls beside task_id, all empty by default.
 */
package com.fenvavan.solnero.manager.accompaniment.enttity

class TaskStateResp : BaseResp() {
    /**
     * 任务id
     */
    var task_id = ""
    var video_url = ""
    var cover_url = ""
}
