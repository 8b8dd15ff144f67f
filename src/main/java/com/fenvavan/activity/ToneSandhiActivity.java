/*
 * Lets the user change the playback speed and pitch of one audio item passed in the launching
 * intent, preview it, and export the result as an MP3 file. initData loads the item into a
 * VirtualAudio engine and records its length, and initView wires the seek bars and buttons to the
 * shared fields sonicSpeed, tone, playTime, second and speedSecond. Speed changes go through
 * speedPlay, which rebuilds the engine and resumes at the same fraction of the track saved in
 * time. Pitch changes apply a custom music filter with the 0..1 tone value. Saving exports to a
 * temp file, moves it into the audio folder, registers it and returns its path as the activity
 * result.
 */
package com.fenvavan.activity;

import static com.alvaza.models.MusicFilterType.MUSIC_FILTER_CUSTOM;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.entity.Audio;
import com.fenvavan.util.AudioUtils;
import com.fenvavan.util.FileUtils;
import com.fenvavan.view.TextStrongView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.PlayerControl.PlayerListener;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.alvaza.utils.Log;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@Deprecated
public class ToneSandhiActivity extends BaseActivity implements OnClickListener {

    private String TAG = "ToneSandhiActivity";
    /**
     * Item received under the "TONESANDHI" extra; its URL is the source path and its display name
     * is shown in tvName.
     */
    private Audio mAudio;

    private Music mMusic;
    private VirtualAudio mVirtualAudio;

    private Toolbar toneSandhiToolbar;
    private ImageView ivToneSandhiHelp;

    private TextStrongView tvPreservation;
    private TextView tvToneSandhiTitle;
    private String audioPath;
    private ImageView ivPlay;
    private ImageView ivPlayAnim;
    private TextView tvName;
    private TextView tvPlayTime;
    private SeekBar seekbarPlayTime;
    private TextView tvTotalTime;
    private TextView tvSonicSpeed;
    private TextView tvTone;
    private ImageView ivReduceSonicSpeed;
    private ImageView ivAddSonicSpeed;
    private ImageView ivReduceTone;
    private ImageView ivAddTone;
    private SeekBar skSonicSpeed;
    private SeekBar skTone;
    /**
     * Current playback rate, kept between 0.5 and 2.0 by the buttons and the speed bar mapping.
     */
    private float sonicSpeed = 1.0f;
    /**
     * Playback position as a fraction 0..1 of speedSecond, saved just before a speed change so
     * speedPlay can resume at the same relative point.
     */
    private float time;
    /**
     * Track length in whole seconds at normal speed; never changes after initData.
     */
    private int second;
    /**
     * Track length in whole seconds at the current speed, i.e. second / sonicSpeed.
     */
    private int speedSecond;
    /**
     * Current or scrubbed position in whole seconds on the speed-scaled timeline.
     */
    private int playTime;
    private DecimalFormat df;
    private final float DEFAULT_PITCH = 0.5f;
    /**
     * Pitch as a 0..1 fraction of the tone bar, starting at the midpoint.
     */
    private float tone = DEFAULT_PITCH;

    private void initData() {
        mAudio = getIntent().getParcelableExtra("TONESANDHI");
        audioPath = mAudio.getUrl();
        mVirtualAudio = new VirtualAudio(this);
        try {
            // If addMusic throws or returns null, mMusic stays null and the finally block finishes
            // the activity and returns before build is reached.
            mMusic = mVirtualAudio.addMusic(audioPath);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        } finally {
            if (mMusic == null) {
                finish();
                return;
            }
        }
        mVirtualAudio.build();
        // sonicSpeed is still 1.0 here, so both values start as the engine duration in seconds,
        // truncated; for example, a length of 95.7 gives 95.
        speedSecond = second = (int) (mVirtualAudio.getDuration() * 1.0 / sonicSpeed);
        mVirtualAudio.setOnPlaybackListener(new PlayerListener() {
            @Override
            public void onPlayerCompletion() {

            }

            @Override
            public void onPlayerPrepared() {

            }

            @Override
            public void onGetCurrentPosition(float currentPlayPos) {
                // Keeps playTime in step with playback so the play button and seek bar resume from
                // here.
                playTime = (int) currentPlayPos;
                tvPlayTime.setText(times(currentPlayPos));
                // Maps seconds to the 0..10000 bar scale; for example, 40 s of an 80 s speedSecond
                // gives 5000.
                seekbarPlayTime.setProgress((int) (1.0f * playTime / speedSecond * 10000));
            }
        });
    }

    private void initTitle() {
        toneSandhiToolbar = findViewById(R.id.audioToolbar);
        toneSandhiToolbar.setNavigationIcon(R.drawable.icon_audio_back);
        ivToneSandhiHelp = findViewById(R.id.ivAudioHelp);
        ivToneSandhiHelp.setVisibility(View.GONE);
        tvPreservation = (TextStrongView) findViewById(R.id.tvPreservation);
        tvPreservation.setOnClickListener(this);
        tvPreservation.setVisibility(View.VISIBLE);
        tvToneSandhiTitle = (TextView) findViewById(R.id.tv_audio_title);
        tvToneSandhiTitle.setText(R.string.tone_sandhi);
        // Leaving through the navigation icon also cancels any export still running.
        toneSandhiToolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                if (mVirtualAudio != null) {
                    mVirtualAudio.cancelExport();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        // One decimal place with at least one integer digit, so 1.5 shows as "1.5" and 0.5 as
        // "0.5".
        df = new DecimalFormat("##0.0");
        ivPlayAnim = findViewById(R.id.ivPlayAnim);
        tvName = findViewById(R.id.tvName);
        tvName.setText(mAudio.getDisplay_name());
        ivPlay = findViewById(R.id.ivPlay);
        tvPlayTime = findViewById(R.id.tvPlayTime);
        tvTotalTime = findViewById(R.id.tvTotalTime);
        // Needs initData to have run first, because second is set there.
        tvTotalTime.setText(times(second));
        tvSonicSpeed = findViewById(R.id.tvSonicSpeed);
        tvTone = findViewById(R.id.tvTone);
        ivReduceSonicSpeed = findViewById(R.id.ivReduceSonicSpeed);
        ivAddSonicSpeed = findViewById(R.id.ivAddSonicSpeed);
        ivReduceTone = findViewById(R.id.ivReduceTone);
        ivAddTone = findViewById(R.id.ivAddTone);

        ivPlay.setOnClickListener(this);
        tvPlayTime.setOnClickListener(this);
        tvTotalTime.setOnClickListener(this);
        tvSonicSpeed.setOnClickListener(this);
        tvTone.setOnClickListener(this);
        ivReduceSonicSpeed.setOnClickListener(this);
        ivAddSonicSpeed.setOnClickListener(this);
        ivReduceTone.setOnClickListener(this);
        ivAddTone.setOnClickListener(this);

        seekbarPlayTime = findViewById(R.id.seekbarPlayTime);
        seekbarPlayTime.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking waits until the thumb is released, then jumps to the playTime set by
                // onProgressChanged and starts playing.
                mVirtualAudio.seekTo(playTime);
                mVirtualAudio.start();
                ivPlay.setImageResource(R.drawable.icon_stop_white);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts the bar back to seconds; for example, progress 5000 with speedSecond 80
                // gives 40. Only the label updates while dragging.
                playTime = (int) (progress * 1.0f / 10000 * speedSecond);
                tvPlayTime.setText(times(playTime));
            }
        });
        skSonicSpeed = findViewById(R.id.skSonicSpeed);
        skSonicSpeed.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // speedPlay applies the speed again, rebuilds the engine and restarts playback.
                mMusic.setSpeed(sonicSpeed);
                speedPlay();
                ivPlay.setImageResource(R.drawable.icon_stop_white);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Captured at drag start, before onProgressChanged changes speedSecond, so the
                // fraction refers to the old timeline.
                time = (float) (playTime * 1.0 / speedSecond);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every change, including setProgress calls from speedPlay. For that
                // reason speedPlay starts playback only after moving this bar.
                mVirtualAudio.stop();
                mMusic.getSpeed();
                if (fromUser) {
                    // 2500 is normal speed; above maps up to 2x, below down to 0.5x
                    if (progress == 2500) {
                        sonicSpeed = 1.0f;
                    }
                    if (progress > 2500) {
                        // For example, progress 6250 gives 1 + 3750/7500 = 1.5.
                        sonicSpeed = (float) (1.0 + (progress - 2500) * 1.0 / 7500.0);
                    }
                    if (progress < 2500) {
                        // For example, progress 1250 gives 1 - 1250/5000 = 0.75.
                        sonicSpeed = (float) (1.0 - (2500 - progress) * 1.0 / 5000.0);
                    }
                    // Shows the scaled length while dragging; for example, 120 s at x1.5 gives 80
                    // and the label "1:20".
                    speedSecond = (int) (second * 1.0 / sonicSpeed);
                    tvTotalTime.setText(times(speedSecond));
                    tvSonicSpeed.setText("x" + df.format(sonicSpeed));
                }
            }
        });

        skTone = findViewById(R.id.skTone);
        skTone.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    setValue(progress);
                    // Only drags apply the filter here. The tone buttons move this bar with
                    // fromUser false and apply the filter themselves.
                    mVirtualAudio.setMusicFilter(MUSIC_FILTER_CUSTOM, tone);
                }
            }
        });

        // With the default tone of 0.5 and a bar max of 100, this gives progress 50 and a label of
        // "0.0". No filter is applied at startup because fromUser is false.
        final int progress = (int) (tone * skTone.getMax());
        skTone.setProgress(progress);
        setValue(progress);
    }

    /**
     * Derives tone from the bar position rather than the reverse, so tone always matches a
     * whole-step bar position.
     */
    private void setValue(int progress) {
        tone = progress * 1.f / skTone.getMax();
        // Shows pitch on a -1..1 scale, where 0 is unchanged; for example, tone 0.75 shows as
        // "0.5".
        final float v = tone * 2 - 1;
        tvTone.setText(df.format(v));
    }

    /**
     * Callers must set time first; the seek target is the new speedSecond multiplied by that
     * fraction.
     */
    private void speedPlay() {
        speedSecond = (int) (second * 1.0 / sonicSpeed);
        tvSonicSpeed.setText("x" + df.format(sonicSpeed));
        mMusic.setSpeed(sonicSpeed);
        // This matches the drag mapping: x0.5 gives 0, x1.0 gives 2500 and x2.0 gives 10000.
        // Programmatic progress reports fromUser false, so sonicSpeed is not recomputed, but the
        // listener still stops playback.
        skSonicSpeed.setProgress(Math.round(sonicSpeed >= 1.0f
                ? 2500 + (sonicSpeed - 1.0f) * 7500 : 2500 - (1.0f - sonicSpeed) * 5000));
        // The engine is cleared and built again from mMusic, which now carries the new speed,
        // before it seeks and starts. For example, time 0.5 with second 120 at x2.0 seeks to 30.
        try {
            mVirtualAudio.cleanUp();
            mVirtualAudio.addMusic(mMusic);
            mVirtualAudio.build();
            mVirtualAudio.seekTo(speedSecond * time);
            // Replaces the estimate from speedSecond with the rebuilt engine's own duration.
            tvTotalTime.setText(times(mVirtualAudio.getDuration()));
            mVirtualAudio.start();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }

        // Attaches the same position handler as initData after the rebuild, so the bar now scales
        // by the new speedSecond.
        mVirtualAudio.setOnPlaybackListener(new PlayerListener() {
            @Override
            public void onPlayerCompletion() {

            }

            @Override
            public void onPlayerPrepared() {

            }

            @Override
            public void onGetCurrentPosition(float currentPlayPos) {
                playTime = (int) currentPlayPos;
                tvPlayTime.setText(times(currentPlayPos));
                seekbarPlayTime.setProgress((int) (1.0f * playTime / speedSecond * 10000));
            }
        });
    }

    /**
     * Treats the value as elapsed seconds from the epoch in UTC, so the formatted time is a
     * duration. For example, 75.6 gives "1:15". Because "m" is minutes within the hour, 3700 gives
     * "1:40".
     */
    private String times(float second) {
        SimpleDateFormat format = new SimpleDateFormat("m:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date((long) (second * 1000.0f)));
    }

    /**
     * Created in onExportStart and set to null once progress reaches max, so later callbacks skip
     * it.
     */
    private ProgressDialog horizontalProgressDialog;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivPlay) {
            // Play toggles; resuming seeks to playTime, the last reported or scrubbed position.
            if (mVirtualAudio.isPlaying()) {
                mVirtualAudio.stop();
                ivPlay.setImageResource(R.drawable.icon_play_white);
            } else {
                mVirtualAudio.seekTo(playTime);
                mVirtualAudio.start();
                ivPlay.setImageResource(R.drawable.icon_stop_white);
            }
        } else if (id == R.id.ivReduceSonicSpeed) {
            // Acts only when the speed is already in 0.5..2. The step is then clamped back into
            // that range; for example, 2.0 + 0.1 becomes 2.0.
            if (0.5 <= sonicSpeed && sonicSpeed <= 2) {
                time = (float) (playTime * 1.0 / speedSecond);
                // The compound assignment narrows the double result back to float.
                sonicSpeed -= 0.1;
                if (sonicSpeed > 2) {
                    sonicSpeed = 2;
                }
                if (sonicSpeed < 0.5) {
                    sonicSpeed = 0.5f;
                }
                speedPlay();
            }
        } else if (id == R.id.ivAddSonicSpeed) {
            if (0.5 <= sonicSpeed && sonicSpeed <= 2) {
                time = (float) (playTime * 1.0 / speedSecond);
                sonicSpeed += 0.1;
                if (sonicSpeed > 2) {
                    sonicSpeed = 2;
                }
                if (sonicSpeed < 0.5) {
                    sonicSpeed = 0.5f;
                }
                speedPlay();
            }
        } else if (id == R.id.ivReduceTone) {
            // Steps pitch by 0.05 within 0..1. The truncated progress is fed back through
            // setValue, so tone snaps to the bar's resolution; with max 100, 0.5 becomes 0.55 and
            // progress 55.
            tone = Math.max(0, tone - 0.05f);
            final int progress = (int) (skTone.getMax() * tone);
            setValue(progress);
            skTone.setProgress(progress);
            mVirtualAudio.setMusicFilter(MUSIC_FILTER_CUSTOM, tone);
        } else if (id == R.id.ivAddTone) {
            tone = Math.min(1, tone + 0.05f);
            final int progress = (int) (skTone.getMax() * tone);
            setValue(progress);
            skTone.setProgress(progress);
            mVirtualAudio.setMusicFilter(MUSIC_FILTER_CUSTOM, tone);
        } else if (id == R.id.tvPreservation) {
            // Preview playback is stopped before the engine is reset for export.
            if (mVirtualAudio != null) {
                ivPlay.setImageResource(R.drawable.icon_play_white);
                mVirtualAudio.stop();
            }
            titleName = getString(R.string.audio_increase_decrease);
            title = ProgressDialogTitle(titleName);
            // Temp output is moved into the audio folder on success and deleted on failure.
            String mOutFilePath = FileUtils.getTempFileNameForSdcard("audio_tone_sandhi", "mp3");
            AudioConfig config = new AudioConfig();
            config.setAudioEncodingParameters(2, 44100, 128000);
            // The engine is reset and given mMusic again, so the export uses the speed last set on
            // it.
            mVirtualAudio.reset();
            try {
                mVirtualAudio.addMusic(mMusic);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            mVirtualAudio.export(this, mOutFilePath, config, new ExportListener() {
                @Override
                public void onExportStart() {
                    // Keeps the screen on for the length of the export; onExportEnd clears the
                    // flag whatever the result.
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // Reset so onExportEnd can tell whether any progress arrived before a failure.
                    exportProgress = 0;
                    horizontalProgressDialog = new ProgressDialog(ToneSandhiActivity.this);
                    horizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    horizontalProgressDialog.setCustomTitle(title);
                    horizontalProgressDialog.setTitle(R.string.crop);
                    horizontalProgressDialog.setMessage(getString(R.string.toneing));
                    // Back and outside touches cannot dismiss the dialog, so the Cancel button is
                    // the only way to stop the export from it.
                    horizontalProgressDialog.setCancelable(false);
                    horizontalProgressDialog.setCancelable(false);
                    horizontalProgressDialog.setCanceledOnTouchOutside(false);
                    horizontalProgressDialog
                            .setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @SensorsDataInstrumented
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mVirtualAudio.cancelExport();
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }
                                    });
                    if (!horizontalProgressDialog.isShowing()) {
                        horizontalProgressDialog.show();
                    }
                }

                @Override
                public void onExportEnd(int result, int what, String outputPath) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // Any result at or above RESULT_SUCCESS counts as success.
                    if (result >= BaseVirtual.RESULT_SUCCESS) {
                        gotoNext(mOutFilePath);
                        // The file is stored and opened in MyAudioActivity only if both the move
                        // and storeMusicInfo succeed. After a successful move the result is set
                        // again to the moved file's path.
                        if (FileUtils.moveFile(mOutFilePath, FileUtils.getAudioPath())) {
                            final String storePath =
                                    FileUtils.getAudioPath() + File.separator + new File(mOutFilePath).getName();
                            gotoNext(storePath);
                            if (AudioUtils.storeMusicInfo(ToneSandhiActivity.this, storePath, null)) {
                                Intent intent = new Intent(ToneSandhiActivity.this, MyAudioActivity.class);
                                intent.putExtra("path", storePath);
                                startActivityForResult(intent, 669);
                                finish();
                            } else {
                                Log.d(TAG, TAG + "文件保存不成功");
                            }
                        }
                    } else {
                        if (horizontalProgressDialog != null) {
                            horizontalProgressDialog.dismiss();
                            // The failure toast appears only if no progress was ever reported. If
                            // the dialog was already cleared at max progress, no dismiss or toast
                            // happens here.
                            if (exportProgress == 0) {
                                onToast(titleName + getString(R.string.failed));
                            }
                        }
                        // The partial output file is removed on every failure.
                        com.fenvavan.util.FileUtils.deleteAll(mOutFilePath);
                    }
                }

                @Override
                public boolean onExporting(int progress, int max) {
                    // Mirrors the engine's progress into the dialog, whose max is updated on each
                    // call.
                    exportProgress = progress;
                    if (horizontalProgressDialog != null) {
                        horizontalProgressDialog.setMax(max);
                        horizontalProgressDialog.setProgress(progress);
                        // At completion the dialog is dismissed and the field is set to null. If
                        // dismissing throws, the export is cancelled, and the finally block sets
                        // the field to null in both cases.
                        if (progress == max && horizontalProgressDialog != null) {
                            try {
                                if (horizontalProgressDialog != null && horizontalProgressDialog.isShowing()) {
                                    horizontalProgressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                mVirtualAudio.cancelExport();
                            } finally {
                                horizontalProgressDialog = null;
                            }
                        }
                    }
                    return true;
                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Label for the export title view and for the failure toast.
     */
    private String titleName;
    private TextView title;

    /**
     * Builds a centered 18sp black title with 10px padding for the export dialog.
     */
    private TextView ProgressDialogTitle(String string) {
        TextView textView = new TextView(this);
        textView.setText(string);
        textView.setPadding(10, 10, 10, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.md_black_color_code));
        textView.setTextSize(18);
        return textView;
    }

    /**
     * Last progress reported by onExporting.
     */
    private int exportProgress = 0;

    /**
     * Puts path under "edit_result", sets RESULT_OK and finishes the activity.
     */
    private void gotoNext(String path) {
        Intent intent = new Intent();
        intent.putExtra("edit_result", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tone_sandhi);
        // Keeps the layout left-to-right in right-to-left locales; setLayoutDirection exists only
        // from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Order matters: initView reads mAudio and second, which initData sets.
        initData();
        initTitle();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVirtualAudio != null) {
            mVirtualAudio.stop();
            mVirtualAudio.cleanUp();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen pauses the preview and shows the play icon; playback resumes only
        // through the play button or a seek.
        if (mVirtualAudio != null) {
            ivPlay.setImageResource(R.drawable.icon_play_white);
            mVirtualAudio.stop();
        }
    }
}
