/*
 * Keeps the sound-effect categories and the effects of one category as observable lists. Each list
 * is filled from the HTTP repository through the base view model's launch/call/then chain, and the
 * two requests run independently.
 */
package com.obrodex.audiototext.v120.ui

import androidx.lifecycle.MutableLiveData
import com.obrodex.audiototext.v120.bean.SoundEffect
import com.obrodex.audiototext.v120.bean.SoundEffectClassify
import com.obrodex.audiototext.v120.repository.net.HttpRepository
import com.obrodex.audiototext.v120.viewmodel.HdBaseViewModel

class SoundEffectViewModel(private val mHttpRepository: HttpRepository) : HdBaseViewModel() {
    val mLiveSoundEffectClassify = MutableLiveData<List<SoundEffectClassify>>()
    val mLiveSoundEffect = MutableLiveData<List<SoundEffect>>()



    /**
     * Each result replaces the whole effect list for the given classid rather than appending to
     * it.
     */
    fun requestSoundEffect(classid: String) {
        launch {
            call { mHttpRepository.requestSoundEffect(classid) }.then {
                mLiveSoundEffect.value = it
            }
        }
    }

    fun requestSoundEffectClassify() {
        launch {
            call(true) { mHttpRepository.requestSoundEffectClassify() }.then {
                mLiveSoundEffectClassify.value = it
            }
        }
    }
}
