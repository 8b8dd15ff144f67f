/*
 * Shows a five-band equalizer with two tab pages over a preview player, and exports the equalized
 * audio as an mp3 once a pay check passes. The player is built from the Audio URL in the intent.
 * Whenever the EqualizerBox reports a whole filter string in onWhole, that string is applied to
 * the player's Music. The tabs scroll the box and switch its page, and the reset link clears it.
 * Export follows the same path as the echo screen: a pay check off the main thread, then
 * startExport, exportListener progress, and onComplete returning the file. One difference is that
 * VirtualAudio is fetched only when export starts.
 */
package com.fenvavan.solnero.activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.libs.activity.BaseActivity;
import com.fenvavan.solnero.libs.module.EqualizerBox;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 均衡器
 */
public class AudioEqualizer extends BaseActivity implements
        StateTipsBox.ProgressBoxCallback,
        EqualizerBox.EqualizerBoxCallback {
    private final String TAG = "AudioEqualizer::";
    private final int _Code = 20017;
    private Object _Object;
    private VirtualAudio _VirtualAudio;
    private Music _Music;
    private String _OutPath;
    private MediaPlayerView audioEqualizerPlayer;
    private TextView audioEqualizerReset;
    private LinearLayout audioEqualizerTab;
    private EqualizerBox audioEqualizerEqualizerBox;

    /**
     * Each key is a tab page bound into EqualizerBox in order; the first carries five band labels
     * and the second none.
     */
    private Map<String, List<String>> _data = new LinkedHashMap<String, List<String>>() {
        {
            put("普通", new LinkedList<String>() {
                {
                    add("重低音");
                    add("低音");
                    add("中音");
                    add("中高音");
                    add("高音");
                }
            });
            put("专业", null);
        }
    };

    private void startExport(Boolean bool, Throwable throwable) throws Throwable {
        if (Boolean.TRUE.equals(bool)) {
            _OutPath = FilesUtils.CreateOutputFile(FilesUtils.DefaultFileName(".mp3", _Code)).getAbsolutePath();
            box.setMode(-654613).setRightKey(false).start(getView());
            // Taken here rather than in onInit, so _VirtualAudio stays null until the first
            // export; onCancel's null check depends on that.
            _VirtualAudio = audioEqualizerPlayer.getVirtualAudio();
            AudioConfig audioConfig = new AudioConfig();
            _VirtualAudio.export(getBaseContext(), _OutPath, audioConfig, exportListener);
            _VirtualAudio.start();
        }
    }

    /**
     * Replaced on every click and read by exportListener for progress and the result.
     */
    private StateTipsBox box;

    private void onInit() {
        audioEqualizerPlayer = findViewById(R.id.audioEqualizerPlayer);
        audioEqualizerPlayer.setIsScope(false);
        // The intent extra must be an Audio, otherwise this cast fails.
        audioEqualizerPlayer.VirtualAudioInit(((Audio) _Object).getUrl());
        _Music = audioEqualizerPlayer.getMusic();
        audioEqualizerTab = (LinearLayout) findViewById(R.id.audioEqualizerTab);
        audioEqualizerReset = (TextView) findViewById(R.id.audioEqualizerReset);
        // Routes the reset click to this activity's onClick, which checks the view id.
        audioEqualizerReset.setOnClickListener(this);
        // Both tabs share one listener, which tells them apart by id.
        findViewById(R.id.audioEqualizerTabAmateur).setOnClickListener(_TabClick);
        findViewById(R.id.audioEqualizerTabCareer).setOnClickListener(_TabClick);
        audioEqualizerEqualizerBox = findViewById(R.id.audioEqualizerTabBox);
        // setBindData returns the box, so the callback is attached to the same instance.
        audioEqualizerEqualizerBox.setBindData(_data).addCallback(this);
    }

    @SensorsDataInstrumented
    private void closeActivity(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCancel(StateTipsBox stateTipsBox) {
        // Skipped when no export has started, because _VirtualAudio is still null then.
        if (null != _VirtualAudio) {
            _VirtualAudio.cancelExport();
            _VirtualAudio.pause();
            FilesUtils.DeleteFile(_OutPath);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        box = null;
        // The box is recreated before the reset check, so reset clicks replace it as well.
        box = new StateTipsBox(AudioEqualizer.this).addCallback(this);
        // Reset returns early and logs the click itself, so the click is tracked once.
        if (view.getId() == R.id.audioEqualizerReset) {
            audioEqualizerEqualizerBox.reset();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.equals(CLICK_BOTTOM_KEY)) {
            audioEqualizerPlayer.pause();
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
                        startExport(aBoolean, throwable);
                    })
            ;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onComplete(StateTipsBox stateTipsBox) {
        // Hands the file back only after onExportEnd has stored a successful ResultStatus as the
        // tag.
        if (null != _OutPath && null != stateTipsBox.getTag()) {
            FilesUtils.ReturnLink(AudioEqualizer.this, _OutPath, _Code, (ResultStatus) stateTipsBox.getTag());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this._Object = super.getIntent().getExtras().get("AUDIO_EQUALIZER");
        // Returning right after finish keeps onInit from running with no Audio to load.
        if (null == this._Object) {
            super.finish();
            return;
        }
        super.setContentView(R.layout.audio_equalizer);
        super.setTopTitle(Configs.setDefaultFileName().get(_Code));
        super.setLeftOnClickListener(v -> {
            closeActivity(v);
        });
        super.setButtonText("下一步");
        super.setTopRight(false);
        onInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because onCreate may have finished before the box was found.
        if (null != audioEqualizerEqualizerBox) {
            audioEqualizerEqualizerBox.setEnabled(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview whenever the screen leaves the foreground.
        audioEqualizerPlayer.pause();
    }

    private final ExportListener exportListener = new ExportListener() {
        @Override
        public void onExportStart() {
            // Playback is paused as export begins so the preview and export do not run together.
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

    /**
     * Every child of audioEqualizerTab is cast to TextView, so the tab row must contain only
     * TextViews.
     */
    private final View.OnClickListener _TabClick = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            TextView textView;
            int i = 0;
            for (int _len = audioEqualizerTab.getChildCount(); i < _len; i++) {
                textView = ((TextView) audioEqualizerTab.getChildAt(i));
                // All tabs are reset to the normal background first, then the tapped one gets the
                // selected background.
                textView.setBackgroundResource(R.drawable.selector_audio_mixing_btn_export_mode);
                if (textView.equals(v)) {
                    textView.setBackgroundResource(R.drawable.selector_audio_mixing_btn_export_mode1);
                }
            }
            // With a box width of 300, the first tab scrolls by -300 and the second by +600, then
            // the matching page index 0 or 1 is selected.
            int boxWidth = audioEqualizerEqualizerBox.getBoxWidth();
            if (v.getId() == R.id.audioEqualizerTabAmateur) {
                audioEqualizerEqualizerBox.smoothScrollBy(-boxWidth, 0);
                audioEqualizerEqualizerBox.setSelect(0);
            }
            if (v.getId() == R.id.audioEqualizerTabCareer) {
                audioEqualizerEqualizerBox.smoothScrollBy(boxWidth * 2, 0);
                audioEqualizerEqualizerBox.setSelect(1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * value is the complete filter string built by the box; code is not used here.
     */
    @Override
    public void onWhole(EqualizerBox set, int code, String value) {
        _Music.setFFmpegFilter(value);
    }

    /**
     * Single-band changes are not acted on here; only onWhole changes the filter.
     */
    @Override
    public void onSingle(EqualizerBox set, int type, int position, int progress) {
    }

    /**
     * Confirming the box needs no action on this screen.
     */
    @Override
    public void onConfirm(StateTipsBox stateTipsBox) {
    }
}
