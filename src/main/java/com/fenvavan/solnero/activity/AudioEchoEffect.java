/*
 * Lets the user pick an echo preset and hear it, then exports the processed audio as an mp3 once a
 * pay check passes. The intent extra is handed to the MediaPlayerView, which supplies the
 * VirtualAudio and Music objects used for both preview and export. A list selection passes that
 * preset's filter string to Music. The bottom button runs the pay check on an io thread and calls
 * startExport on the main thread. Export progress and the result flow through exportListener into
 * the current StateTipsBox, whose callbacks return the file or delete it.
 */
package com.fenvavan.solnero.activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.fenvavan.R;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.libs.activity.BaseActivity;
import com.fenvavan.solnero.libs.module.CheckListBox;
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
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import java.util.LinkedHashMap;
import java.util.Map;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 音频回声
 */
public class AudioEchoEffect extends BaseActivity implements
        StateTipsBox.ProgressBoxCallback,
        CheckListBox.ChoiceListBoxCallback {
    /**
     * Key for the output file name, the title lookup, the pay strategy and the result handed back.
     */
    private final int _Code = 20019;
    private Object _Object;
    private VirtualAudio _VirtualAudio;
    private Music _Music;
    private String _OutPath;
    private MediaPlayerView audioEchoMPlayer;
    private CheckListBox audioEchoList;
    private StateTipsBox box;

    /**
     * Insertion order is kept, so the list shows entries in this order; values use FFmpeg's aecho
     * syntax in_gain:out_gain:delays:decays, e.g. 山谷 adds two echoes at 1000 ms and 1800 ms with
     * decays 0.3 and 0.25.
     */
    private Map<String, Object> _ItemList = new LinkedHashMap<String, Object>() {
        {
            put("原声", "");
            put("KTV", "aecho=0.8:0.88:6:0.4");
            put("澡堂", "aecho=0.8:0.9:1000:0.3");
            put("山谷", "aecho=0.8:0.9:1000|1800:0.3|0.25");
        }
    };

    /**
     * Runs on the main thread after the pay check; a null or FALSE result leaves the screen
     * unchanged.
     */
    private void startExport(Boolean bool, Throwable throwable) throws Throwable {
        if (Boolean.TRUE.equals(bool)) {
            // The path is stored before export so onCancel and onConfirm can delete the partial
            // file.
            _OutPath = FilesUtils.CreateOutputFile(FilesUtils.DefaultFileName(".mp3", _Code)).getAbsolutePath();
            // The box is shown before export begins because exportListener writes progress into
            // it.
            box.setMode(-654613).setRightKey(false).start(getView());
            AudioConfig audioConfig = new AudioConfig();
            // Registers exportListener first; start() then drives the export, and onExportStart
            // pauses the preview.
            _VirtualAudio.export(getBaseContext(), _OutPath, audioConfig, exportListener);
            _VirtualAudio.start();
        }
    }

    /**
     * Must run after setContentView; VirtualAudio and Music are read after setMedia, so filter
     * changes reach the instance that later exports.
     */
    private void onInit() {
        audioEchoMPlayer = findViewById(R.id.audioEchoMPlayer);
        audioEchoMPlayer.setMode(2);
        audioEchoMPlayer.setIsScope(false);
        audioEchoMPlayer.setMedia(_Object);
        audioEchoList = findViewById(R.id.audioEchoList);
        audioEchoList.init(_ItemList);
        audioEchoList.addCallback(this);
        _VirtualAudio = audioEchoMPlayer.getVirtualAudio();
        _Music = audioEchoMPlayer.getMusic();
    }

    @SensorsDataInstrumented
    private void closeActivity(View view) {
        super.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Stops the export, halts playback and removes the unfinished output file.
     */
    @Override
    public void onCancel(StateTipsBox stateTipsBox) {
        _VirtualAudio.cancelExport();
        _VirtualAudio.pause();
        FilesUtils.DeleteFile(_OutPath);
    }

    /**
     * The tag is set only by onExportEnd on success, so closing the box in any other way returns
     * nothing.
     */
    @Override
    public void onComplete(StateTipsBox stateTipsBox) {
        if (null != _OutPath && null != stateTipsBox.getTag()) {
            FilesUtils.ReturnLink(AudioEchoEffect.this, _OutPath, _Code, (ResultStatus) stateTipsBox.getTag());
        }
    }

    /**
     * data is the map value of the tapped label, so every value in _ItemList must be a String.
     */
    @Override
    public void onCurrentItem(CheckListBox stateTipsBox, View view, Object data) {
        _Music.setFFmpegFilter((String) data);
    }

    /**
     * Same cleanup as onCancel, guarded against a player that was never set up.
     */
    @Override
    public void onConfirm(StateTipsBox stateTipsBox) {
        if (null != _VirtualAudio) {
            _VirtualAudio.cancelExport();
            _VirtualAudio.pause();
            FilesUtils.DeleteFile(_OutPath);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this._Object = super.getIntent().getExtras().get("AUDIO_ECHO_EFFECT");
        if (null == this._Object) {
            super.finish();
        }
        super.setContentView(R.layout.audio_echo_effect);
        super.setTopTitle(Configs.setDefaultFileName().get(_Code));
        super.setLeftOnClickListener(v -> {
            closeActivity(v);
        });
        super.setButtonText("下一步");
        super.setTopRight(false);
        onInit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        audioEchoMPlayer.pause();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        box = null;
        // A fresh box is made on every click and replaces the one exportListener reports to.
        box = new StateTipsBox(AudioEchoEffect.this).addCallback(this);
        if (view.equals(CLICK_BOTTOM_KEY)) {
            // Preview is stopped before the pay check so playback does not run during export.
            audioEchoMPlayer.pause();
            // *****************************************************************************************
            // 付费模式
            // *****************************************************************************************
            PayStrategy payStrategy = new ViewModelProvider((SDKApplication) getApplication()).get(ApplicationViewModel.class).getStrategy(_Code);
            // *****************************************************************************************
            // 付费检测执行结果
            // *****************************************************************************************
            Single.create(new BasePlayActivity.DefaultSubscribe(payStrategy, _Code))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((aBoolean, throwable) -> {
                        // observeOn(mainThread) ensures startExport touches views on the UI
                        // thread.
                        startExport(aBoolean, throwable);
                    })
            ;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private final ExportListener exportListener = new ExportListener() {
        @Override
        public void onExportStart() {
            _VirtualAudio.pause();
        }

        @Override
        public void onExportEnd(int code, int ret, String path) {
            // Only codes at or above RESULT_SUCCESS tag and close the box; lower codes leave it
            // open.
            if (code >= BaseVirtual.RESULT_SUCCESS) {
                box.setTag(new ResultStatus(code, true, path)).close();
            }
        }

        @Override
        public boolean onExporting(int progress, int total) {
            // The maximum is reset on each callback, so a changing total is followed.
            box.setMaxProgress(total);
            box.setCurrentProgress(progress);
            return true;
        }

    };

}
