/*
 * Asks the stored activity to pick a gallery video, passing 10111.
 */
package com.lordatia.audiototext.ui.tools

internal class PickGalleryVideoAction(private val activity: ToolsSearchActivity) : () -> Unit {
    override fun invoke() {
        activity.pickGalleryVideo(10111)
    }
}
