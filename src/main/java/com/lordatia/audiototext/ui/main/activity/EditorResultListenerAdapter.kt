/*
 * Bridges the editor callback to the activity's pcmModel, handing each DataResult to
 * handlerAudioResult2 unchanged and without checking it first.
 */
package com.lordatia.audiototext.ui.main.activity

import com.fenvavan.solnero.data.DataResult
import com.fenvavan.solnero.data.result.EditorResult

/**
 * Forwards editor results to the activity's model.
 * */
internal class EditorResultListenerAdapter(
    private val activity: LbMainActivity,
) :
    EditorResult.EditorResultListener {
    override fun onResult(result: DataResult<EditorResult>) {

        activity.pcmModel.handlerAudioResult2(result)

    }

}
