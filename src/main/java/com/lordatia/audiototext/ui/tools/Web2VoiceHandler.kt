/*
 * Stateless handler that opens the Web2Voice screen for the activity passed in.
 */
package com.lordatia.audiototext.ui.tools

import com.obrodex.audiototext.config.gotoWeb2VoiceActivity

internal object Web2VoiceHandler : (ToolsSearchActivity) -> Unit {
    override fun invoke(activity: ToolsSearchActivity) {
        gotoWeb2VoiceActivity(activity)
    }
}
