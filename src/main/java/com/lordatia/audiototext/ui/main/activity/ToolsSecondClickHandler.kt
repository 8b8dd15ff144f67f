/*
 * Click handler that tracks a click with the record statistic string as both arguments, then posts
 * a new fXDn instance on the KEY_TOOLS_SECOND event bus channel.
 */
package com.lordatia.audiototext.ui.main.activity

import ErJu.nkDJ.fXDn.zsC9.fXDn
import android.widget.ImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.obrodex.audiototext.function.shence.trackEventClick
import com.lordatia.audiototext.R

internal class ToolsSecondClickHandler(private val activity: LbMainActivity) : Function1<ImageView, Unit> {
    override fun invoke(it: ImageView) {
        trackEventClick(activity.getString(R.string.statistic_record), activity.getString(R.string.statistic_record))
        LiveEventBus.get("KEY_TOOLS_SECOND").post(fXDn())
    }
}
