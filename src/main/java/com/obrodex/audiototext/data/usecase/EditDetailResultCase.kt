/*
 * Data-class UseCase holding a reassignable list of Subtitle entries.
 */
package com.obrodex.audiototext.data.usecase

import com.hd.subtitle.srt.util.Subtitle

data class EditDetailResultCase(
        var subtitles: List<Subtitle>
) : UseCase
