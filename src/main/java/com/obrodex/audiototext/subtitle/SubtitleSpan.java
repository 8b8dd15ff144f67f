/*
 * A clickable text span tied to one Subtitle. On a click it hands the view and that subtitle to
 * the subclass's onSubtitleClick, then reports the click to the Sensors Data analytics helper, and
 * it draws without an underline.
 */
package com.obrodex.audiototext.subtitle;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.hd.subtitle.srt.util.Subtitle;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class SubtitleSpan extends ClickableSpan {
    private Subtitle subtitle;

    public SubtitleSpan(Subtitle subtitle) {
        this.subtitle = subtitle;
    }

    public Subtitle getSubtitle() {
        return subtitle;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        onSubtitleClick(view, subtitle);
        // Runs after the subclass handler returns, so a handler that throws skips the analytics
        // report.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public abstract void onSubtitleClick(View v, Subtitle subtitle);

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The super call applies the link colour and an underline; clearing the underline
        // afterwards keeps the colour.
        ds.setUnderlineText(false);
    }
}
