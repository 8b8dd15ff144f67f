/*
 * For each liveGoto emission, logs the value and tracks a file-import event when the file-to-text
 * model returns a recognised language. It then opens the text-to-voice screen with 0.
 */
package com.lordatia.audiototext.ui.main.activity

import androidx.lifecycle.Observer
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.config.gotoTextToVoiceActivity
import com.obrodex.audiototext.tracking.FileTrackers
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.R

private class LiveGotoObserver(private val activity: LbMainActivity) : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        AppLogger.d(activity.getTagName(), "liveGoto $t")
        // The emitted Boolean is only logged; navigation happens whether it is true, false or
        // null.
        val recognizeResult = activity.getFileToTextModel().recognizeLanguage()
        // A null recognition result skips tracking, but navigation still runs.
        if (recognizeResult != null) FileTrackers.trackSingleFileEvent(
            activity,
            R.string.statistic_import_file_by_share,
            R.string.statistic_empty,
            HdIO.Input,
            recognizeResult,
            HdTaskResult.Success
        )
        activity.gotoTextToVoiceActivity(0)
    }
}
