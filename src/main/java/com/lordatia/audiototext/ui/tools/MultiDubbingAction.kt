/*
 * Opens the multi dubbing screen from the stored ToolsSearchActivity whenever this function object
 * is invoked.
 */
package com.lordatia.audiototext.ui.tools

import com.obrodex.audiototext.config.gotoMultiDubbingActivity

internal class MultiDubbingAction(private val activity: ToolsSearchActivity) : () -> Unit {
    override fun invoke() {
        gotoMultiDubbingActivity(activity)
    }
}
