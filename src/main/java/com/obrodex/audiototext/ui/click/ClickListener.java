/*
 * Forwards a view click to its owner together with the position fixed at construction, then
 * reports the click to the analytics tracker.
 */
package com.obrodex.audiototext.ui.click;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ClickListener implements View.OnClickListener {
    public interface ClickCallback {
        void _internalCallbackOnClick(int source, View view);
    }
    final int position;
    final ClickCallback owner;

    public ClickListener(ClickCallback owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        owner._internalCallbackOnClick(position, view);
        // Tracking runs after the owner's callback, so an exception thrown there skips it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }
}
