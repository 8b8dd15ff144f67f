/*
 * Deferred action that looks up the stored file record for the argument's path, then opens audio
 * review with that record, false and the tool name.
 */
package com.lordatia.audiototext.ui.main.activity

import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.config.gotoAudioReviewWithCheck

internal class OpenAudioReviewTask(
    private val activity: LbMainActivity,
    private val arg: AudioReviewArgItem,
    private val funcToolsName: String
) : Function0<Unit> {
    override fun invoke() {
        val item = FileExtItemDbUtil.queryItemDataByFilePath(arg.filePath)
        // Requires a database record for arg.filePath, because the !! throws if the query returns
        // null.
        gotoAudioReviewWithCheck(activity, arg, item!!, false, funcToolsName)
    }
}
