/*
 * Serializable holder for a file link and task id, both nullable.
 */
package com.obrodex.audiototext.v120.bean

import java.io.Serializable

data class Text2VoiceData(
    val file_link: String?,
    val task_id: String?
):Serializable
