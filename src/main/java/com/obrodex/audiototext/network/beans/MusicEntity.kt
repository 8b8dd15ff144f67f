/*
 * Mutable audio item record; size, time and duration must be passed, other fields have defaults.
 */
package com.obrodex.audiototext.network.beans

data class MusicEntity(
        var id:String?="",
        var name:String?="",
        var path:String="",
        var size:Long,
        var time: Long,
        var duration: Long,
        var isPlaying:Boolean = false,
)
