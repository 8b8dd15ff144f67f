/*
 * Loads the recorder PCM files into abnormalExitModel, then checks them, in that order.
 */
package com.lordatia.audiototext.ui.main.activity

fun LbMainActivity.checkRecorderPcmFiles() {
    abnormalExitModel.loadRecorderPcmFiles(this)
    abnormalExitModel.checkPcmFiles()
}
