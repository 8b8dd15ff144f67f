/*
 * Callback interface that receives the share menu entry a user picks.
 */
package com.obrodex.audiototext.weight.dialog.share

import com.obrodex.audiototext.data.usecase.EnShareMenuType

interface ShareItemListener {
    fun onClickShareItem(menu: EnShareMenuType)
}
