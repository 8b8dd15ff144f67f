/*
 * Starts PickingFileActivity from the held activity with the fixed value 20003, each time invoked.
 */
package com.lordatia.audiototext.ui.tools

import com.fenvavan.solnero.activity.PickingFileActivity

internal class StartPicking20003(private val activity: ToolsSearchActivity) : () -> Unit {
    override fun invoke() {
        PickingFileActivity.start(
            activity,
            20003
        )
    }

}
