/*
 * Sets up a screen for changing the speed and pitch of the loaded audio. Each setting has a seek
 * bar and a stepper view. The seek bar listeners are the one place where progress becomes a value
 * and its label. The stepper callbacks turn their value back into progress and set it, which runs
 * those listeners again. Speed goes to mViewModel when a drag ends, and pitch goes to mMusic's
 * custom filter on every progress change. The button then processes the result under the name for
 * key 20002.
 */
package com.fenvavan.solnero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvavan.R;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.utils.AccuracyCalUtils;
import com.fenvavan.solnero.utils.Configs;
import com.fenvavan.view.button.ReduceAddView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.models.MusicFilterType;

import java.util.Locale;

/**
 * 变调变速
 */
public class PitchShiftActivity extends BasePlayActivity {
    private ReduceAddView raSpeed, raTone;
    private SeekBar seekBar_speed, seekBar_tone;
    /**
     * Last speed worked out from the speed seek bar; 1.00 matches the initial progress of 10.
     */
    private float mSpeed = 1.00f;

    private static String FILE_NAME = Configs.getAudioFileName(20002);

    /**
     * 更新变速 UI
     */
    private void updateSpeedView(View view, TextView textView) {
        textView.setText(String.format(Locale.getDefault(), "%.2fx", raSpeed.getCurrent()));
        // Reverses the seek bar formula progress*0.05+0.5: a stepper value of 1.50 gives
        // (1.50-0.5)/0.05 = 20.
        int progress = (int) AccuracyCalUtils.div(AccuracyCalUtils.sub( raSpeed.getCurrent(),0.5f),0.05f);
        // Setting progress fires the seek bar listener when the value changes, which recomputes
        // mSpeed and the stepper label from the progress.
        seekBar_speed.setProgress(progress);
        mViewModel.setSpeed(mSpeed);
    }

    private void updateToneView(View view, TextView textView) {
        // Reverses tone = progress*0.5-12: -12 gives 0, 0 gives 24, +12 gives 48, and +3.5 gives
        // 31. The listener fired by setProgress then applies the filter.
        int progress = (int) ((raTone.getCurrent() / 0.5f) + 24);
        seekBar_tone.setProgress(progress);

        // Zero and positive values get an explicit plus, matching the seek bar labels, so 0 shows
        // "+0.0".
        textView.setText((raTone.getCurrent() >= 0 ? "+" : "") + String.format(Locale.getDefault(), "%.1f", raTone.getCurrent()));
    }

    private void initRaView() {

        // Thirty steps of 0.05 starting at 0.5 cover 0.50x to 2.00x, and progress 10 is 1.00x.
        seekBar_speed = $(R.id.seekBar_speed);
        seekBar_speed.setMax(30); // 最大进度
        seekBar_speed.setProgress(10);// 当前进度
        seekBar_speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 gives 0.50, 10 gives 1.00, and 30 gives 2.00; the stepper and its
                // label follow the bar.
                mSpeed = (progress * 0.05f) + 0.5f;
                raSpeed.setCurrent(mSpeed).setTvText(String.format(Locale.getDefault(), "%.2fx", mSpeed));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @SensorsDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Speed reaches the ViewModel only when a drag ends, not on each intermediate
                // step.
                mViewModel.setSpeed(mSpeed);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        raSpeed = $(R.id.raSpeed);
        raSpeed
                .setTotal(2.00f)
                .setCurrent(1.00f)
                .setChangeRange(0.05f)
                .setTvText("1.00x")
                .setMax(2.00f)
                .setMin(0.5f)
                .setRaClickListener(this::updateSpeedView);


        // Forty-eight half steps span -12 to +12, and progress 24 is the unchanged middle.
        seekBar_tone = $(R.id.seekBar_tone);
        seekBar_tone.setMax(48); // 最大进度
        seekBar_tone.setProgress(24);
        seekBar_tone.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress 30 gives 30*0.5-12 = 3.0, which is shown as "+3.0" and sent to the
                // filter as 3/24+0.5 = 0.625.
                float tone = (progress * 0.5f) - 12;
                raTone.setCurrent(tone);

                // Below 24 the tone is negative and the format already adds the minus sign. From
                // 24 up a plus is prefixed, so the middle reads "+0.0".
                if (progress < 24) {
                    raTone.setTvText(String.format(Locale.getDefault(), "%.1f", tone));
                } else {
                    raTone.setTvText(String.format(Locale.getDefault(), "+%.1f", tone));
                }

                // The filter takes 0..1 with 0.5 unchanged and 0.5 per octave, so -12..+12 maps
                // to 0..1: 0 stays unchanged and +12 is one octave up.
                mMusic.setMusicFilter(MusicFilterType.MUSIC_FILTER_CUSTOM, tone / 24f + 0.5f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @SensorsDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        raTone = $(R.id.raTone);
        // The stepper uses the same -12 to +12 range and 0.5 step as the seek bar, so every
        // stepper value lands on a whole progress step.
        raTone
                .setTotal(12)
                .setCurrent(0)
                .setChangeRange(0.5f)
                .setTvText("+0.0")
                .setMin(-12)
                .setMax(12)
                .setRaClickListener(this::updateToneView);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn) {
            btnNextStep(FILE_NAME, getString(R.string.sdk_processing), getString(R.string.sdk_processing_now));

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pitch_shift);
        initCommonView();
        setTopTitle(Configs.getAudioFileName(20002));
        initRaView();
        SDKApplication.getSdkApplication().addActivity(this);
    }

}
