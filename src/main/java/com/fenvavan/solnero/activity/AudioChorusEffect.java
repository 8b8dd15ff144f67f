/*
 * Turns one audio clip into a chorus-effect preview and exports the result as an mp3. On first
 * start, a VoiceAcquire pass extracts the clip into a cache file. MultiToneConvert then feeds that
 * file to VoiceTone with the chosen voice count. onResult(VoiceTone) rebuilds the player's
 * VirtualAudio from the returned tracks and sets _InitFinish. Until that flag is set, every
 * callback drives one shared progress box offset by _Min; afterwards, picking an option reruns
 * only the tone step. The bottom button checks the pay strategy off the main thread, exports on
 * the main thread, and onComplete returns the result through FilesUtils.ReturnLink.
 */
package com.fenvavan.solnero.activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.libs.activity.BaseActivity;
import com.fenvavan.solnero.libs.manager.VoiceAcquire;
import com.fenvavan.solnero.libs.manager.VoiceTone;
import com.fenvavan.solnero.libs.module.CheckListBox;
import com.fenvavan.solnero.libs.module.MediaPlayerView;
import com.fenvavan.solnero.libs.module.StateTipsBox;
import com.fenvavan.solnero.libs.tools.CacheUtils;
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

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The activity is the callback for the progress box, the choice list, the acquire stage and the
 * tone stage, so the onStart, onProgress, onEnd and onResult overloads are told apart only by
 * their first argument type.
 */
public class AudioChorusEffect extends BaseActivity implements
         StateTipsBox.ProgressBoxCallback, CheckListBox.ChoiceListBoxCallback, VoiceAcquire.VoiceAcquireCallback, VoiceTone.VoiceToneCallback {
    private final String TAG = "AudioChorusEffect::";
    /**
     * _Code is passed to the output file name, the title lookup, the pay strategy and the result
     * return, so all of them use the same value.
     */
    private final int _Code = 20020;
    private VoiceAcquire _VoiceAcquire;
    private VoiceTone _VoiceTone;
    /**
     * _OutPath is assigned only when an export is started, and onComplete requires it to be
     * non-null before returning a result.
     */
    private String _OutPath;
    //操作状态弹窗处理
    private StateTipsBox _Box;
    //透传的数据
    private Audio _Audio;
    //音频拾取临时路径
    private String _CutPath;
    //声音取值
    private VirtualAudio _VirtualAudio;
    //UI控件
    private MediaPlayerView audioChorusPlayer;
    private CheckListBox audioChorusChoice;
    //拾取进度基数
    private int _Min, _Max, _Count;
    //国际化
    private final String _TipsTitle = CacheUtils.getStringCache("200201");
    private final String _ProgressText = CacheUtils.getStringCache("200202");
    //选项数据
    private final Map<String, Object> _ChoiceItem = new LinkedHashMap<String, Object>() {{
        // The LinkedHashMap keeps insertion order, which fixes the order of the list; the Integer
        // values reach onCurrentItem and become the VoiceTone count.
        put("两人合唱", 1);
        put("三人合唱", 2);
        put("多人合唱", 3);
    }};
    //中途停止控制符
    private boolean _IsStop = false;
    //提交导出
    private final ExportListener exportListener = new ExportListener() {
        @Override
        public void onExportStart() {
            // The box maximum is fixed at 1000 here, so the progress values the exporter passes
            // are drawn against that bound.
            _Box.setMaxProgress(1000);
        }

        @Override
        public boolean onExporting(int progress, int max) {
            _Box.setCurrentProgress(progress);
            // This returns false once onCancel has set _IsStop; startExport clears the flag before
            // each new export.
            return !_IsStop;
        }

        @Override
        public void onExportEnd(int resultCode, int what, String outputPath) {
            // Only a result code at or above RESULT_SUCCESS tags the box with the output path and
            // closes it, and onComplete depends on that tag being present.
            if (resultCode >= BaseVirtual.RESULT_SUCCESS)
                _Box.setTag(new ResultStatus(resultCode, true, outputPath)).close();
        }
    };
    //初始化是否完成
    private boolean _InitFinish = false;
    //回到创建线程更新进度框
    private Handler handler = new Handler(Looper.myLooper());

    /**
     * 合唱特效转换
     *
     * @param count 合唱选项值
     */
    private void MultiToneConvert(int count) {
        // An existing VoiceTone is stopped if still running and then reset, so a new option
        // restarts conversion on the same engine.
        if (_VoiceTone != null) {
            if (!_VoiceTone.isStop()) _VoiceTone.stop();
            _VoiceTone.reset();
        } else {
            _VoiceTone = new VoiceTone(BaseActivity.getContext());
        }
        // Conversion always reads _CutPath, the file from the acquire stage, so picking another
        // option does not repeat extraction.
        _VoiceTone.setCount(count).setDataSource(_CutPath).addCallback(this).execute(0);
    }

    /**
     * 事件:页面返回
     */
    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //提交转码
    private void startExport(Boolean temp, Throwable e) throws Throwable {
        // Export runs only when the pay-strategy Single emitted true; a false value or an error
        // does nothing here.
        if (Boolean.TRUE.equals(temp)) {
            // _OutPath is assigned before the VirtualAudio check, so it is set even when no export
            // follows.
            _OutPath = FilesUtils.CreateOutputFile(FilesUtils.DefaultFileName(".mp3", _Code)).getAbsolutePath();
            if (_VirtualAudio != null) {
                _IsStop = false;
                _Box.setMode(-654613).setRightKey(false).start(getView());
                // Progress and the final result come back through exportListener.
                _VirtualAudio.export(getBaseContext(), _OutPath, new AudioConfig(), exportListener);
            }
        }
    }

    /**
     * 处理初始化结果
     */
    private void onInit() {
        audioChorusPlayer = findViewById(R.id.audioChorusPlayer);
        audioChorusPlayer.setIsScope(false);
        audioChorusPlayer.setMedia(_Audio);
        audioChorusChoice = findViewById(R.id.audioChorusChoice);
        audioChorusChoice.addCallback(this);
        audioChorusChoice.init(_ChoiceItem);
        // The list stays disabled until the first onResult(VoiceTone) completes.
        audioChorusChoice.setIsEnabled(false);
        // This first VirtualAudio is replaced in onResult(VoiceTone) after the player is
        // reinitialised.
        _VirtualAudio = audioChorusPlayer.getVirtualAudio();
    }

    /**
     * 回调：取消处理
     */
    @Override
    public void onCancel(StateTipsBox box) {
        // Before initialisation, the only running work is acquisition or the first conversion, so
        // cancelling leaves the screen.
        if (!_InitFinish) {//音频拾取或音频转码控制
            _Box.close();
            finish();
            return;
        }
        if (_VoiceTone != null) {//人声转调控制
            _VoiceTone.stop();
            _VoiceTone.reset();
        }
        if (_VirtualAudio != null) {//导出合成控制
            // _IsStop is set before stopping, so any later onExporting call returns false.
            _IsStop = true;
            _VirtualAudio.stop();
            _VirtualAudio.cancelExport();
        }
        FilesUtils.DeleteFile(_OutPath);
    }

    /**
     * 回调:进度框点击确定事件
     */
    @Override
    public void onConfirm(StateTipsBox box) {
    }

    /**
     * 回调：进度框完成，返回导出结果
     */
    @Override
    public void onComplete(StateTipsBox box) {
        // The box tag is set only by a successful onExportEnd, so no result is returned when the
        // box completes any other way.
        if (null != _OutPath && null != _Box.getTag()) {
            // The cut file and the tone engine are released before the result is handed back.
            FilesUtils.DeleteFile(_CutPath);
            if (null != _VoiceTone) _VoiceTone.release();
            FilesUtils.ReturnLink(this, _OutPath, _Code, (ResultStatus) box.getTag());
        }
    }

    /**
     * 事件:点击事件
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (null != _Box) _Box = null;
        // Every click replaces _Box with a fresh box that reports to this activity, and later
        // export callbacks update that box.
        _Box = new StateTipsBox(this).addCallback(this);
        if (v.equals(CLICK_BOTTOM_KEY)) {
            // Export needs a built VirtualAudio, so before initialisation a separate tip box is
            // shown and the click is only tracked.
            if (!_InitFinish) {
                new StateTipsBox(BaseActivity.getContext()).setMode(-323042).setTipsText("正在初始化，请稍等").start(getView());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            audioChorusPlayer.pause();
            PayStrategy strategy = new ViewModelProvider((SDKApplication) getApplication()).get(ApplicationViewModel.class)
                    .getStrategy(_Code);
            // The strategy check is subscribed on an io thread, and its result is delivered to
            // startExport on the main thread, where the box is started.
            Single.create(new BasePlayActivity.DefaultSubscribe(strategy, _Code))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((temp, e) -> startExport(temp, e));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _Audio = (Audio) getIntent().getExtras().get("AUDIO_CHORUS_EFFECT");
        if (null == _Audio) finish();
        setContentView(R.layout.audio_chorus_effect);
        setTopTitle(Configs.getAudioFileName(_Code));
        setLeftOnClickListener((v) -> onBackClick(v));
        setTopRight(false);
        // The bottom button starts disabled and is enabled by the first onResult(VoiceTone).
        setButtonStatus(false, "下一步");
        onInit();
    }

    /**
     * 回调：选择单选项
     */
    @Override
    public void onCurrentItem(CheckListBox clb, View view, Object value) {
        int count = (int) value;
        // _Count is stored even before initialisation, so onStart(VoiceAcquire) and
        // onResult(VoiceAcquire) use whatever value it holds then.
        _Count = count;
        if (!_InitFinish) return;
        if (audioChorusPlayer.isPlayer()) {
            audioChorusPlayer.pause();
        }
        _Box = null;
        // Both keys are turned off on this box, and onEnd(VoiceTone) closes it when conversion
        // ends.
        _Box = new StateTipsBox(BaseActivity.getContext()).addCallback(this)
                .setMode(-654613).setRightKey(false).setLeftKey(false).start(getView());
        MultiToneConvert(count);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != audioChorusPlayer) {
            audioChorusPlayer.release();
        }
        if (null != _VoiceAcquire) {
            _VoiceAcquire.release();
        }
        if (null != _VoiceTone) {
            _VoiceTone.release();
        }
        FilesUtils.ClearCache(this);
    }

    /**
     * 回调：当前音频拾取结束
     */
    @Override
    public void onEnd(VoiceAcquire voiceAcquire, int time) {
        if (!_InitFinish) {
            // Each end adds its time to _Min, which later progress callbacks from both stages add
            // as an offset.
            _Min += time;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        audioChorusPlayer.pause();
    }

    /**
     * 回调：拾取音频处理进度
     */
    @Override
    public void onProgress(VoiceAcquire voiceAcquire, final int time) {
        if (!_InitFinish && null != _Box) {
            // Updates are posted through handler, which is bound to the looper of the thread that
            // built this activity, before they touch the box.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    _Box.setCurrentProgress(_Min + time);
                }
            });
        }
    }

    @Override
    public void onResult(VoiceAcquire voiceAcquire, String outPath, ResultStatus status) {
        _CutPath = outPath;
        MultiToneConvert(_Count);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again on every return to the foreground, and the existing VoiceAcquire
        // keeps acquisition from restarting.
        if (null != _VoiceAcquire) return;
        try {
            // Empty cached strings fall back to built-in Chinese defaults.
            String title = TextUtils.isEmpty(_TipsTitle) ? "正在初始化" : _TipsTitle;
            String progtext = TextUtils.isEmpty(_ProgressText) ? "请稍候..." : _ProgressText;
            _Box = new StateTipsBox(BaseActivity.getContext()).addCallback(this).setMode(-654613)
                    .setRightKey(false).setShowTips(false).setTitle(title).setProgressText(progtext);

            // The acquirer is given volume 0 and a cache file path ending in .mp3; the path it
            // produces becomes _CutPath in onResult(VoiceAcquire).
            _VoiceAcquire = new VoiceAcquire(this).addCallback(this).setVolume(0).
                    setDataSource(_Audio).
                    execute(FilesUtils.CreateCacheFile(BaseActivity.getContext(), FilesUtils.DefaultFileName(".mp3", -1, false)).getAbsolutePath());

        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 回调：人声转调结束
     */
    @Override
    public void onEnd(VoiceTone voiceTone, int time) {
        // Closing and dropping the box here ends the progress display for both the first
        // conversion and later option changes.
        if (_Box != null) _Box.close();
        _Box = null;
    }

    /**
     * 回调：进度反馈
     */
    @Override
    public void onProgress(VoiceTone voiceTone, int time) {
        // During initialisation the tone stage continues the bar after the acquire stage: with
        // _Min at 8000, a reported 400 is shown as 8400.
        if (!_InitFinish) time += _Min;
        if (null != _Box) {
            _Box.setCurrentProgress(time);
        }
    }

    /**
     * 回调：人声转调文件加工完成后，更新选区和UI
     */
    @Override
    public void onResult(VoiceTone voiceTone, List<String> result, ResultStatus status) {
        // The old VirtualAudio is reset and the player reinitialised from the original URL, so
        // each option builds its mix on a freshly obtained VirtualAudio.
        if (_VirtualAudio != null) _VirtualAudio.reset();
        try {
            audioChorusPlayer.VirtualAudioInit(_Audio.getUrl());
            _VirtualAudio = audioChorusPlayer.getVirtualAudio();
            Music music;
            for (String path : result) {
                music = _VirtualAudio.createMusic(path);
                // Each returned voice file is placed over its full duration starting at 0, so all
                // voices start together.
                music.setTimelineRange(0, music.getDuration());
                _VirtualAudio.addMusic(music);
            }
            _VirtualAudio.build();
            audioChorusPlayer.setSeekTo(0).pause();
            // The button and list are enabled only on the first result; later results just rebuild
            // the mix.
            if (!_InitFinish) {
                setButtonStatus(true, "下一步");
                audioChorusChoice.setIsEnabled(true);
            }
            _InitFinish = true;
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 回调：音频拾取开始，设置进度最大值并显示进度框
     */
    @Override
    public void onStart(VoiceAcquire voiceAcquire, int maxtime) {
        if (null != _Box && !_InitFinish) {
            // The maximum reserves 1000 per chorus count on top of the acquire time, so maxtime
            // 8000 with _Count 2 gives 10000.
            _Max = maxtime + _Count * 1000;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    _Box.setMaxProgress(_Max).start(getView());
                }
            });
        }
    }

    /**
     * 回调:人声转调启动
     */
    @Override
    public void onStart(VoiceTone voiceTone, int count, int max) {
        // During initialisation the maximum from onStart(VoiceAcquire) is kept, so the tone stage
        // fills the rest of one combined bar; afterwards the tone stage's own max is used.
        if (!_InitFinish) return;
        if (null != _Box) {
            _Box.setMaxProgress(max);
        }
    }
}
