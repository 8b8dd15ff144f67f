/*
 * Holds VIP status as LiveData, seeded from the user cache at construction, and
 * ShareSelectDefaultDialog refreshes it on each show.
 */
package com.obrodex.audiototext.weight.dialog.share

import androidx.lifecycle.MutableLiveData
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel

class ShareSelectViewModel : LbBaseViewModel() {

    val vipStatus: MutableLiveData<Boolean>

    init {
        vipStatus = MutableLiveData<Boolean>(UserInfoCache.getInstance().isAllWaysVip)
    }
}
