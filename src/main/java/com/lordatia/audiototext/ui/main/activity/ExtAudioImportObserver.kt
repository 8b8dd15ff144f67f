/*
 * Turns the outcome of an external audio import into user feedback or the next import step.
 * Failures show a toast: a failed import and an unparsable URI share one message, and missing
 * access gets a permission message. On success the file type chooses the route: audio and video go
 * to their own activity methods with the raw path, while text and every other type go to
 * startImport as a File.
 */
package com.lordatia.audiototext.ui.main.activity

import androidx.lifecycle.Observer
import com.obrodex.audiototext.data.usecase.importAudio.EnImportFileType
import com.obrodex.audiototext.data.usecase.importAudio.ExtAudioImportReceiverCode
import com.obrodex.audiototext.data.usecase.importAudio.ExtAudioImportReceiverUseCase
import com.obrodex.audiototext.util.AppLogger as LogUtil
import com.obrodex.audiototext.weight.toast.ToastUtil
import com.lordatia.audiototext.R
import java.io.File

/**
 * 监听外部音频导入是否成功
 */
class ExtAudioImportObserver(private val activity: LbMainActivity) : Observer<ExtAudioImportReceiverUseCase> {
    override fun onChanged(value: ExtAudioImportReceiverUseCase) {
        LogUtil.log(activity.getTagName(), "订阅外部音频导入 ${value.code}")
        // Codes other than these four are ignored, with no toast and no import.
        when (value.code) {
            ExtAudioImportReceiverCode.ImportFail -> {
                ToastUtil.show(activity, R.string.audio_path_parse_fail)
            }
            ExtAudioImportReceiverCode.CannotParseUri -> {
                ToastUtil.show(activity, R.string.audio_path_parse_fail)
            }
            ExtAudioImportReceiverCode.NoPermission -> {
                ToastUtil.show(activity, R.string.import_audio_need_read_write_permission)
            }
            ExtAudioImportReceiverCode.ImportSuccess -> {
                LogUtil.log(activity.getTagName(), "订阅外部音频导入 ${value.fileType}")
                // The file type is logged before branching so the chosen route can be traced.
                when (value.fileType) {
                    EnImportFileType.Audio -> {
                        // Audio and video pass the path string, while the other branches build a
                        // File from it.
                        activity.importAudioFile(fileType = value.fileType, filePath = value.filePath)
                    }
                    EnImportFileType.Video -> {
                        activity.importVideoFile(fileType = value.fileType, filePath = value.filePath)
                    }
                    EnImportFileType.Text -> {
                        activity.startImport(fileType = value.fileType, file = File(value.filePath))
                    }
                    else -> {
                        // Any type not matched above takes the same generic import as text.
                        activity.startImport(fileType = value.fileType, file = File(value.filePath))

                    }
                }
            }
            else -> {}
        }
    }

}
