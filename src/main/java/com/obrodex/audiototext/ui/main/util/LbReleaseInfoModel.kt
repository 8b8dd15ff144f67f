/*
 * Creating this view model instantiates both pay modules once and keeps no reference to either.
 */
package com.obrodex.audiototext.ui.main.util

import com.obrodex.audiototext.pay.PayModuleA
import com.obrodex.audiototext.pay.PayModuleB
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel

class LbReleaseInfoModel : LbBaseViewModel() {

    init {
        PayModuleA()
        PayModuleB()

    }


}
