/*
 * Starts PickingFileActivity from the held activity with the fixed value 20007, each time invoked.
 */
package com.lordatia.audiototext.ui.tools

import com.fenvavan.solnero.activity.PickingFileActivity

internal class StartPicking20007(private val activity: ToolsSearchActivity) : () -> Unit {
    override fun invoke() {
        PickingFileActivity.start(
            activity,
            20007
        )
    }

}
