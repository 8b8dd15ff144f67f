/*
 * Opens the video share screen for one file item, then clears that item's red-point marker in the
 * fragment, in that order.
 */
package com.obrodex.audiototext.ui.main.fragment

import androidx.fragment.app.FragmentActivity
import com.obrodex.audiototext.config.gotoVideoShareActivity
import com.obrodex.audiototext.data.items.FileExtItem

private class ItemActionLambda(
    private val activity: FragmentActivity,
    private val fragment: LbFileFragment,
    private val item: FileExtItem
) : () -> Unit {
    override fun invoke() {
        gotoVideoShareActivity(activity, item)
        fragment.hideRedPointFor(item)
    }
}
