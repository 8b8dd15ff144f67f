/*
 * Lets the user play an audio file, run noise reduction on it, trim the result to the range
 * selected on the original's player, and save it. The bottom button checks a pay strategy on an
 * I/O thread and then starts VoiceAcquire into a cache file. Its result is passed through
 * VirtualAudio, which exports the selected time range to another cache file; that file is then
 * loaded into the second player. A single StateTipsBox bar covers both stages: acquisition indexes
 * fill it first, and export progress is added on top of the last index. The right button runs a
 * second strategy check and moves the temporary file to an output file. Cancel and destroy stop
 * both stages and clear the cache.
 */
package com.fenvavan.solnero.activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.lifecycle.ViewModelProvider;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.libs.activity.BaseActivity;
import com.fenvavan.solnero.libs.manager.VoiceAcquire;
import com.fenvavan.solnero.libs.module.MediaPlayerView;
import com.fenvavan.solnero.libs.module.StateTipsBox;
import com.fenvavan.solnero.libs.tools.FilesUtils;
import com.fenvavan.solnero.utils.Configs;
import com.fenvavan.solnero.vm.ApplicationViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

public class AudioDropNoise extends BaseActivity implements
        SeekBar.OnSeekBarChangeListener,
        StateTipsBox.ProgressBoxCallback,
        MediaPlayerView.MediaPlayerCallback,
        VoiceAcquire.VoiceAcquireCallback {

    private final String TAG = "AudioDropNoise::";
    /**
     * _Code keys the title, the noise-reduction strategy check and the output file name; _Next
     * keys only the strategy check for saving.
     */
    private final int _Code = 20014, _Next = 200141;
    private MediaPlayerView dropNoiseAfter, dropNoiseFront;
    /**
     * _Min holds the last acquisition index from onEnd and is used as the offset for export
     * progress; _Max is the full bar length set in onStart.
     */
    int _Min, _Max;
    private Audio _Audio;
    private VoiceAcquire _VoiceAcquire;
    private String _OutPath;
    /**
     * Cache file of the trimmed export, read by onExportEnd, onComplete and finalizeOutput; it is
     * set to null when Section throws.
     */
    private String _TmpPath;
    /**
     * Set by onCancel and onDestroy so that onExporting returns false; onResult clears it before
     * each new export.
     */
    private boolean _isStop = false;
    private StateTipsBox box;
    private VirtualAudio virtualAudio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the Audio extra, the activity finishes before any layout is set.
        _Audio = getIntent().getExtras().get("AUDIO_DROP_NOISE") != null ? (Audio) getIntent().getExtras().get("AUDIO_DROP_NOISE") : null;
        if (_Audio == null) {
            finish();
            return;
        }
        setContentView(R.layout.audio_drop_noise);
        setTopTitle(Configs.setDefaultFileName().get(_Code));
        setLeftOnClickListener(view -> onBackClick(view));
        setButtonText("降噪处理");
        setTopRight(false);
        onInit();
    }

    private void onInit() {
        dropNoiseFront = findViewById(R.id.dropNoiseFront);
        // The front player loads the original; the after player starts with no title, no scope and
        // its seek bar disabled until an export succeeds.
        dropNoiseFront.VirtualAudioInit(_Audio.getUrl());
        dropNoiseFront.addCallback(this);

        dropNoiseAfter = findViewById(R.id.dropNoiseAfter);
        dropNoiseAfter.setShowTitle(false);
        dropNoiseAfter.setIsScope(false);
        dropNoiseAfter.addCallback(this);

        dropNoiseAfter.setSeekBarEnabled(false);

        //微剪辑用于后续执行操作
        virtualAudio = new VirtualAudio(this);
    }

    @Override
    public void onEnd(VoiceAcquire acquire, int index) {
        // Records where acquisition ended, so that export progress continues the bar from that
        // point.
        _Min = index;
    }

    @Override
    public void onProgress(VoiceAcquire acquire, int index) {
        box.setCurrentProgress(index);
    }

    /**
     * 导出片段的进度与结果回调<br>
     **/
    private final ExportListener sliceListener = new ExportListener() {
        @Override
        public void onExportStart() {
            // Reapplies the _Max that onStart computed, after the export begins.
            box.setMaxProgress(_Max);
        }

        @Override
        public boolean onExporting(int progress, int max) {
            // Export progress is offset by _Min so the bar continues from acquisition. For
            // example, _Min 800 plus progress 150 shows 950. Returning false once onCancel sets _isStop
            // aborts the export.
            box.setCurrentProgress(_Min + progress);
            return !_isStop;
        }

        @Override
        public void onExportEnd(int result, int what, String outputPath) {
            // The result player is loaded and the box closed only on a successful export with a
            // temporary path set.
            if (result >= BaseVirtual.RESULT_SUCCESS && !TextUtils.isEmpty(_TmpPath)) {
                dropNoiseAfter.VirtualAudioInit(_TmpPath);
                dropNoiseAfter.setSeekBarEnabled(true);
                box.close();
            }
        }
    };

    /**
     * <h2>Section</h2>
     * 获取片段<br>
     **/
    private void Section(String result) {
        // Copies the acquisition output as Music, and sets the range from the front player's left
        // time to duration times right progress; duration 60 and right progress 0.5 give an end of
        // 30. A second cleanUp leaves only the trimmed copy to export.
        if (virtualAudio != null)
            virtualAudio.cleanUp();
        try {
            AudioConfig config = new AudioConfig();
            config.setAudioEncodingParameters(2, 44100, 128000);
            Music music = virtualAudio.addMusic(result).copy();
            float min = dropNoiseFront.getLeftTime();
            float max = dropNoiseFront.getDuration() * dropNoiseFront.getRightProgress();
            virtualAudio.cleanUp();
            music.setTimeRange(min, max);
            virtualAudio.addMusic(music);
            // _TmpPath is assigned inline before export starts, so onExportEnd can already see it.
            virtualAudio.export(getContext(), _TmpPath = FilesUtils.CreateCacheFile(getContext(), FilesUtils.DefaultFileName(".mp3", -1, false)).getAbsolutePath(), config, sliceListener);
            virtualAudio.start();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            // A rejected argument leaves no temporary file, which makes onComplete return early.
            _TmpPath = null;
            box.close();
        }
    }

    @Override
    public void onResult(VoiceAcquire acquire, String result, ResultStatus status) {
        // Clearing the stop flag keeps an earlier cancel from aborting this new export.
        _isStop = false;
        Section(result);
    }

    @Override
    public void onStart(VoiceAcquire acquire, int index) {
        // The bar's maximum is the acquisition index plus 1000; an index of 800 gives 1800, and
        // export progress added onto _Min fills the rest.
        _Max = index + 1000;
        box.setMaxProgress(_Max);
    }

    /**
     * The stop flag is set before the export is stopped so that any further onExporting call
     * returns false; cached files are then removed.
     */
    @Override
    public void onCancel(StateTipsBox box) {
        if (_VoiceAcquire != null) {
            _VoiceAcquire.reset();
        }

        if (virtualAudio != null) {
            _isStop = true;
            virtualAudio.stop();
            virtualAudio.cancelExport();
            virtualAudio.reset();
        }
        FilesUtils.ClearCache(this);
    }

    @Override
    public void onConfirm(StateTipsBox box) {

    }

    @Override
    @SuppressLint("ResourceType")
    public void onComplete(StateTipsBox box) {
        // Acts only when the export produced a temporary file: the processing button is disabled
        // with a finished label, and the right key is shown for saving.
        if (_TmpPath == null) return;
        setButtonBackground(R.drawable.bg_normal_picking_file_btn_next);
        setButtonText("降噪处理已完成");
        setButtonEnabled(false);
        setTopRight(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        // A new box is created on every click, so each run attaches its callbacks to a fresh box.
        box = null;
        box = new StateTipsBox(getContext());
        // Both players are paused; the strategy check for _Code runs on the I/O scheduler, and its
        // answer reaches startVoiceAcquire on the main thread.
        if (view.equals(CLICK_BOTTOM_KEY) && virtualAudio != null) {
            dropNoiseFront.pause();
            dropNoiseAfter.pause();
            PayStrategy strategy = new ViewModelProvider(((SDKApplication) getApplication())).get(ApplicationViewModel.class).getStrategy(_Code);
            Single.create(new BasePlayActivity.DefaultSubscribe(strategy, _Code)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe((aBoolean, throwable) -> startVoiceAcquire(aBoolean, throwable));
        } else if (view.equals(CLICK_RIGHT_KEY)) {
            PayStrategy strategy = new ViewModelProvider(((SDKApplication) getApplication())).get(ApplicationViewModel.class).getStrategy(_Next);
            Single.create(new BasePlayActivity.DefaultSubscribe(strategy, _Next)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe((aBoolean, throwable) -> finalizeOutput(aBoolean, throwable));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * <h2>finalizeOutput</h2>
     * 完成并输出<br>
     **/
    private void finalizeOutput(Boolean aBoolean, Throwable throwable) throws Throwable {
        // Runs only when the strategy allowed it: the output file named with _Code receives the
        // moved temporary file, and the link is returned with a success status.
        if (Boolean.TRUE.equals(aBoolean)) {
            _OutPath = FilesUtils.CreateOutputFile(FilesUtils.DefaultFileName(".mp3", _Code)).getAbsolutePath();
            if (FilesUtils.MoveFile(_TmpPath, _OutPath)) {
                FilesUtils.DeleteFile(_TmpPath);
                FilesUtils.ReturnLink(this, _OutPath, _Code, new ResultStatus(1, true, ""));
            }
        }
    }

    /**
     * <h2>startVoiceAcquire</h2>
     * 开始降噪处理并显示进度框<br>
     **/
    private void startVoiceAcquire(Boolean o, Throwable throwable) throws Throwable {
        // When allowed, starts processing _Audio into a new cache mp3, with this activity
        // receiving the progress and result callbacks.
        if (Boolean.TRUE.equals(o)) {//初始化提示框
            try {
                _VoiceAcquire = new VoiceAcquire(getContext()).setDataSource(_Audio).addCallback(this).execute(FilesUtils.CreateCacheFile(getContext(), FilesUtils.DefaultFileName(".mp3", -1, false)).getAbsolutePath());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
                return;
            }
            // The box is shown only when starting acquisition did not throw.
            box.addCallback(this).setMode(-654613).setRightKey(false).start(this.getView());
        }
    }

    @Override
    protected void onDestroy() {
        // Releases acquisition and stops any export (setting the stop flag first), closes the box
        // and clears cached files.
        super.onDestroy();
        if (_VoiceAcquire != null) {
            _VoiceAcquire.release();
        }

        if (virtualAudio != null) {
            _isStop = true;
            virtualAudio.stop();
            virtualAudio.cancelExport();
            virtualAudio.reset();
        }

        if (box != null) {
            box.close();
        }
        FilesUtils.ClearCache(this);
    }

    @Override
    public void onItemDrag(MediaPlayerView mediaPlayerView, boolean isMove) {
        // Dragging one player's bar pauses the other player, so that only one plays.
        if (mediaPlayerView.equals(dropNoiseFront) && isMove) {
            dropNoiseAfter.pause();
        }
        if (mediaPlayerView.equals(dropNoiseAfter) && isMove) {
            dropNoiseFront.pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        dropNoiseFront.pause();
        dropNoiseAfter.pause();
    }

    @Override
    public void onItemClick(MediaPlayerView mediaPlayerView, View view) {
        // The result player refuses to play and shows a tip until processed audio is loaded;
        // otherwise, the front player is paused.
        if (mediaPlayerView.equals(dropNoiseFront)) {
            dropNoiseAfter.pause();
        } else {
            if (!mediaPlayerView.isLoads()) {
                mediaPlayerView.pause();
                new StateTipsBox(getView(), -323042).setTipsText("请进行降噪处理后进行操作").start();
                return;
            }
            dropNoiseFront.pause();
            mediaPlayerView.setSeekBarEnabled(mediaPlayerView.isLoads());
        }
    }

    @Override
    public void onCompletion(MediaPlayerView mediaPlayerView, MediaPlayer mediaPlayer, int status) {

    }

    @Override
    public void onPrepared(MediaPlayerView mediaPlayerView, MediaPlayer mediaPlayer, int status) {

    }

    @Override
    public void onError(MediaPlayerView mediaPlayerView) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        // Finishes the activity before the click is tracked.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
