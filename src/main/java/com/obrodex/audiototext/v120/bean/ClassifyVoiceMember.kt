/*
 * Serializable category of voice members, with is_hot defaulting to zero.
 */
package com.obrodex.audiototext.v120.bean

import java.io.Serializable

data class ClassifyVoiceMember(
    val classify: String,
    val list: MutableList<VoiceMember>,
    var is_hot: Int =0
) : Serializable
