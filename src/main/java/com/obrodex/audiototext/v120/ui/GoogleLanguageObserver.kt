/*
 * Reacts to a recognition language being picked. It records the choice for statistics and shows
 * the recognizing dialog for the item's file. It resets the item's state, stamps a new creation
 * time, and marks the item as in progress, not highlighted, with the chosen language. Then it
 * saves the item, refreshes its row and starts recognition.
 */
package com.obrodex.audiototext.v120.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.obrodex.audiototext.data.enums.EnRecognizeLanguage
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.setFileDealState
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.setRecognizeLanguage
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.language.ClickStatistics
import com.obrodex.audiototext.util.AppLogger as LogUtil
import java.io.File

internal class GoogleLanguageObserver(
    private val activity: FragmentActivity,
    private val fragment: RecordFragment,
    private val item: FileExtItem
) : Observer<EnRecognizeLanguage> {

    override fun onChanged(language: EnRecognizeLanguage) {
        LogUtil.d("RecordFragment", "showRecognizeLanguageSelectGoogleDialog $language")
        ClickStatistics.trackRecognizeLanguageSelect(activity, language)
        val file = File(item.filePath)
        fragment.showOnRecognizeDialog(item, file.name)
        item.setState("0")
        item.createTime = System.currentTimeMillis()
        // The setters chain on the same item, so the single update() call saves all three changes
        // together.
        item.setFileDealState(true).setFileHighLightState(false).setRecognizeLanguage(language).update()
        fragment.onRefreshItem(item)
        // Recognition starts only after the item has been saved and its row refreshed.
        fragment.audioToSrtRequest.startRecognition(item, language)
    }
}
