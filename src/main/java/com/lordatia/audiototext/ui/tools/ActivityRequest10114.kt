/*
 * Calls pickSystemImage on the held activity with the fixed value 10114.
 */
package com.lordatia.audiototext.ui.tools

internal class ActivityRequest10114(private val activity: ToolsSearchActivity) : () -> Unit{
    override fun invoke() {
        activity.pickSystemImage(10114)
    }

}
