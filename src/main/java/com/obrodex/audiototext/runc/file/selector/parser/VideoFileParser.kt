package com.obrodex.audiototext.runc.file.selector.parser

import android.content.Context
import android.content.Intent
import java.io.File
import javax.inject.Inject

/** Turns the video picker's result into the picked video file; throws when none can be read. */
class VideoFileParser @Inject constructor() {
    fun parseVideoFile(context: Context, data: Intent?): File = parseSelectedFile(context, data)
}
