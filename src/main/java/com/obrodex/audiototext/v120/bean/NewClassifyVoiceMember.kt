/*
 * Groups voice members under one classify name, with is_hot defaulting to 0.
 */
package com.obrodex.audiototext.v120.bean

import java.io.Serializable

data class NewClassifyVoiceMember(
    val classify: String,
    val list: List<NewVoiceMember>,
    var is_hot: Int = 0
) : Serializable
