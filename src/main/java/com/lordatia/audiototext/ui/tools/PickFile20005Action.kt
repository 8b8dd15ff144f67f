/*
 * Passes the stored activity and the number 20005 to PickingFileActivity.start on each invocation.
 */
package com.lordatia.audiototext.ui.tools

import com.fenvavan.solnero.activity.PickingFileActivity

internal class PickFile20005Action(private val activity: ToolsSearchActivity) : () -> Unit {
    override fun invoke() {
        PickingFileActivity.start(activity, 20005)
    }
}
