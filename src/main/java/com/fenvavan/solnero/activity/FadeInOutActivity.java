/*
 * Sets up a screen for choosing fade-in and fade-out lengths for the loaded audio before
 * processing it. Two stepper views share an upper bound taken from the audio duration. Each change
 * pushes both values to mMusic and calls synAudioBuild. The next-step button applies the values
 * again and starts processing under the name for key 20003.
 */
package com.fenvavan.solnero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvavan.R;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.utils.Configs;
import com.fenvavan.view.button.ReduceAddView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 音频淡入淡出
 */
public class FadeInOutActivity extends BasePlayActivity {
    private ReduceAddView raFadeIn, raFadeOut;

    /**
     * Resolved once, when the class loads, from the same key 20003 that onCreate uses for the
     * title.
     */
    private static String FILE_NAME = Configs.getAudioFileName(20003);
    /**
     * Upper bound for both steppers; it stays 5 unless initRaView finds a shorter audio.
     */
    private int limitFadeInOutTime = 5;

    private void updateFadeInText(View view, TextView textView) {
        textView.setText(String.valueOf((int) raFadeIn.getCurrent()));
        // Both values are sent together on each change, so changing fade-in keeps the current
        // fade-out and the reverse.
        mMusic.setFadeInOut(raFadeIn.getCurrent(),raFadeOut.getCurrent());
        synAudioBuild();
    }

    private void updateFadeOutText(View view, TextView textView) {
        textView.setText(String.valueOf((int) raFadeOut.getCurrent()));
        mMusic.setFadeInOut(raFadeIn.getCurrent(),raFadeOut.getCurrent());
        synAudioBuild();
    }

    private void initRaView() {
        // getDurations is assigned to a long, so this is integer division: 3500 gives 3 and 800
        // gives 0.
        final long duration = (mAudio.getDurations() / 1000);
        // Only durations under 5 lower the limit. 3500 gives a limit of 3, 800 is raised to 1, and
        // 12000 keeps 5.
        if (duration < 5) {
            limitFadeInOutTime = (int) (duration);
            if (limitFadeInOutTime < 1) {
                limitFadeInOutTime = 1;
            }
        }

        raFadeIn = $(R.id.raFadeIn);
        raFadeIn
                .setTotal(limitFadeInOutTime)
                .setCurrent(1)
                .setChangeRange(1)
                .setTvText("1")
                .setMax(limitFadeInOutTime)
                .setMin(1)
                .setRaClickListener(this::updateFadeInText);

        raFadeOut = $(R.id.raFadeOut);
        raFadeOut
                .setTotal(limitFadeInOutTime)
                .setCurrent(1)
                .setChangeRange(1)
                .setTvText("1")
                .setMin(1)
                .setMax(limitFadeInOutTime)
                .setRaClickListener(this::updateFadeOutText);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn) {
            // Re-applies the stepper values before processing, so the defaults of 1 are used even
            // when neither stepper was touched.
            mMusic.setFadeInOut(raFadeIn.getCurrent(), raFadeOut.getCurrent());
            btnNextStep(FILE_NAME, getString(R.string.sdk_processing), getString(R.string.sdk_processing_now));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fade_inout);
        initCommonView();
        // Stops setup once the activity is finishing, so initRaView never reads mAudio's duration
        // in that state.
        if (isFinishing()) {
            return;
        }
        setTopTitle(Configs.getAudioFileName(20003));
        initRaView();
        SDKApplication.getSdkApplication().addActivity(this);
    }

}
