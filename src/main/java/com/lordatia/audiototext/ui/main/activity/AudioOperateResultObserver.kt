/*
 * Reacts to audio operation results by closing the loading indicator, then showing a toast for a
 * successful or a failed import.
 */
package com.lordatia.audiototext.ui.main.activity

import androidx.lifecycle.Observer
import com.obrodex.audiototext.data.ui.AudioOperateResult
import com.obrodex.audiototext.data.ui.EnAudioOperateResult
import com.obrodex.audiototext.utils.common.LoadingUtil
import com.obrodex.audiototext.weight.toast.ToastUtil
import com.lordatia.audiototext.R

class AudioOperateResultObserver(private val activity: LbMainActivity) : Observer<AudioOperateResult> {

    override fun onChanged(value: AudioOperateResult) {
        // The loading indicator is closed for every result, including the ones the when below
        // ignores, so it never waits on those outcomes.
        LoadingUtil.dismiss()
        when (value.result) {
            EnAudioOperateResult.ImportSuccess -> {
                ToastUtil.showMessage(activity, R.string.toast_imt_audio_is_stored_int_file)
            }
            EnAudioOperateResult.ImtFailed -> {
                ToastUtil.showMessage(activity, R.string.toast_audio_import_failed)
            }
            else -> {
            }
        }
    }

}
