/*
 * Data-class UseCase wrapping one mutable LbAudioFileSelectActivity.AudioFileSelectType value.
 */
package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.ui.file.activity.LbAudioFileSelectActivity

data class AudioFileTypeUseCase(var audioFileSelectType: LbAudioFileSelectActivity.AudioFileSelectType) : UseCase
