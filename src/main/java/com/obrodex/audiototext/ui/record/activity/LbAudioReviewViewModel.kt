/*
 * Holds two bindable fields; indexData carries the playback speed index that the activity steps
 * through and wraps.
 */
package com.obrodex.audiototext.ui.record.activity

import androidx.databinding.ObservableField
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel

class LbAudioReviewViewModel : LbBaseViewModel() {
    val indexData = ObservableField<Int>()
    val flagData = ObservableField<Boolean>()
}
