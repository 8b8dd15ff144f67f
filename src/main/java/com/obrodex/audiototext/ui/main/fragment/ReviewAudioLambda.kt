/*
 * Opens the audio review flow through gotoAudioReviewWithCheck, passing the prepared review
 * arguments together with the matching file item.
 */
package com.obrodex.audiototext.ui.main.fragment

import androidx.fragment.app.FragmentActivity
import com.obrodex.audiototext.config.gotoAudioReviewWithCheck
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.items.FileExtItem

private class ReviewAudioLambda(
    private val activity: FragmentActivity,
    fragment: LbFileFragment,
    private val item: AudioReviewArgItem,
    private val fileItem: FileExtItem
) : () -> Unit {
    override fun invoke() {
        // Both argument objects are captured at construction and passed on unchanged.
        activity.gotoAudioReviewWithCheck(item, fileItem)
    }
}
