/*
 * Stateless handler that opens the voice translate screen for whichever activity it is given.
 */
package com.lordatia.audiototext.ui.tools

import com.obrodex.audiototext.config.gotoVoiceTranslateActivity

internal object VoiceTranslateHandler : (ToolsSearchActivity) -> Unit {
    override fun invoke(activity: ToolsSearchActivity) {
        gotoVoiceTranslateActivity(activity)
    }
}
