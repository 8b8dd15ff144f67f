/*
 * Callback fired when the user taps cancel on FfmpegProgressDialog.
 */
package com.obrodex.audiototext.ui.record.dialog

interface ProgressCancelListener {

    fun onCancel()
}
