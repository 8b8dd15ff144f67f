/*
 * Context extension that opens the main activity with an audio review argument built from a file
 * path, a seek flag and a page.
 */
package com.obrodex.audiototext.ui.main.util

import android.content.Context
import com.obrodex.audiototext.config.gotoMainActivity as startMainActivity
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.enums.EnPage

/** 带音频预览参数打开主页面 */
fun Context.gotoAudioReview(filePath: String, useSeek: Boolean, page: EnPage) {
    // useSeek is passed as the first-enter flag, and the stop-record-page flag is always set to
    // true.
    startMainActivity(this, AudioReviewArgItem().setFilePath(filePath).setFirstEnter(useSeek).setPage(page).setStopRecordPage(true))
}
