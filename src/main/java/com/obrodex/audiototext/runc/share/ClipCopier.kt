/*
 * Copies a possibly null string to the system clipboard, both as a top-level function and as a
 * static wrapper object.
 */
package com.obrodex.audiototext.runc.share

import android.content.Context

fun copyText(context: Context, text: String?) {
    context.copyToClipboard(text)
}

/** The callers' static form (ClipCopier.copyText(context, text)). */
object ClipCopier {
    @JvmStatic
    fun copyText(context: Context, text: String?) = com.obrodex.audiototext.runc.share.copyText(context, text)
}
