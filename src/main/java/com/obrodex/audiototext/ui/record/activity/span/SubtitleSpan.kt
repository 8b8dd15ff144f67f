/*
 * Marks a subtitle's text as clickable, passes each click to an optional callback along with the
 * span itself, and draws the text in the span's own color.
 */
package com.obrodex.audiototext.ui.record.activity.span

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.hd.subtitle.srt.util.Subtitle
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class SubtitleSpan(
    val subtitle: Subtitle
) : ClickableSpan() {
    var color = Color.BLACK
    var clickAction: ((SubtitleSpan) -> Unit)? = null

    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        clickAction?.invoke(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    /**
     * Overrides the link color and underline that the base class applies, so the span draws like
     * plain text in its color, which is black unless set.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = false
    }
}
