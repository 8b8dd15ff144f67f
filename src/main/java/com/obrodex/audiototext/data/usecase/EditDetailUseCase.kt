/*
 * Data-class UseCase with an audio path, reassignable Subtitle list and Long currentTimeInPlay.
 */
package com.obrodex.audiototext.data.usecase

import com.hd.subtitle.srt.util.Subtitle

data class EditDetailUseCase(
        val audioPath: String, var subtitles: List<Subtitle>, val currentTimeInPlay: Long
) : UseCase
