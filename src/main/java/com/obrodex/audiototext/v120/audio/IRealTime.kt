/*
 * Lifecycle contract for a recorder-backed real-time transcription session.
 */
package com.obrodex.audiototext.v120.audio

import java.io.File

interface IRealTime {

    fun getAudioFile(): File
    suspend fun start();
    //停止
    suspend fun stop();
    suspend fun pause();
    suspend fun release()
}
