package com.obrodex.audiototext.v120.repository.net

import com.obrodex.audiototext.network.beans.translate.AddTaskBean
import com.obrodex.audiototext.network.config.PublicBeanManager

/** Bodies of the text-to-voice task calls (uploadpar, uploadtext, taskstate). */
object ParamUtils {

    /** A text-to-voice task of one text file named by the server time. */
    fun createTextToVoiceAddUploadTaskParams(): MutableMap<String, Any> {
        val timestamp = PublicBeanManager.getInstance().serverSeconds
        val map = LinkedHashMap<String, Any>()
        map["tasktype"] = "texttovoice"
        map["filename"] = "$timestamp.txt"
        map["filecount"] = "1"
        map["isshare"] = "0"
        return map
    }

    /** The text ([second]) of the task that [bean] names. */
    fun createUploadTextParams(second: String, bean: AddTaskBean): MutableMap<String, Any> {
        val map = LinkedHashMap<String, Any>()
        map["tasktag"] = bean.tasktag
        map["tasktoken"] = bean.tasktoken
        map["timestamp"] = bean.timestamp
        map["fileindex"] = "0"
        map["textvoice"] = second
        return map
    }

    fun createTaskResultParams(taskId: String): MutableMap<String, Any> {
        val map = LinkedHashMap<String, Any>()
        map["tasktag"] = taskId
        map["ifshowtxt"] = "1"
        return map
    }
}
