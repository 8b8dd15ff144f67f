/*
 * Bottom-anchored, full-width dialog offering six fixed playback speeds from 0.5x to 2x. onCreate
 * inflates the layout and wires each speed button to a handler that reports its multiplier to the
 * SpeedSetListener given at construction and then dismisses the dialog. The cancel button only
 * dismisses. Every handler ends by passing the clicked view to SensorsDataAutoTrackHelper for
 * click analytics.
 */
package com.obrodex.audiototext.ui.record.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obrodex.audiototext.binding.DialogAudioSpeedSetBinding;
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LbAudioSpeedSetDialog extends LbBaseDialog {


    public interface SpeedSetListener {
        void onSpeedSelected(float speed);
    }

    /**
     * Held for the dialog's lifetime and called directly from each speed handler. There is no null
     * check here, unlike the copy dialog's callback.
     */
    private final SpeedSetListener mAudioSpeedSetListener;

    public LbAudioSpeedSetDialog(Context context, SpeedSetListener speedSetListener) {
        super(context, R.style.dialog);
        mAudioSpeedSetListener = speedSetListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();


        // The binding stays local, so the buttons are reached only through the listeners attached
        // below. The views exist only after this inflate, which Dialog runs on first show.
        final DialogAudioSpeedSetBinding binding = DialogAudioSpeedSetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setBottomDialog();

        // Cancel closes the dialog without notifying the listener, so whatever speed the caller
        // already had stays in effect.
        binding.cancelSpeedButton.setOnClickListener(this::onClickClose);
        binding.x05Button.setOnClickListener(this::onClickSpeedHalf);
        binding.x075Button.setOnClickListener(this::onClickSpeedThreeQuarters);
        binding.x1Button.setOnClickListener(this::onClickSpeedNormal);
        binding.x125Button.setOnClickListener(this::onClickSpeedOneAndQuarter);
        binding.x15Button.setOnClickListener(this::onClickSpeedOneAndHalf);
        binding.x2Button.setOnClickListener(this::onClickSpeedDouble);
    }

    @SensorsDataInstrumented
    private void onClickClose(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickSpeedHalf(View v) {
        // The listener runs before dismiss, so the caller applies the new speed while the dialog
        // is still attached. For example, tapping the 0.5x button delivers 0.5f.
        mAudioSpeedSetListener.onSpeedSelected(0.5f);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onClickSpeedThreeQuarters(View v) {
        mAudioSpeedSetListener.onSpeedSelected(0.75f);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onClickSpeedOneAndQuarter(View v) {
        mAudioSpeedSetListener.onSpeedSelected(1.25f);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onClickSpeedNormal(View v) {
        // 1f is the unscaled rate; the other handlers differ only in the constant they pass.
        mAudioSpeedSetListener.onSpeedSelected(1f);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onClickSpeedOneAndHalf(View v) {
        mAudioSpeedSetListener.onSpeedSelected(1.5f);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onClickSpeedDouble(View v) {
        mAudioSpeedSetListener.onSpeedSelected(2f);
        dismiss();
        // Tracking is the last step, after the listener and dismiss have both run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
