/*
 * Base screen for the audio editors. It loads an Audio from the launching intent, builds a
 * VirtualAudioManager player for its file, and draws the waveform, a ScopeView crop range and a
 * play seek bar. A CropViewModel keeps these in step: handle drags and player position callbacks
 * write crop data and play progress to LiveData, and the observers redraw labels, the seek bar and
 * the playhead. Export runs in a fixed order: btnNextStep sets the music time range, pay runs a
 * PayStrategy on an io thread, and only a true result reaches doCrop. doCrop writes an mp3, stores
 * it and reports to an application-scoped listener. A speed change rescales the crop model and
 * rebuilds the player off the main thread.
 */
package com.fenvavan.solnero.activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.ObservableEmitter;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.alert.ProgressDialog;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.data.DataResult;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.data.repository.StoreRepository;
import com.fenvavan.solnero.data.result.EditorResult;
import com.fenvavan.solnero.libs.module.StateTipsBox;
import com.fenvavan.solnero.manager.VirtualAudioManager;
import com.fenvavan.solnero.utils.CommonUtils;
import com.fenvavan.solnero.utils.DateFormatUtil;
import com.fenvavan.solnero.utils.ToastUtil;
import com.fenvavan.solnero.vm.ApplicationViewModel;
import com.fenvavan.solnero.vm.CropViewModel;
import com.fenvavan.solnero.vm.model.CropModel;
import com.fenvavan.util.FileUtils;
import com.fenvavan.view.scopeview.ScopeView;
import com.fenvavan.view.scopeview.ScopeViewListener;
import com.fenvavan.view.soundview.AudioWaveDataUtils;
import com.fenvavan.view.soundview.MusicSpectrumBar;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Subclasses call initCommonView to wire everything. Two behaviours are chosen by subclass type:
 * sync mode (isSyncSeekBar), where the seek bar spans only the crop range, and the function code
 * sent to the pay strategy and result listener.
 */
public class BasePlayActivity extends BaseActivity implements View.OnClickListener {
    public static int mFunction = -1;

    /**
     * 音频播放管理
     */
    protected VirtualAudioManager mVam;

    /**
     * audio
     */
    protected Music mMusic;

    /**
     * 工程视图模型</p>
     */
    protected CropViewModel mViewModel;
    /**
     * Crop state in milliseconds: total duration, crop start and crop end. It is mutated in place
     * and posted again through mViewModel.setCropData so that the observers redraw.
     */
    protected CropModel mCropModel;
    /**
     * Read from the intent in initViewModel; when it is null or its duration is not positive, the
     * activity finishes before anything else is built.
     */
    protected Audio mAudio;

    /**
     * 是否跟随裁剪条拖动而拖动
     */
    private boolean isSyncSeekBar;
    /**
     * 裁剪视图
     */
    protected ScopeView scopeView;

    /**
     * 音频波形显示视图
     */
    protected MusicSpectrumBar soundView;

    /**
     * 播放控制
     */
    protected ImageView ivPlay;
    protected TextView tvAudioName;
    protected TextView tvCropStartTime;
    protected TextView tvCropEndTime;
    protected TextView tvSeekStartTime;
    protected TextView tvSeekEndTime;
    /**
     * Its progress is in playback milliseconds multiplied by the current speed, so listeners
     * divide by getSpeed() to get milliseconds back.
     */
    protected SeekBar seekBar_play;

    /**
     * 音频试听，播放完毕后停留到起点
     */
    protected boolean isAudition;


    /**
     * 异步任务
     */
    private Disposable mDisposable;

    /**
     * Bound to the looper of the thread that constructs the activity. onPayResult posts here so
     * the crop starts after the current main-thread work.
     */
    private final Handler handler = new Handler(Looper.myLooper());

    @Override
    public Resources getResources() {
        // Pins fontScale to 1.0 on every lookup, so the system font-size setting never resizes
        // this screen's text.
        Resources res = super.getResources();
        if (res != null) {
            Configuration config = res.getConfiguration();
            if (config != null) {
                config.fontScale = 1.0f;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }

    protected void initCommonView() {
        // initViewModel must run first because it sets mAudio and mCropModel, which the player,
        // waveform and views read. It may finish the activity, and continuing would dereference a
        // null mAudio.
        initViewModel();
        if (isFinishing()) {
            return;
        }
        initVirtualManager();
        initMain();
        initSoundView();
        initScopeView();
        initPlaySeekBar();
    }

    /**
     * 初始化界面基础
     */
    protected void initMain() {
        setMainLeftBackBtClVisibility(View.VISIBLE);
        setRightTvVisibility(View.GONE, "");
        $(R.id.image_go_back).setOnClickListener(this);
        // Any exception while finding or wiring R.id.btn is ignored, so a layout without that view
        // still gets the remaining setup.
        try {
            $(R.id.btn).setOnClickListener(this);
        } catch (Exception e) {

        }

        tvAudioName = $(R.id.tvAudioName);
        tvCropStartTime = $(R.id.tvCropStartTime);
        tvCropEndTime = $(R.id.tvCropEndTime);
        ivPlay = $(R.id.ivPlay);
        ivPlay.setOnClickListener(this);

        tvSeekStartTime = $(R.id.tvSeekStartTime);
        tvSeekEndTime = $(R.id.tvSeekEndTime);
    }

    /**
     * 播放剪裁预览
     */
    protected void initPlaySeekBar() {
        seekBar_play = $(R.id.seekBar_play);
        seekBar_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //拖动进度条
                tvSeekStartTime.setText(DateFormatUtil.formatAudioTime((long) (progress / getSpeed())));
                if (isSyncSeekBar) {
                    scopeView.setPlayProgress((progress / getSpeed() + mCropModel.getCropStart()) / 1000 / mVam.getDuration());
                } else {
                    scopeView.setPlayProgress(progress / getSpeed() / 1000 / mVam.getDuration());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * 停止播放，跳转到指定位置，并更新播放指针</p>
     */
    private void stopPlaySeekToProgress(float time, float progress) {
        mVam.seekTo(time);
        mViewModel.setIsPlaying(false);
        mViewModel.setCurrentPlayProgress(progress);
    }

    /**
     * 初始化裁剪视图
     **/
    protected void initScopeView() {
        scopeView = $(R.id.scopeView);
        scopeView.setListener(new ScopeViewListener() {

            @Override
            public void onLeftProgressChanged(float progress) {
                // 左移动的时候，停止播放
                mCropModel.setCropStart(progress * mCropModel.getTotalDurations());
                mViewModel.setCropData(mCropModel);
                mViewModel.setCurrentPlayProgress(progress * mCropModel.getTotalDurations());
                SeekBarReset();

            }

            @Override
            public void onRightProgressChanged(float progress) {
                // 右移动的时候，回到裁剪起点
                mCropModel.setCropEnd(progress * mCropModel.getTotalDurations());
                mViewModel.setCropData(mCropModel);
                if (isSyncSeekBar) {
                    // The current position in seconds ×1000 is compared in milliseconds. The
                    // playhead is kept only if it lies strictly inside the new range; otherwise it
                    // snaps to the crop start. Outside sync mode the playhead is left alone.
                    if (mVam.getCurrentPosition() * 1000 > mCropModel.getCropStart() && mVam.getCurrentPosition() * 1000 < mCropModel.getCropEnd()) {
                        mViewModel.setCurrentPlayProgress(mVam.getCurrentPosition() * 1000);
                    } else {
                        mViewModel.setCurrentPlayProgress(mCropModel.getCropStart());
                    }
                }
                SeekBarReset();
            }

            @Override
            public void onPlayProgressChanged(float progress) {
                // 移动播放后，点击播放生效
            }

            @Override
            public void onDraggingStateChanged(boolean isDragging) {
            }

            @Override
            public void onDurationChanged(long length) {
            }
        });
    }

    /**
     * 暂停播放并复位</p>
     */
    private void SeekBarReset() {
        mVam.pause();
        mViewModel.setIsPlaying(false);
        seekBar_play.setProgress(0);
    }

    /**
     * 初始化声谱显示视图
     */
    protected void initSoundView() {
        soundView = $(R.id.soundView);
        // The waveform comes from the file URL and duration and is handed to showWaveData through
        // the callback.
        AudioWaveDataUtils.getWave(mAudio.getUrl(), mAudio.getDurations(), wavData -> showWaveData(wavData));
    }

    /**
     * 初始化用户操作 ViewModel 的数据更新监听</p>
     */
    protected void initViewModel() {
        // Pitch shift and fade screens use sync mode. Their seek bar covers only the crop range,
        // and playback returns to the crop start when it reaches the crop end.
        isSyncSeekBar = this instanceof PitchShiftActivity || this instanceof FadeInOutActivity;

        mAudio = getIntent()
                .getParcelableExtra(AudioCompressionActivity.EXTRA_AUDIO);
        if (mAudio == null || mAudio.getDurations() <= 0) {
            finish();
            return;
        }
        // The initial crop covers the whole file: total = durations, start 0, end durations.
        mCropModel = new CropModel(mAudio.getDurations(), 0,
                mAudio.getDurations());
        mViewModel = new ViewModelProvider(this).get(CropViewModel.class);
        mViewModel.getCropData().observe(this, t -> refreshCropView(t));

        // 播放进度变化
        mViewModel.getCurrentPlayProgress().observe(this,
                cropProgress -> updatePlayProgress(cropProgress));

        // 播放状态变化
        mViewModel.getIsPlaying().observe(this, result -> updatePlayIcon(result));

        mViewModel.getSpeed().observe(this, speed -> onSpeedChanged(speed));
        // Posted after all observers are registered, so the first crop data reaches
        // refreshCropView.
        mViewModel.setCropData(mCropModel);

    }

    private float getSpeed(){
        // Defaults to 1 while no speed has been set, which keeps the seek-bar scaling neutral.
        return mViewModel.getSpeed().getValue() == null ? 1 : mViewModel.getSpeed().getValue();
    }

    private void refreshCropView(CropModel cropData) {
        tvAudioName.setText(mAudio.getDisplay_name());
        tvCropStartTime.setText(DateFormatUtil.formatAudioTime((long) cropData.getCropStart()));
        tvCropEndTime.setText(DateFormatUtil.formatAudioTime((long) cropData.getCropEnd()));
        if (isSyncSeekBar) {
            // The sync-mode maximum is the crop length times speed, e.g. crop 2000–6000 ms at
            // speed 1.5 gives 6000.
            seekBar_play.setMax((int) ((cropData.getCropEnd() - cropData.getCropStart()) * getSpeed()));
            tvSeekEndTime.setText(DateFormatUtil.formatAudioTime((long) (cropData.getCropEnd() - cropData.getCropStart())));
        } else {
            seekBar_play.setMax((int) (mAudio.getDurations()));
            tvSeekEndTime.setText(DateFormatUtil.formatAudioTime((long) cropData.getTotalDurations()));
            updateUI(cropData);

        }
        //生成的音频设置最短剪切的部分不少于1s
        scopeView.setMinProgressDiff(1000f / cropData.getTotalDurations());
    }

    /**
     * Hook for subclasses, called only outside sync mode each time the crop data changes.
     */
    protected void updateUI(CropModel cropData) {
    }

    private void showWaveData(int[] data) {
        soundView.setDatas(data);
    }

    /**
     * 播放进度更新
     *
     * @param progress 毫秒
     */
    private void updatePlayProgress(Float progress) {
        // Milliseconds ÷ 1000 ÷ player duration in seconds gives the 0–1 scope fraction.
        scopeView.setPlayProgress(progress / 1000 / mVam.getDuration());
        if (isSyncSeekBar) {
            // In sync mode the position is shown relative to the crop start, e.g. progress 3500
            // with a start of 2000 at speed 1 shows 1.5 s and sets the bar to 1500.
            tvSeekStartTime.setText(DateFormatUtil.formatAudioTime((long) (progress.longValue() - mCropModel.getCropStart())));
            seekBar_play.setProgress((int) (progress * getSpeed() - mCropModel.getCropStart() * getSpeed()));
        } else {
            tvSeekStartTime.setText(DateFormatUtil.formatAudioTime((long) (progress.floatValue())));
            seekBar_play.setProgress((int) (progress * getSpeed()));
        }

    }

    /**
     * 更新播放按钮标识
     */
    private void updatePlayIcon(Boolean isPlaying) {
        if (isPlaying) {
            ivPlay.setImageResource(R.drawable.ic_pause);
        } else {
            ivPlay.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * 初始化音频对象
     */
    protected void initVirtualManager() {
        // The music is added and build is called before the listener is set; synAudioBuild calls
        // build again after a speed change.
        mVam = new VirtualAudioManager(this);
        mMusic = mVam.addMusic(mAudio.getUrl());
        mVam.build();
        mVam.setOnPlaybackListener(new VirtualAudioManager.SdkPlayerListener() {
            @Override
            public void onGetCurrentPosition(float seconds) {
                // Progress is pushed only while playing, so a paused playhead set by the user is
                // not overwritten.
                if (mVam.isPlaying()) {
                    //毫秒
                    mViewModel.setCurrentPlayProgress(seconds * 1000);
                }
                //毫秒
                if (seconds * 1000 >= mCropModel.getCropEnd()) {
                    if (isSyncSeekBar || isAudition) {
                        isAudition = false;
                        mVam.pause();
                        stopPlaySeekToProgress(mCropModel.getCropStart() / 1000, mCropModel.getCropStart());
                        return;
                    }
                }
            }

            @Override
            public void onPlayerPrepared() {

            }

            @Override
            public void onPlayerCompletion() {
                // At the end of the file, sync mode and auditions return to the crop start;
                // otherwise playback returns to the file start.
                if (isSyncSeekBar || isAudition) {
                    isAudition = false;
                    stopPlaySeekToProgress(mCropModel.getCropStart() / 1000, mCropModel.getCropStart());
                } else {
                    stopPlaySeekToProgress(0, 0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks on R.id.btn also arrive here but are not handled by this method.
        if (v.getId() == R.id.image_go_back) {
            finish();
        }
        if (v.getId() == R.id.ivPlay) {
            playAudio(false);
        }
    }

    /**
     * 播放音频
     */
    protected void playAudio(boolean noAction) {
        // Toggles playback. With noAction true it can only pause, never start. Playback starts at
        // the scope playhead fraction times the player duration in seconds.
        if (mVam.isPlaying()) {
            mVam.pause();
            mViewModel.setIsPlaying(false);
        } else {
            if (noAction) {
                // 移动播放进度后，必须点击才生效
                return;
            }
            mVam.seekTo(scopeView.getPlayProgress() * mVam.getDuration());
            mVam.start();
            mViewModel.setIsPlaying(true);
        }
    }

    protected void btnNextStep(String fileName, String progressTitle, String progressTips) {
        // An empty range is rejected before payment. Playback is paused, and the time range is set
        // in seconds before the pay check runs.
        if (scopeView.getRightProgress() - scopeView.getLeftProgress() == 0) {
            ToastUtil.toast(this, getString(R.string.warning_crop_range_none), tvCropStartTime);
            return;
        }
        mVam.pause();
        mViewModel.setIsPlaying(false);
        mMusic.setTimeRange(getScopeLfftSecond(), getScopeRightSecond());
        pay(() -> cropWithProgress(fileName, progressTitle, progressTips));
    }

    /**
     * 支付成功回调
     */
    public interface PayCallBack {
        void onSuccess();
    }

    /**
     * 裁剪成功回调
     */
    public interface CropCallBack {
        void onSuccess(String path);
    }

    /**
     * 执行剪裁
     */
    private void cropWithProgress(String fileName, String progressTitle, String progressTips) {
        // The dialog maximum is 1000. Passing a null callback makes doCrop store the file and open
        // the file library itself.
        ProgressDialog progressDialog = showProgressDialog(progressTitle, progressTips
                , 1000f);
        doCrop(fileName, progressDialog, null);
    }


    /**
     * 裁剪
     *
     * @param fileName 输出文件名
     */
    protected void doCrop(String fileName, ProgressDialog dialog, CropCallBack cropCallBack) {
        // Export goes to a temporary mp3 path. On failure this file is deleted; on success it is
        // stored or handed to the callback.
        String output = FileUtils.getTempFileNameForSdcard(fileName, "mp3");

        AudioConfig aconfig = new AudioConfig();
        aconfig.setAudioEncodingParameters(2, 44100, 128 * 1000);

        // Export progress is added to whatever the dialog already shows. Example: start 0,
        // progress 250, max 1000 shows "25%"; %.0f rounds to the nearest whole percent.
        final float startProgress = dialog.getProgress();
        mVam.export(BasePlayActivity.this, output, aconfig, new ExportListener() {
            @Override
            public void onExportStart() {
                // Keeps the screen on during export; the flag is cleared in onExportEnd on both
                // success and failure.
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            @Override
            public boolean onExporting(int progress, int max) {
                dialog.setProgress((int) (startProgress + progress));
                //四舍五入
                float progressNum = (startProgress + progress) * 100f / dialog.getMaxCount();
                String numText = String.format("%.0f%%", progressNum);
                dialog.setDialogProgressNum(numText);
                return true;
            }

            @Override
            public void onExportEnd(int resultCode, int what, String exportPath) {
                getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // With a callback, the callback only receives the output path. The file is not
                // stored, the result listener is not called and the dialog is not dismissed, so
                // the caller must do these.
                if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                    if (cropCallBack == null) {
                        String path = new StoreRepository().storeAudio(getApplicationContext(), output);
                        callback(resultCode, exportPath, path);
                        dialog.dismiss();

                        FileLibraryActivity.newInstance(BasePlayActivity.this);
                    } else {
                        cropCallBack.onSuccess(output);
                    }

                } else {
                    // A cancel shows no toast here, because onCancel already shows a tips box. The
                    // listener is still told, with a null path.
                    if (resultCode != BaseVirtual.WHAT_EXPORT_CANCEL) {
                        ToastUtil.onToast(BasePlayActivity.this,
                                getString(R.string.error_text),
                                tvCropStartTime);
                    }
                    com.fenvavan.util.FileUtils.deleteAll(output);
                    callback(resultCode, exportPath, null);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 显示进度框
     *
     * @param tips1 设置标题
     * @param tips2 设置提示
     * @param total 设置总量
     */
    protected ProgressDialog showProgressDialog(String tips1, String tips2, float total) {
        // The dialog's cancel calls mVam.cancelExport(), which ends in onExportEnd with a cancel
        // code.
        final ProgressDialog dialog = new ProgressDialog(this, new ProgressDialog.OnProgressListener() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {
                mVam.cancelExport();
                new StateTipsBox(ivPlay)
                        .setMode(-323042)
                        .setTipsText(getString(R.string.error_text)).start();
            }
        });
        dialog.setDialogTitle(tips1).setDialogTips(tips2).show();
        dialog.setProgress(0);
        dialog.setMaxCount(total);
        return dialog;
    }

    /**
     * 获取左裁剪点的秒数
     */
    protected float getScopeLfftSecond() {
        // The handle fraction times the original duration in milliseconds, divided by 1000. For
        // example, 0.5 × 8000 / 1000 gives 4 s; the speed is not applied here.
        return scopeView.getLeftProgress() * (mAudio.getDurations()) / 1000;
    }

    /**
     * 获取右裁剪点的秒数
     */
    protected float getScopeRightSecond() {
        return scopeView.getRightProgress() * (mAudio.getDurations()) / 1000;
    }

    /**
     * 获取导入文件的总时长（秒）
     */
    protected float getScopeTotalSecond() {
        // Uses 1000f so the division keeps fractions of a second.
        return (mAudio.getDurations()) / 1000f;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mVam is null when setup stopped early because the audio was invalid.
        if (mVam != null && mVam.isPlaying()) {
            mVam.pause();
            mViewModel.setIsPlaying(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and cleans up the player, then disposes any pending rebuild so it cannot touch a
        // destroyed player.
        super.onDestroy();
        if (mVam != null) {
            mVam.stop();
            mVam.cleanUp();
        }
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    protected void synAudioBuild() {
        // The previous rebuild is disposed so that only the latest one calls back. The build runs
        // on io, and playAudio(false) then runs on the main thread and starts playback, because
        // the player was paused.
        mVam.pause();
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = Observable.create(emitter -> buildVirtualAudio(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onAudioBuilt(result));
    }

    private void onAudioBuilt(Object result) throws Throwable {
        playAudio(false);
    }

    private void buildVirtualAudio(ObservableEmitter<Object> emitter) throws Throwable {
        mVam.build();
        // A single value tells the subscriber that the build finished; its content is ignored.
        emitter.onNext(false);
    }

    /**
     * 音频速度变化
     */
    private void onSpeedChanged(Float speed) {
        float tempSpeed = CommonUtils.setScale2(speed);
        // The total becomes the original length divided by speed, e.g. 8000 ms at 2.0 gives 4000
        // ms. The crop points are recomputed from the handle fractions, so the handles stay where
        // they are.
        mCropModel.setTotalDurations(mAudio.getDurations()/ tempSpeed) ;
        mCropModel.setCropStart( mCropModel.getTotalDurations() * scopeView.getLeftProgress());
        mCropModel.setCropEnd((mCropModel.getTotalDurations() * scopeView.getRightProgress()));
        mViewModel.setCropData(mCropModel);
        mMusic.setSpeed(tempSpeed);
        synAudioBuild();
    }

    /**
     * 执行支付策略，成功后回调
     */
    public void pay(PayCallBack payCallBack) {
        // The strategy is looked up by function code. Its check runs on an io thread and the
        // result is delivered on the main thread.
        PayStrategy payStrategy = getPayStrategy(getFunctionCode());
        Single.create(new DefaultSubscribe(payStrategy, getFunctionCode()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aBoolean, throwable) -> onPayResult(payCallBack, aBoolean, throwable));
    }

    private void onPayResult(PayCallBack payCallBack, Boolean bln, Throwable throwable) throws Throwable {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The crop only runs when the strategy returned true; any other result, or an
                // error from the strategy (no result), does nothing.
                if (Boolean.TRUE.equals(bln)) {
                    payCallBack.onSuccess();
                }
            }
        });
    }

    public int getFunctionCode(){
        // Subclasses not listed here get 0.
        int function = 0;
        if(this instanceof PitchShiftActivity){
            //变调
            function = 20002;
        }else if(this instanceof FadeInOutActivity){
            //淡入淡出
            function = 20003;
        } else if(this instanceof AudioClipActivity){
            //音频裁剪
            function = 20001;
        }else if(this instanceof AudioChangerActivity){
            //改变音质
            function = 20004;
        }
        return function;
    }

    /**
     * Wraps the blocking payStrategy call as a Single; an exception from it becomes an error
     * signal instead of a result.
     */
    public static class DefaultSubscribe implements SingleOnSubscribe<Boolean> {
        private final PayStrategy mPayAudioEditorHandler;
        private final int mFunctionCode;

        public DefaultSubscribe(PayStrategy payAudioEditorHandler, int functionCode) {
            mPayAudioEditorHandler = payAudioEditorHandler;
            mFunctionCode = functionCode;
        }

        @Override
        public void subscribe(SingleEmitter<Boolean> emitter) throws Throwable {
            emitter.onSuccess(mPayAudioEditorHandler.payStrategy(mFunctionCode));
        }
    }

    /**
     * A null path gives an empty list. The status counts as success when resultCode >=
     * RESULT_SUCCESS. Nothing is sent when no listener is registered in the application-scoped
     * view model.
     */
    public void callback(int resultCode, String exportPath, String path) {
        final List<String> resultPaths = new ArrayList<>();
        if (path != null) {
            resultPaths.add(path);
        }
        EditorResult.EditorResultListener editorResultListener = getApplicationScopeViewModel(ApplicationViewModel.class).getEditorResultListener();
        if (null != editorResultListener) {
            editorResultListener.onResult(new DataResult<>(new EditorResult(resultPaths, getFunctionCode()), new ResultStatus(resultCode,resultCode >= BaseVirtual.RESULT_SUCCESS, exportPath)));
        }
    }

}
