/*
 * Asks the stored activity to pick a system video, passing 10112.
 */
package com.lordatia.audiototext.ui.tools

internal class PickSystemVideoAction(private val activity: ToolsSearchActivity) : () -> Unit {
    override fun invoke() {
        activity.pickSystemVideo(10112)
    }
}
