/*
 * Stateless handler that takes the activity per call and opens the recorder prompt screen.
 */
package com.lordatia.audiototext.ui.tools

import com.obrodex.audiototext.config.gotoRecorderPromptActivity

internal object RecorderPromptHandler : (ToolsSearchActivity) -> Unit {
    override fun invoke(activity: ToolsSearchActivity) {
        gotoRecorderPromptActivity(activity)
    }
}
