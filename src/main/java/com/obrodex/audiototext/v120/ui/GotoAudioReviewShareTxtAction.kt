/*
 * Deferred action that opens the audio review screen for a file with the given review arguments,
 * through gotoAudioReviewWithCheck using the captured activity, arguments and item.
 */
package com.obrodex.audiototext.v120.ui

import androidx.fragment.app.FragmentActivity
import com.obrodex.audiototext.config.gotoAudioReviewWithCheck
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.items.FileExtItem
import kotlin.jvm.internal.Lambda

internal class GotoAudioReviewShareTxtAction(
    private val activity: FragmentActivity,
    private val fragment: RecordFragment,
    private val arg: AudioReviewArgItem,
    private val item: FileExtItem
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        gotoAudioReviewWithCheck(activity, arg, item)
    }
}
