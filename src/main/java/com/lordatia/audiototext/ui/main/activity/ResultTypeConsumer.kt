/*
 * Logs each EnResultType under the tag from YN5e, then posts message code 1 to the Handler from
 * T1mM.
 */
package com.lordatia.audiototext.ui.main.activity

import io.reactivex.functions.Consumer
import com.obrodex.audiototext.data.enums.EnResultType
import com.obrodex.audiototext.util.AppLogger

//消费类型数据
internal class ResultTypeConsumer<T> constructor(private val activity: LbMainActivity) :
    Consumer<EnResultType> {
    /**
     * Code 1 is the value handlerProvider's handler maps to the user fragment's VIP refresh.
     */
    override fun accept(enResultType: EnResultType) {
        AppLogger.log(LbMainActivity.YN5e(activity), "绑定 $enResultType")
        LbMainActivity.T1mM(activity).sendEmptyMessage(1)
    }
}
