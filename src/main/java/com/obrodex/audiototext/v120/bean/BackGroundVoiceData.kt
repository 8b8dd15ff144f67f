/*
 * Named, serializable group of background tracks, with an id assigned after construction.
 */
package com.obrodex.audiototext.v120.bean

import java.io.Serializable

data class BackGroundVoiceData(
    val name: String,
    val list: MutableList<BackGroundVoice>
) : Serializable {
    var id: String = ""
}
