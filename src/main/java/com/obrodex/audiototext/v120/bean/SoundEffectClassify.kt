package com.obrodex.audiototext.v120.bean

import java.io.Serializable

/**
 * {
 *                 "classifyid": 5,                                 // 分类ID值
 *                 "classifyname": "动物叫声"                     // 分类 名称
 *             }
 */
data class SoundEffectClassify(
    val classifyid: String,
    val classifyname: String
):Serializable
