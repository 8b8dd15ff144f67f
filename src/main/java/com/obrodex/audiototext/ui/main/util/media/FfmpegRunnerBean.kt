/*
 * Pairs an FFmpeg argument array with the listener that should receive its callbacks.
 */
package com.obrodex.audiototext.ui.main.util.media

import com.solnero.mediakits.fftools.FFmpegCmd

data class FfmpegRunnerBean(
    val commands: Array<String>,
    val onHandleListener: FFmpegCmd.OnCmdListener
)
