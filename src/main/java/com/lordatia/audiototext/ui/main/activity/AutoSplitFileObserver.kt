/*
 * When a file goes over the recognition limit, splits it automatically by passing its path and
 * folder name to the activity's auto-split model.
 */
package com.lordatia.audiototext.ui.main.activity

import androidx.lifecycle.Observer
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.ui.main.util.AutoSplitModel
import com.obrodex.audiototext.util.AppLogger as LogUtil
import java.io.File

// 自动分割音频文件
class AutoSplitFileObserver(private val activity: LbMainActivity) : Observer<FileExtItem> {
    /**
     * Log and split are done on every emitted item; nothing here checks whether a split is already
     * running.
     */
    override fun onChanged(value: FileExtItem) {
        LogUtil.log(activity.getTagName(), "liveRecognizeLimit  识别超限 自动分割 $value")
        // The model is read from the activity on each change rather than kept in this observer.
        val model: AutoSplitModel = activity.autoSplitModel
        model.autoSplitAudio(
            file = File(value.filePath),
            folderName = value.folderName
        )
    }
}
