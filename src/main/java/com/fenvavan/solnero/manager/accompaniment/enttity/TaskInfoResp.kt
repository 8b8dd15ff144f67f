/*
 * Response adding a task_id string, empty by default, to code and message.
 */
package com.fenvavan.solnero.manager.accompaniment.enttity

class TaskInfoResp : BaseResp() {
    var task_id = ""
}
