/*
 * Builds the target File for audio, recognition results, track images and track tags by joining a
 * directory from FilePaths with a name taken from the source file's name without its extension.
 * Only paths are composed here; nothing is created on disk.
 */
package com.obrodex.audiototext.runc.file2

import com.obrodex.audiototext.data.enums.AudioFormat
import com.obrodex.audiototext.data.enums.EnAudioWaveFormat
import com.obrodex.audiototext.data.enums.EnVoiceOutputTextFormat
import java.io.File

fun File.createAudioTagFilePath(): File {
    // The prefix is joined straight onto the base name with no separator, so song.mp3 gives
    // audio_track_tagsong.txt.
    return File(FilePaths.audioTrackTagDir() + File.separator + "audio_track_tag" + this.nameWithoutExtension + ".txt")
}

//音频文件全路径
fun audioFilePath(
    fileName: String,
    format: AudioFormat
): File {
    return File(FilePaths.musicDir() + File.separator + "$fileName.${format.format}")
}

//识别结果文件全路径
fun File.createRecognizeResultFile(
    format: EnVoiceOutputTextFormat
): File {
    // The suffix is the string form of the format value, added after a dot.
    return File(FilePaths.srtDir() + File.separator + this.nameWithoutExtension + ".${format}")
}

//音轨图文件全路径
fun File.createAudioTrackFilePath(
    format: EnAudioWaveFormat
): File {
    return File(FilePaths.audioTrackDir() + File.separator + "audio_track" + this.nameWithoutExtension + format.toSuffix())
}
