/*
 * Enumerates outcome codes for an external audio import, one success and three failures.
 */
package com.obrodex.audiototext.data.usecase.importAudio

enum class ExtAudioImportReceiverCode {
    SECURITY_FAIL,
    PARSE_URL_FAIL,
    PERMISSION_NOT_GRANTED, // 权限未获取
    SUCCESS // 成功
}
