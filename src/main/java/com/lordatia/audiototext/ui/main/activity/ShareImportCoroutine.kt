/*
 * Builds, without running, a suspend block that sets the share-import empty text on the audio
 * model, then passes the path as a File to the video model's doOperate.
 */
package com.lordatia.audiototext.ui.main.activity

import com.lordatia.audiototext.R
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal fun shareImportCoroutine(
    activity: LbMainActivity,
    path:String
): suspend CoroutineScope.() -> Unit = {
    LbMainActivity.yjNY(activity).setEmptyTextRes(R.string.statistic_import_by_share)
    LbMainActivity.CknY(activity).doOperate(File(path))
}
