/*
 * Callback that receives the share destination chosen in ShareSelectDefaultDialog.
 */
package com.obrodex.audiototext.weight.dialog.share

import com.obrodex.audiototext.data.usecase.EnShareMenuType

interface ShareToItemListener {
    fun onClickShareToItem(menu: EnShareMenuType)
}
