/*
 * Holds the prompter screen's font size and the auto-scroll start delay as LiveData, and steps the
 * delay by one second at a time, kept within 0 to 10.
 */
package com.obrodex.audiototext.ui.record.activity.recorderPrompt

import androidx.lifecycle.MutableLiveData

import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel

class LbPrompterSetViewModel : LbBaseViewModel() {

    private val maxDelaySecond = 10
    val fontSizeLiveData = MutableLiveData<Float>()
    val liveScrollDelaySecond: MutableLiveData<Int> = MutableLiveData(10)

    fun decreaseDelaySecond() {
        // Throws if the value was set to null; the initial value of 10 keeps it non-null until
        // then.
        val current = liveScrollDelaySecond.value!!
        if (current > 0) {
            liveScrollDelaySecond.value = current - 1
        }
    }

    fun increaseDelaySecond() {
        val current = liveScrollDelaySecond.value!!
        if (current < maxDelaySecond) {
            liveScrollDelaySecond.value = current + 1
        }
    }

}
