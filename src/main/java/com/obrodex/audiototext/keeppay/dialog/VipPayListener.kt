/*
 * Callbacks for a VIP payment flow: payment-method choice (which may be null), confirm, cancel,
 * and the arrival of VipData, which may also be null.
 */
package com.obrodex.audiototext.keeppay.dialog

import com.obrodex.audiototext.data.enums.EnPayMethodKey
import com.obrodex.audiototext.v120.bean.VipData

interface VipPayListener {
    fun onVipPayWaySelected(payWayKey: EnPayMethodKey?)

    fun onVipPayOk()

    fun onVipPayCancel()

    fun onVipDataLoaded(vipData: VipData?)
}
