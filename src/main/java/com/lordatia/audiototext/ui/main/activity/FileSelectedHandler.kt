/*
 * Stores a picked file as the source file of the activity's video-to-audio model.
 */
package com.lordatia.audiototext.ui.main.activity

import java.io.File

private class FileSelectedHandler(
    private val activity: LbMainActivity,
) : Function1<File, Unit> {
    override fun invoke(file: File){
        activity.getVideoToAudioModelOf().sourceFile = file
    }
}
