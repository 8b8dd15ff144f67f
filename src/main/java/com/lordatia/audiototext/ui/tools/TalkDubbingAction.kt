/*
 * Opens the talk dubbing screen from the stored activity when invoked.
 */
package com.lordatia.audiototext.ui.tools

import com.obrodex.audiototext.config.gotoTalkDubbingActivity

internal class TalkDubbingAction(private val activity: ToolsSearchActivity) : () -> Unit {
    override fun invoke() {
        gotoTalkDubbingActivity(activity)
    }
}
