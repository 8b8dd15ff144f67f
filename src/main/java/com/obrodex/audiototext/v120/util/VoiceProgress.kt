/*
 * Mutable holder for the playback position and duration in milliseconds.
 */
package com.obrodex.audiototext.v120.util

data class VoiceProgress(var progress: Int, var duration: Int)
