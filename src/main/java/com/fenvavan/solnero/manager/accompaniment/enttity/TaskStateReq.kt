/*
 * Request whose task_id is signed together with the base fields by build().
 */
package com.fenvavan.solnero.manager.accompaniment.enttity

data class TaskStateReq(var task_id: String): BaseRequestBean()
