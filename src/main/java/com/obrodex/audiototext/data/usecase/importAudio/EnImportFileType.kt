/*
 * Enumerates the categories an imported file can be tagged with.
 */
package com.obrodex.audiototext.data.usecase.importAudio

enum class EnImportFileType {

    Video,
    Audio,
    Document,
    Unknown
}
