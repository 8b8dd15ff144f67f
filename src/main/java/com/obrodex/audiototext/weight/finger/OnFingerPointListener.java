/*
 * Callbacks from LbFingerPointEditText for finger lifts, pinch ratios and taps.
 */
package com.obrodex.audiototext.weight.finger;

import android.view.View;

public interface OnFingerPointListener {
    void onPointUp();
    void onZoom(float ratio);
    void onTap(View v, int position);
}
