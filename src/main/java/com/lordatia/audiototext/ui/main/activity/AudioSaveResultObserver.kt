/*
 * Turns an audio save result into a toast on the main activity: a saved-to-library message on
 * success and an extraction-failure message on failure.
 */
package com.lordatia.audiototext.ui.main.activity

import androidx.lifecycle.Observer
import com.obrodex.audiototext.data.ui.AudioOperateResult
import com.obrodex.audiototext.data.ui.EnAudioOperateResult
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R

internal class AudioSaveResultObserver<T>(
    private val activity: LbMainActivity
) : Observer<AudioOperateResult> {
    override fun onChanged(result: AudioOperateResult) {
        // Only SUCCESS and FAIL give feedback; any other result value is ignored.
        when (result.result) {
            EnAudioOperateResult.SUCCESS -> {
                CustomToast.showRes(activity, R.string.toast_saved_to_file_lib)
            }
            EnAudioOperateResult.FAIL -> {
                CustomToast.showRes(activity, R.string.video_audio_error_extract_fail)
            }
            else -> {}
        }
    }
}
