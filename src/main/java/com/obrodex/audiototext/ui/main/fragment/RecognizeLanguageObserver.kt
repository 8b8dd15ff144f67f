/*
 * Starts recognition once a language is picked for a file item: logs and tracks the choice, tells
 * the fragment recognition began, marks the item as processing in the database, refreshes its row
 * and then sends the transcription request with that language.
 */
package com.obrodex.audiototext.ui.main.fragment

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.obrodex.audiototext.language.trackRecognizeLanguageSelect
import com.obrodex.audiototext.data.enums.EnRecognizeLanguage
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.setFileDealState
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.setRecognizeLanguage
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.util.AppLogger
import java.io.File

private class RecognizeLanguageObserver<T>(
    private val activity: FragmentActivity,
    private val fragment: LbFileFragment,
    private val item: FileExtItem
) : Observer<EnRecognizeLanguage> {
    override fun onChanged(t: EnRecognizeLanguage) {
        AppLogger.log("FileFragment", "showRecognizeLanguageSelectGoogleDialog $t")
        activity.trackRecognizeLanguageSelect(t)
        val file = File(item.filePath)
        val name = file.name
        fragment.dispatchOnRecognize(item, name)
        // These fields are set before the chained update() so the saved record includes them;
        // createTime becomes the current time in epoch milliseconds.
        item.state = "0"
        item.createTime = System.currentTimeMillis()
        item.setFileDealState(true).setFileHighLightState(false).setRecognizeLanguage(t)
            .update()

        fragment.onRefreshItem(item)
        // The request is sent only after the record and the row have been updated.
        fragment.audioToSrtRequest.request(item, t)
    }
}
