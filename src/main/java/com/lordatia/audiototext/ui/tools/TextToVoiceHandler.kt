/*
 * Stateless handler that opens the text to voice screen for the given activity, passing 0.
 */
package com.lordatia.audiototext.ui.tools

import com.obrodex.audiototext.config.gotoTextToVoiceActivity

internal object TextToVoiceHandler : (ToolsSearchActivity) -> Unit {
    override fun invoke(activity: ToolsSearchActivity) {
        gotoTextToVoiceActivity(activity, 0)
    }
}
