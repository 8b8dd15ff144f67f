package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.items.FileExtra
import com.obrodex.audiototext.data.items.VoiceSetItem

/**
 * Runs the doRequest body without a toast and hands any thrown error to handlerException rather than
 * the caller.
 */
internal suspend fun TextHandlerViewModel.doRequest1(originalText: String, extraList: HashSet<FileExtra>, voiceSet: VoiceSetItem, targetOutput: String, item: FileExtItem, setting: String,
    handlerException: (Throwable) -> Unit, ) {
    call(type = ToastType.NONE) {
        doRequest(originalText, extraList, voiceSet, targetOutput, item, setting,
        )
    }.`catch`(handlerException)
}
