/*
 * Callbacks a keep-pay dialog's host implements to learn the chosen payment method and whether the
 * user confirmed or cancelled.
 */
package com.obrodex.audiototext.keeppay.dialog

import com.obrodex.audiototext.data.enums.EnPayMethodKey

interface KeepPayDialogListener {
    /**
     * 选择了一种支付方式
     */
    fun onKeepPayDialogSelectPayWay(enPayMethodKey: EnPayMethodKey)

    fun onKeepPayDialogOk()

    fun onKeepPayDialogCancel()
}
