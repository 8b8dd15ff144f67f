/*
 * Runs one FFmpeg command at a time through a shared instance that acts as FFmpegExecutor's
 * listener and passes begin, progress and end events on to the caller's listener. A call to
 * execute during a run first cancels it, and later calls during that cancellation replace a single
 * pending command. That pending command is started from onFfmpegHandlerEnd once the cancelled run
 * reports its end.
 */
package com.obrodex.audiototext.ui.main.util.media

import com.solnero.mediakits.fftools.FFmpegCmd
import com.obrodex.audiototext.runc.ffmpeg.FFmpegExecutor

/**
 * 有任务执行时先取消当前任务，取消期间收到的命令在取消完成后执行
 */
class FfmpegTaskManager private constructor() : FFmpegCmd.OnCmdListener {
    /**
     * Set only when the executor reports begin, so a second execute before onFfmpegHandlerBegin
     * takes the start branch.
     */
    private var running = false
    private var listener: FFmpegCmd.OnCmdListener? = null
    /**
     * Holds at most one waiting command; each later call made while cancelling overwrites it.
     */
    private var pendingRunner: FfmpegRunnerBean? = null
    private var cancelled = false

    fun execute(command: Array<String>, listener: FFmpegCmd.OnCmdListener) {
        if (running) { // 有任务执行
            if (!cancelled) {
                cancelled = true
                FFmpegCmd.cancel()
            } else {
                // 将当前任务等待
                pendingRunner = FfmpegRunnerBean(command, listener) // 强制替换
            }
        } else {
            this.listener = listener
            pendingRunner = null
            cancelled = false
            // 运行当前命令
            FFmpegExecutor.execute(command, this)
        }
    }

    override fun onFfmpegHandlerBegin() {
        running = true
        listener?.onFfmpegHandlerBegin()
    }

    override fun onFfmpegHandlerEnd(resultCode: Int, resultMessage: String?) {
        // For a cancelled run the listener gets the fixed code in place of the run's own
        // resultCode.
        if (cancelled) { // 已取消的处理，传入取消码
            listener?.onFfmpegHandlerEnd(
                -10000,
                resultMessage
            )

            cancelled = false
            running = false
            // 等待的任务在取消任务后执行
            val wait = pendingRunner
            // running is cleared above, so this execute takes the start branch instead of
            // cancelling again.
            if (wait != null) {
                execute(wait.commands, wait.onHandleListener)
            }
        } else {
            listener?.onFfmpegHandlerEnd(resultCode, resultMessage) // 成功或失败的处理

            cancelled = false
            running = false
            this.listener = null
        }
    }

    override fun onProgress(progress: Int, duration: Int) {
        // Progress from a run that is being cancelled is dropped.
        if (cancelled) return
        listener?.onProgress(progress, duration)
    }

    fun reset() {
        // cancel also clears the listener, so the cancelled run's end event reaches no caller;
        // clearing pendingRunner means nothing restarts afterwards.
        cancel()
        listener = null
        pendingRunner = null
    }

    fun cancel() {
        cancelled = true
        listener = null
        FFmpegCmd.cancel()
    }

    companion object {
        fun getInstance(): FfmpegTaskManager = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder: FfmpegTaskManager = FfmpegTaskManager()
    }
}
