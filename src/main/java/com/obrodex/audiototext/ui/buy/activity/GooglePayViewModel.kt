package com.obrodex.audiototext.ui.buy.activity

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.data.enums.EnVipType
import com.obrodex.audiototext.data.ui.ProgressDialogBean
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.lordatia.audiototext.R

class GooglePayViewModel(
    private val context: Context,
    var callback: GooglePayViewCallback?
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

    /** The yearly plan row was tapped. */
    fun resetState() {
        vipTypeLiveData.value = EnVipType.VIP_TWO_YEAR
    }

    /**
     * Buy the chosen plan. A signed-out user is first asked to sign in with Google. Google Play
     * billing is not part of this build: every purchase answers unpaid, so nothing is bought and
     * the user's VIP state is left as it is.
     */
    fun refreshState() {
        if (!UserInfoCache.getInstance().isLogin) {
            purchaseLiveData.value = true
            return
        }
        messageLiveData.value = context.getString(R.string.payment_fail)
    }

    /** The monthly plan row was tapped. */
    fun updateState() {
        vipTypeLiveData.value = EnVipType.VIP_ONE_MONTH
    }
}
