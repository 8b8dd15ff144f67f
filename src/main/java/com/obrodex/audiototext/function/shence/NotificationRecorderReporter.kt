/*
 * Turns an @EnRecordStatus code into string-resource IDs for tracking labels, and sends
 * notification-bar click events through trackHdEventButtonClick, labelling each click with the
 * state name from getNotificationStationAName.
 */
package com.obrodex.audiototext.function.shence

import android.content.Context
import com.obrodex.audiototext.data.enums.EnRecordStatus
import com.lordatia.audiototext.R

//////////////////////神策埋点/////////////////////
/// 神策埋点 - 通知栏录音点击事件
fun Context.trackNotificationButtonClick(@EnRecordStatus status:Int, extra: Int) {
    trackHdEventButtonClick(
            this,
            R.string.statistic_notification_bar,
            getNotificationStationAName(status),
            extra
    )
}

/** 神策埋点 - 通知状态 **/
fun Context.getNotificationStationAName(@EnRecordStatus status:Int):Int {
    // Only 0, 1 and 2 have their own label; any other status, such as 7, reports the same label as
    // 0.
    return when(status) {
        0 -> R.string.statistic_record_init
        1 -> R.string.statistic_recording
        2 -> R.string.statistic_record_pause
        else -> R.string.statistic_record_init
    }
}

/** 神策埋点 - 通知状态 **/
fun Context.getNotificationStationRecorderName(@EnRecordStatus status:Int):Int {
    // Same fallback rule as the state mapping above: unknown statuses get the label for 0.
    return when(status) {
        0 -> R.string.statistic_recorde
        1 -> R.string.statistic_pause
        2 -> R.string.statistic_resume
        else -> R.string.statistic_recorde
    }
}
