/*
 * Lists five states an audio operation can report, including ITEM_FAIL.
 */
package com.obrodex.audiototext.data.ui

enum class EnAudioOperateResult {
    START, SUCCESS, FAIL, ITEM_FAIL, CANCEL
}
