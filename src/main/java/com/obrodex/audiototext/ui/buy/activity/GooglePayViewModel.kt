package com.obrodex.audiototext.ui.buy.activity

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.obrodex.audiototext.data.enums.EnVipType
import com.obrodex.audiototext.data.ui.ProgressDialogBean
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel

class GooglePayViewModel(
    context: Context,
    private var callback: GooglePayViewCallback?
) : LbBaseViewModel() {
    val messageLiveData = MutableLiveData<String>()
    /**
     * Starts as VIP_FOREVER, so the bound layout has a type before any choice is made.
     */
    val vipTypeLiveData = MutableLiveData<EnVipType>(EnVipType.VIP_FOREVER)
    /**
     * A true value asks the activity to start Google sign-in.
     */
    val purchaseLiveData = MutableLiveData<Boolean>()
    val progressLiveData = MutableLiveData<ProgressDialogBean?>()

    fun resetState() {
    }

    fun refreshState() {
    }

    fun updateState() {
    }
}
