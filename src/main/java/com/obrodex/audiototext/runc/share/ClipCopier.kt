package com.obrodex.audiototext.runc.share

import android.content.Context

/**
 * Passes the text through unchanged, null included.
 */
fun copyText(context: Context, text: String?) {
    context.copyToClipboard(text)
}
