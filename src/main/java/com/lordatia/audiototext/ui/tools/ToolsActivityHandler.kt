/*
 * Stateless singleton that calls the gotoRecorderActivity extension on whichever activity it is
 * given.
 */
package com.lordatia.audiototext.ui.tools

import com.obrodex.audiototext.config.gotoRecorderActivity

internal object ToolsActivityHandler : (ToolsSearchActivity) -> Unit {
    override fun invoke(activity: ToolsSearchActivity) {
        activity.gotoRecorderActivity()
    }
}
