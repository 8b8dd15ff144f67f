/*
 * Mutable state for one voice-extraction job: progress, index, state, source url, task id, last
 * state response, and output and save paths. Every field has a default, so an instance can start
 * empty and be filled in later.
 */
package com.fenvavan.solnero.manager.accompaniment

import com.fenvavan.solnero.manager.accompaniment.enttity.TaskStateResp

data class VoiceExtractionProcessInfo(var progress: Int = 0, // 进度
                                      var index: Int = 0, // 任务索引
                                      var state: ProcessState = ProcessState.IDLE,
                                      var url: String = "",
                                      var task_id: String = "",
                                      var taskStateResp: TaskStateResp? = null,
                                      var outPath: String = "",
                                      var savePath: String = "")
