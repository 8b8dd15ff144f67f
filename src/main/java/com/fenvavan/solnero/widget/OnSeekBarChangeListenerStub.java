package com.fenvavan.solnero.widget;

import android.widget.SeekBar;

/** A SeekBar listener for callers that only want onProgressChanged; the drag events do nothing. */
public abstract class OnSeekBarChangeListenerStub implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // a drag's start changes nothing; the progress is reported as it moves
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // a drag's end changes nothing; the progress is reported as it moves
    }
}
