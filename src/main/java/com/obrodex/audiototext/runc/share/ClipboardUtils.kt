/*
 * Context extensions that put plain text on the system clipboard, report whether a clip is
 * present, and read the text of the first clip item.
 */
package com.obrodex.audiototext.runc.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

fun Context.copyToClipboard(text: String?) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("text", text)
    clipboard.setPrimaryClip(clip)
}

fun Context.hasClipData(): Boolean {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // True when the clipboard reports a primary clip, or else when the clip it returns holds at
    // least one item; a null clip counts as zero items.
    return clipboard.hasPrimaryClip() || ((clipboard.primaryClip?.itemCount ?: 0) > 0)
}

fun Context.getClipText(): String {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = clipboard.primaryClip
    if (clip != null && clip.itemCount > 0) {
        val item = clip.getItemAt(0)
        return item.text.toString()
    } else {
        // No clip, or a clip with no items, gives an empty string.
        return ""
    }
}
