/*
 * Holds no state, and its only work is calling UseCaseBus.getInstance() when constructed.
 */
package com.obrodex.audiototext.ui.main.fragment

import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel

class LbToolsFragmentViewModel :
  LbBaseViewModel(){

    init {
        UseCaseBus.getInstance()
    }


}
