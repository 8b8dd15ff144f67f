package com.obrodex.audiototext.runc.file.selector.parser

import android.content.Context
import android.content.Intent
import java.io.File
import javax.inject.Inject

/** Turns the image picker's result into the picked image file; throws when none can be read. */
class ImageFileParser @Inject constructor() {
    fun parseImageFile(context: Context, data: Intent?): File = parseSelectedFile(context, data)
}
