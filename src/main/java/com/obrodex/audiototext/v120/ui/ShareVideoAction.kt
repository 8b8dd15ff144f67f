/*
 * Deferred action that opens the video share screen for a file, then clears that file's red-point
 * marker on the fragment.
 */
package com.obrodex.audiototext.v120.ui

import androidx.fragment.app.FragmentActivity
import com.obrodex.audiototext.config.gotoVideoShareActivity
import com.obrodex.audiototext.data.items.FileExtItem
import kotlin.jvm.internal.Lambda

internal class ShareVideoAction(
    private val activity: FragmentActivity,
    private val fragment: RecordFragment,
    private val item: FileExtItem
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        gotoVideoShareActivity(activity, item)
        fragment.hideRedPoint(item)
    }
}
