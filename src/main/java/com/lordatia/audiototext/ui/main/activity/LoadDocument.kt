/*
 * Hands a file to the file-to-text model's doOperate and asks for plain TXT output.
 */
package com.lordatia.audiototext.ui.main.activity

import com.obrodex.audiototext.data.enums.EnVoiceOutputTextFormat
import java.io.File

internal suspend fun loadDocument(activity: LbMainActivity, file: File) {
    activity.getFileToTextModel().doOperate(file, EnVoiceOutputTextFormat.TXT)
}
