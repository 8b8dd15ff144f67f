/*
 * After auto-splitting, opens the file page for the resulting clip, using the clip's destination
 * path as the target.
 */
package com.lordatia.audiototext.ui.main.activity

import androidx.lifecycle.Observer
import com.obrodex.audiototext.util.AppLogger as LogUtil
import com.obrodex.audiototext.ui.main.util.AudioClipItem
import com.obrodex.audiototext.config.gotoMainActivityFileFragment as gotoFileDetailActivity

/**
 * 自动分割音频文件后跳转到对应页面
 */
class AutoSplitGotoObserver(private val activity: LbMainActivity) : Observer<AudioClipItem> {
    override fun onChanged(value: AudioClipItem) {
        LogUtil.log(activity.getTagName(), "mAutoSplitModel liveGotoBean $value")
        // Only destPath is used for navigation; the rest of the clip is only written to the log.
        gotoFileDetailActivity(activity = activity, path = value.destPath)
    }


}
