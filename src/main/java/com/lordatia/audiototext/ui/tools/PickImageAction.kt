/*
 * Asks the stored activity to pick a system image, passing 10115.
 */
package com.lordatia.audiototext.ui.tools

internal class PickImageAction(private val activity: ToolsSearchActivity) : () -> Unit {
    override fun invoke() {
        activity.pickSystemImage(10115)
    }
}
