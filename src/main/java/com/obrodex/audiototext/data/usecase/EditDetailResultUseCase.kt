/*
 * Data-class UseCase with a reassignable Subtitle list and a Double currentTimeInPlay.
 */
package com.obrodex.audiototext.data.usecase

import com.hd.subtitle.srt.util.Subtitle

data class EditDetailResultUseCase(
        var subtitles: List<Subtitle>,
        val currentTimeInPlay: Double
) : UseCase
