/*
 * Shows one audio file's name, size, duration, waveform and a player, and lets the user pick a
 * compression strength and start compressing it. The Audio passed in the intent goes to a view
 * model created by a factory. The view model's LiveData streams then drive the screen: audio info,
 * size previews, toasts, free-limit failures, progress start, update and end, and the final
 * result. That result goes to a listener held by the application-scoped ApplicationViewModel.
 * While mProgressDialog is non-null, a run is in progress, and info and preview updates leave the
 * text fields unchanged.
 */
package com.fenvavan.solnero.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.alert.ProgressDialog;
import com.fenvavan.solnero.base.BaseTitleActivity;
import com.fenvavan.solnero.data.DataResult;
import com.fenvavan.solnero.data.result.EditorResult;
import com.fenvavan.solnero.libs.module.StateTipsBox;
import com.fenvavan.solnero.utils.Configs;
import com.fenvavan.solnero.utils.DateFormatUtil;
import com.fenvavan.solnero.vm.ApplicationViewModel;
import com.fenvavan.solnero.vm.AudioCompressionViewModel;
import com.fenvavan.solnero.widget.AudioPlayerView;
import com.fenvavan.view.soundview.AudioWaveDataUtils;
import com.fenvavan.view.soundview.MusicSpectrumBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.models.VideoConfig;

public class AudioCompressionActivity extends BaseTitleActivity {

    /**
     * Intent key for the Audio parcelable; start writes it and initViewModel reads it back with
     * the same key.
     */
    public static String EXTRA_AUDIO = "音频压缩";
    private SeekBar mStrengthSeekBar;

    private MusicSpectrumBar mSoundWaveView;
    private AudioPlayerView mAudioPlayer;

    private TextView mFileNameText;
    private TextView mCompressionEndTimeText;

    private TextView mCompressionResultSizeText;
    private TextView mCompressionFractionText;
    private TextView mFileSizeText;

    private AudioCompressionViewModel mAudioCompressionViewModel;
    /**
     * Non-null only between onStartCompression and either onResultCompression or the dialog's
     * cancel, which both reset it to null.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Refers to the same dialog that createProgressDialog builds; cancelling clears both
     * references together.
     */
    ProgressDialog dialogs;
    /**
     * Forwards the view model's compression result to the listener on the application-scoped
     * ApplicationViewModel; if no listener is registered, the result is dropped.
     */
    private void deliverEditorResult(DataResult dataResult) {
        EditorResult.EditorResultListener editorResultListener = getApplicationScopeViewModel(ApplicationViewModel.class).getEditorResultListener();
        if (editorResultListener != null) {
            editorResultListener.onResult(dataResult);
        }
    }

    private void showAudioInfoOnPost(AudioCompressionViewModel.BaseAudioViewModel baseAudioViewModel) {
        this.showAudioInfo(baseAudioViewModel);
    }

    /**
     * Posting through the file-name view queues showAudioInfo on the UI thread's message queue
     * rather than running it inside the observer call.
     */
    private void postAudioInfo(AudioCompressionViewModel.BaseAudioViewModel baseAudioViewModel) {
        mFileNameText.post(() -> showAudioInfoOnPost(baseAudioViewModel));
    }

    private void showFreeLimitToast(Integer freeLimit) {
        toastCenter("该功能已经超过免费使用次数" + freeLimit);
    }

    /**
     * Preview sizes are ignored while the compression dialog is showing, so the texts keep their
     * last values during a run.
     */
    private void compressionPreview(AudioCompressionViewModel.CompressionPreview compressionPreview) {
        if (mProgressDialog == null) {
            this.mCompressionResultSizeText.setText(compressionPreview.getSize());
            this.mCompressionFractionText.setText(compressionPreview.getFraction());
        }
    }


    /**
     * On cancel, both dialog references are cleared, the view model is told to stop, and an error
     * tip is shown anchored at the file-size text; closing after a normal end happens in
     * onResultCompression instead.
     */
    private ProgressDialog createProgressDialog() {
        dialogs = new ProgressDialog(this, new ProgressDialog.OnProgressListener() {
            @Override
            public void onFinish() {
            }

            // 关闭压缩弹窗调用
            @Override
            public void onCancel() {
                dialogs = null;
                mProgressDialog = null;
                mAudioCompressionViewModel.cancelCompression();
                new StateTipsBox(mFileSizeText).setMode(-323042).setTipsText(getString(R.string.error_text)).start();

            }
        });
        return dialogs;
    }

    public static void start(Activity activity, Audio audio) {
        Intent intent = new Intent(activity, AudioCompressionActivity.class);
        intent.putExtra(EXTRA_AUDIO, audio);
        activity.startActivity(intent);
    }

    /**
     * The multiplication by 1.0f forces float division; with progress 3000 and max 10000 this
     * yields 0.3 instead of the integer result 0.
     */
    private float getCompressionFraction() {
        return (mStrengthSeekBar.getProgress() * 1.0f) / mStrengthSeekBar.getMax();
    }

    /**
     * Uses the seek bar's current position, which the listener has raised to the view model
     * minimum whenever the user dragged below it.
     */
    private void executeCompressionTask() {
        mAudioCompressionViewModel.compression(getCompressionFraction());
    }

    private void initStrengthSeekBar() {
        this.mStrengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    int minValueCompression = mAudioCompressionViewModel.getMinValueCompression();
                    // A value at or below the minimum is raised to it. With a minimum of 2500 and
                    // max 10000, a drag to 500 snaps to 2500 and previews fraction 0.25.
                    if (progress <= minValueCompression) {
                        progress = minValueCompression;
                        mStrengthSeekBar.setProgress(progress);
                    }
                    // The fraction comes from the possibly raised progress; the view model answers
                    // through getCompressionPreview, which fills the size and fraction texts.
                    float fraction = (float) progress / (float) seekBar.getMax();
                    mAudioCompressionViewModel.calculateResultSize(fraction);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    private void initViewModel() {
        // The factory hands the Audio and a new VideoConfig to the view model; ViewModelProvider
        // returns the existing instance when this activity is recreated.
        Audio audio = (Audio) getIntent().getParcelableExtra(EXTRA_AUDIO);
        mAudioCompressionViewModel = new ViewModelProvider(this,
                new AudioCompressionViewModel.AudioCompressionViewModelFactory(getApplication(),
                        audio, new VideoConfig())).
                get(AudioCompressionViewModel.class);
        // Registering the view model as a lifecycle observer lets it receive this activity's
        // lifecycle events.
        this.getLifecycle().addObserver(mAudioCompressionViewModel);
        mAudioCompressionViewModel.getAudioObserver().observe(
                this, baseAudioViewModel -> postAudioInfo(baseAudioViewModel)
        );

        mAudioCompressionViewModel.getFunctionFailedObserver().observe(
                this, freeLimit -> showFreeLimitToast(freeLimit)
        );

        mAudioCompressionViewModel.getCompressionResult().observe(
                this, dataResult -> deliverEditorResult(dataResult)
        );

        mAudioCompressionViewModel.getCompressionPreview().observe(this, compressionPreview -> {
            AudioCompressionActivity.this.compressionPreview(compressionPreview);
        });

        // The three progress streams form one sequence: start opens the dialog, progressing
        // updates it, and end closes it and may navigate.
        mAudioCompressionViewModel.getProgressUiViewModel().getProgressStartObserver().observe(this,
                integer -> AudioCompressionActivity.this.onStartCompression(integer));
        mAudioCompressionViewModel.getProgressUiViewModel().getProgressingObserver().observe(this,
                integerIntegerPair -> AudioCompressionActivity.this.onUpdateCompressionProgress(integerIntegerPair));
        mAudioCompressionViewModel.getProgressUiViewModel().getProgressEndObserver().observe(this,
                aBoolean -> AudioCompressionActivity.this.onResultCompression(aBoolean));
        mAudioCompressionViewModel.getToastObserver().observe(this, aString -> AudioCompressionActivity.this.toastCenter(aString));
    }

    @SensorsDataInstrumented
    private void onNextButtonClick(View view) {
        executeCompressionTask();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Keep-screen-on is cleared and the dialog dismissed whatever the outcome; only a true result
     * opens the file library.
     */
    private void onResultCompression(Boolean aBoolean) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (aBoolean) {
            FileLibraryActivity.newInstance(this);
        }
    }

    /**
     * Pauses playback and keeps the screen on for the duration of the job; an existing dialog is
     * reused rather than replaced.
     */
    private void onStartCompression(Integer jobId) {
        mAudioPlayer.pause();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mProgressDialog == null) {
            mProgressDialog = createProgressDialog();
        }
        mProgressDialog.show();
    }

    private void onUpdateCompressionProgress(Pair<Integer, Integer> integerIntegerPair) {
        if (mProgressDialog != null) {
            mProgressDialog.setProgress(integerIntegerPair.first / integerIntegerPair.second);
        }
    }

    /**
     * The player is bound to this activity's lifecycle before setup; both listener callbacks are
     * left empty.
     */
    private void setupAudioPlayer(String audioPath) {
        mAudioPlayer.setLifecycleOwner(this);
        mAudioPlayer.setup(audioPath);
        mAudioPlayer.setPlayerListener(new AudioPlayerView.AudioPlayerListenerAdapter() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onProgressChanged(int currentPosition, int maxPosition) {
                // 播放器得到当前的播放的位置
            }
        });
    }

    /**
     * Text fields are filled only when no compression dialog is up, while the waveform, player
     * setup and disabled-file toast always run; the result-size text starts at the original size
     * until a preview arrives.
     */
    private void showAudioInfo(AudioCompressionViewModel.BaseAudioViewModel audioInfo) {
        if (mProgressDialog == null) {
            mFileNameText.setText(audioInfo.getFileName());
            mFileSizeText.setText(audioInfo.getFileSize());
            mCompressionResultSizeText.setText(audioInfo.getFileSize());
            mCompressionEndTimeText.setText(DateFormatUtil.formatAudioTime(audioInfo.getDuration()));
        }
        // Wave data is computed from the file's URL and duration and handed to the spectrum bar's
        // setDatas.
        AudioWaveDataUtils.getWave(audioInfo.getUrl(), audioInfo.getDuration(), mSoundWaveView::setDatas);
        setupAudioPlayer(audioInfo.getUrl());
        showDisableCompression(audioInfo.isEnableCompression());
    }

    private void showDisableCompression(boolean enableCompression) {
        if (!enableCompression) {
            toastCenter(getString(R.string.audio_compression_file_disable));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_compression;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitle(Configs.getAudioFileName(20005));
        enableBack(true);
        SDKApplication.getSdkApplication().addActivity(this);

        mFileNameText = this.findViewById(R.id.audio_compression_tv_file_name);
        mCompressionEndTimeText = this.findViewById(R.id.audio_compression_tv_end_time);
        mCompressionResultSizeText = this.findViewById(R.id.audio_compression_tv_result_size);
        mCompressionFractionText = this.findViewById(R.id.audio_compression_tv_strength_fraction);
        mFileSizeText = this.findViewById(R.id.audio_compression_tv_file_size);
        mAudioPlayer = this.findViewById(R.id.audio_compression_audio_player);
        mStrengthSeekBar = this.findViewById(R.id.audio_compression_seekbar_strength);
        mSoundWaveView = this.findViewById(R.id.audio_compression_sound_wave_view);
        Button nextButton = this.findViewById(R.id.audio_compression_btn_next);

        // All views are looked up first, because the seek bar listener and the view model
        // observers set up next write to these fields.
        nextButton.setOnClickListener(view -> onNextButtonClick(view));
        initStrengthSeekBar();
        initViewModel();
    }
}
