/*
 * Lets the user preview a chosen video, pick an audio file and export a new MP4 in DCIM that plays
 * the picked audio as music over the video. A switch either keeps the video's own sound at full
 * volume or mutes it. initVideo builds the preview from the intent's video, and the switch changes
 * the mix factor of that preview's media object at once. The bottom key runs the entitlement check
 * for _Code off the main thread, then onMergeResult calls mergeAV, which builds a second, separate
 * VirtualVideo for the export. Progress, errors and the final result reach the StateTipsBox
 * through handler posts, and onComplete hands the output path and its ResultStatus to
 * FilesUtils.ReturnLink.
 */
package com.fenvavan.solnero.activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.db.BrowsingHistoryManager;
import com.fenvavan.solnero.libs.activity.BaseActivity;
import com.fenvavan.solnero.libs.manager.VideoMerge;
import com.fenvavan.solnero.libs.module.StateTipsBox;
import com.fenvavan.solnero.libs.tools.FilesUtils;
import com.fenvavan.solnero.utils.Configs;
import com.fenvavan.solnero.vm.ApplicationViewModel;
import com.alvaza.BaseVirtual;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.fenvavan.util.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import io.reactivex.rxjava3.schedulers.Schedulers;

//视频合并音频，视频替换原声
public class AudioVideoBond extends BaseActivity implements VideoMerge.VideoMergeCallback,
        StateTipsBox.ProgressBoxCallback,
        CompoundButton.OnCheckedChangeListener {
    private final String TAG = "AudioVideoBond::";
    //实时视频播控器
    private VirtualVideoView mVideoPlayer;

    //实时视频播控层时长文本视图
    private TextView mPlayingTimeTextView, mVideoNameTextView;
    //实时视频播控起始位置的SeekBar
    private SeekBar mVideoPlayingSeekBar;
    //实时视频播控播放按钮
    private ImageButton mVideoPlayButton;
    /**
     * True while the user drags the seek bar, so that a playback completion during the drag does
     * not snap the bar back to zero.
     */
    private boolean progressTracking;
    private TextView audioVideoAppend;
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private Switch audioVideoSwitch;
    /**
     * Media object of the preview scene, whose mix factor the switch changes. It stays null when
     * initVideo could not add the video, and onCreate then stops before wiring the rest of the
     * page.
     */
    private MediaObject mediaObj;
    /**
     * Upper bound for the shorter export side, used by getVideoMinSide and as the top of the
     * bitrate ranges.
     */
    private final static int EXPORT_SIZE_MIN_SIDE = 2160;
    /**
     * Passed to the export config as the shorter side; under the 2160 cap it stays 1080 and
     * selects a 6 Mbps bitrate.
     */
    private final static int MIN_WIDTH = 1080;
    /**
     * Preview-only virtual video. The export builds its own instance, so preview settings such as
     * the mix factor are not carried over and mergeAV reads the switch again.
     */
    private VirtualVideo mVirtualVideo;
    /**
     * Key used for the page title, the default output name, the entitlement strategy, the browsing
     * history entry and ReturnLink.
     */
    private int _Code = 200151;
    private VideoMerge videoMerge;
    private StateTipsBox _Box;
    // Set by a cancel of the progress box; the running export stops at its next progress report.
    private boolean _IsStop;

    /**
     * _OutPath is set when an export starts and again on success; onCancel deletes it and
     * onComplete returns it.
     */
    private String _AudioName, _OutPath;
    /**
     * Extra from the picker result, cast to Audio wherever it is read. It is null until a file is
     * picked, which onMergeResult checks before exporting.
     */
    private Object _AudioObject;
    private Video _VideoObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取视频数据
        final Intent data = getIntent();
        // Without a video there is nothing to preview or merge, so the activity closes at once.
        _VideoObject = data.getParcelableExtra("AUDIO_VIDEO_BOND_VIDEO");

        //判断数据是否合规
        if (_VideoObject == null) {
            finish();
            return;
        }

        //设置页面布局
        setContentView(R.layout.audio_video_bond);
        //设置标题
        setTopTitle(Configs.setDefaultFileName().get(_Code));
        setLeftOnClickListener(this::onBackClick);
        //设置下一步的按钮文字
        setButtonText("下一步");
        //设置顶部右边的视图不显示
        setTopRight(false);
        //初始化实时视频播控层
        initVideo();
        // initVideo calls finish and leaves mediaObj null when the video cannot be added;
        // returning here skips onInit, which would use mediaObj.
        if (mediaObj == null) {
            return;
        }
        onInit();
        //播放/暂停按钮
        mVideoPlayButton = findViewById(R.id.video_player_btn_play);
        // The button's selected state stands for playing: a click on a selected button pauses,
        // otherwise it starts playback.
        mVideoPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mVideoPlayButton.isSelected()) {
                    mVideoPlayer.pause();
                    mVideoPlayButton.setSelected(false);
                } else {
                    mVideoPlayButton.setSelected(true);
                    mVideoPlayer.start();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    //返回
    private void onBackClick(View view) {
        finish();
    }

    //初始化实时视频播控层
    private void initVideo() {
        // Seek bar progress is in milliseconds while the player works in seconds, so values are
        // divided or multiplied by 1000 between them.
        mPlayingTimeTextView = findViewById(R.id.play_time_text_view);
        final TextView totalTimeView = findViewById(R.id.total_time_text_view);
        mVideoPlayingSeekBar = findViewById(R.id.video_player_seekbar);
        mVideoPlayingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags seek the player; progress set from onGetCurrentPosition has
                    // fromUser false and would otherwise seek to where playback already is.
                    mVideoPlayer.seekTo(progress / 1000f);
                    mPlayingTimeTextView.setText(times(progress / 1000f));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses during the drag and resumes when it ends, and the play button is
                // then marked as playing.
                progressTracking = true;
                mVideoPlayer.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressTracking = false;
                mVideoPlayer.start();
                mVideoPlayButton.setSelected(true);
            }
        });
        mVideoPlayer = findViewById(R.id.audioVideoPlayer);
        mVideoPlayer.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                // The maximum is set once the player knows the duration; for example a 12.5 s
                // video gives a max of 12500.
                mVideoPlayingSeekBar.setMax((int) (mVirtualVideo.getDuration() * 1000));
                totalTimeView.setText(times(mVirtualVideo.getDuration()));
            }

            @Override
            public void onGetCurrentPosition(float position) {
                mPlayingTimeTextView.setText(times(position));
                mVideoPlayingSeekBar.setProgress((int) (position * 1000));
            }

            @Override
            public void onPlayerCompletion() {
                // On completion the player returns to the start and the button shows paused. The
                // bar is left alone while a drag is in progress so it does not jump under the
                // user's finger.
                mVideoPlayButton.setSelected(false);
                mVideoPlayer.seekTo(0);
                mPlayingTimeTextView.setText("00:00:00");
                if (!progressTracking) {
                    mVideoPlayingSeekBar.setProgress(0);
                }
            }
        });
        // The preview holds only the video; the picked audio is not added here and is heard only
        // in the exported file.
        Scene scene = VirtualVideo.createScene();
        mVirtualVideo = new VirtualVideo();
        try {
            mediaObj = scene.addMedia(_VideoObject.getUrl());//视频的原声
            mVirtualVideo.addScene(scene);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            // A video the scene cannot take closes the page, and mediaObj then stays null.
            finish();
            return;
        }
        // A build failure is only logged, so the page stays open with a preview that may not play.
        try {
            mVirtualVideo.build(mVideoPlayer);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }


    //合并视频跟音频文件
    private void mergeAV() {
        //获取视频的宽高比
        float sourceRatio = (float) mediaObj.getWidthInternal() / mediaObj.getHeightInternal();

        // Example: a 1920x1080 source gives a ratio of about 1.78, and the config gets a side of
        // 1080 with that ratio, 6 Mbps and 30 fps.
        int videoSize = MIN_WIDTH;
        //获取视频输出配置类
        VideoConfig config = this.getExportConfig(sourceRatio, videoSize);
        //设置视频默认命名方式
        File outputFile = FilesUtils.CreateOutputFile(Environment.DIRECTORY_DCIM, FilesUtils.DefaultFileName(".mp4", _Code));
        // The path is stored before the export so that a cancel can delete the partial file.
        // _IsStop is cleared so that a cancel of an earlier export does not stop this one.
        _OutPath = outputFile.getAbsolutePath();
        _IsStop = false;
        // A fresh virtual video, separate from the preview, so the export gets its own scene, mix
        // factor and music.
        VirtualVideo virtualVideo = new VirtualVideo();
        //创建场景
        Scene scene = VirtualVideo.createScene();
        try {
            MediaObject mediaObject = scene.addMedia(_VideoObject.getUrl());//视频的原声
            // The switch is read again here, since the preview's mix factor lives on a different
            // media object.
            if (!audioVideoSwitch.isChecked()) {
                mediaObject.setMixFactor(0);//设置视频原声的音量
            } else {
                mediaObject.setMixFactor(100);//设置视频原声的音量
            }
            //添加场景进虚拟视频
            virtualVideo.addScene(scene);
            virtualVideo.addMusic(BaseVirtual.createMusic(((Audio) _AudioObject).getUrl()));
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            // Rethrown unchecked so that onMergeResult can catch it and show the
            // unsupported-encoding tip.
            throw new IllegalStateException(e);
        }

        //执行视频导出流程
        virtualVideo.export(this, outputFile.getPath(), config, new ExportListener() {
            @Override
            public void onExportStart() {
                // The box range is fixed at 1000 here; onExporting passes progress on unchanged
                // and does not use the max it is given.
                _Box.setMaxProgress(1000);
            }

            @Override
            public boolean onExporting(int progress, int max) {
                onProgress(progress);
                // Returning false, after a cancel, stops the export.
                return !_IsStop;
            }

            @Override
            public void onExportEnd(int result, int what, String outputPath) {
                // Any result at or above RESULT_SUCCESS counts as success. Otherwise the partial
                // output file is deleted, onEnd is not called and, unless the user cancelled, an
                // error tip is shown.
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    onEnd(true, outputFile.getAbsolutePath());
                } else {
                    FileUtils.deleteAll(outputFile);
                    if (result != BaseVirtual.WHAT_EXPORT_CANCEL) {
                        onError("视频导出失败");
                    }
                }
            }
        });
    }

    //初始化页面
    private void onInit() {
        mVideoNameTextView = findViewById(R.id.video_name_text_view);
        // The label shows the file name resolved through a URI built from the video path.
        Uri uri = FilesUtils.getFileUri(AudioVideoBond.this, (_VideoObject.getUrl()));
        String fileName = FilesUtils.getFileName(AudioVideoBond.getContext(), uri);
        mVideoNameTextView.setText(fileName);
        audioVideoSwitch = findViewById(R.id.audioVideoSwitch);
        audioVideoSwitch.setOnCheckedChangeListener(AudioVideoBond.this);
        // Applies the switch's starting state to the preview, so the preview sound matches the
        // switch before it is first toggled.
        if (!audioVideoSwitch.isChecked()) {
            mediaObj.setMixFactor(0);//设置视频原声的音量
        } else {
            mediaObj.setMixFactor(100);//设置视频原声的音量
        }
        audioVideoAppend = findViewById(R.id.audioVideoAppend);
        // The activity's onClick handles this view by opening the audio picker.
        audioVideoAppend.setOnClickListener(AudioVideoBond.this);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. Only an OK result with data updates the chosen audio, so a
        // cancelled pick keeps the earlier choice.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            _AudioObject = data.getExtras().get("TAG_SDK_AUDIO_VIDEO_BOND_AUDIO");
            _AudioName = FilesUtils.FileName(((Audio) _AudioObject).getUrl());
            ((TextView) findViewById(R.id.audioVideoFile)).setText(_AudioName);
            audioVideoAppend.setText("重新选择");
            // Rewinds the preview and resets the time label and seek bar after a new audio pick.
            resetPlayer();
        }
    }

    //按钮点击处理
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The append view pauses playback and opens the audio picker, whose result arrives in
        // onActivityResult. Any other click replaces _Box with a new box, and only the bottom key
        // then runs the entitlement check, whose result is delivered on the main thread to
        // onMergeResult.
        if (v.equals(audioVideoAppend)) {
            mVideoPlayer.pause();
            mVideoPlayButton.setSelected(false);
            openWindow(PickingFileActivity.class);
            return;
        }
        //重设处理框
        _Box = null;
        //初始化处理框
        _Box = new StateTipsBox(this).addCallback(this);
        //判断是否点击底部按钮
        if (v.equals(CLICK_BOTTOM_KEY)) {
            //获取权益
            PayStrategy strategy = new ViewModelProvider((SDKApplication) getApplication()).get(ApplicationViewModel.class).getStrategy(_Code);
            //播放提示
            Single.create(new BasePlayActivity.DefaultSubscribe(strategy, _Code))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((success, error) -> onMergeResult(success, error));

        }
    }

    /**
     * Seeks back to the start without changing the play state, so the button keeps its selected
     * state.
     */
    private void resetPlayer() {
        mVideoPlayer.seekTo(0);
        mVideoPlayingSeekBar.setProgress(0);
        mPlayingTimeTextView.setText("00:00:00");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops preview playback while the page is not in the foreground; nothing restarts it on
        // resume.
        mVideoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoMerge != null) {
            videoMerge.release();
        }
        // Clearing _Box makes any handler runnable still queued by the export skip its box update.
        _Box = null;
        System.gc();
    }

    /**
     * Formats seconds as HH:mm:ss. SimpleDateFormat applies the default time zone, so its raw
     * offset is subtracted first; for example 75.5 s becomes 75500 ms and shows as 00:01:15.
     */
    private String times(float position) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");

        long newPosition = (long) ((position * 1000) - TimeZone.getDefault().getRawOffset());
        return simpleDateFormat.format(new Date(newPosition));
    }

    /**
     * Posted through handler, so the box is touched on the thread of the handler's looper,
     * whatever thread the callback comes from.
     */
    @Override
    public void onStart(int max) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (_Box != null)
                    _Box.setMaxProgress(max);
            }
        });
    }

    @Override
    public void onProgress(final int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (_Box != null)
                    _Box.setCurrentProgress(progress);
            }
        });
    }

    /**
     * Created while the activity is constructed, so it takes that thread's looper, which for an
     * activity is the main looper.
     */
    private Handler handler = new Handler(Looper.myLooper());

    @Override
    public void onEnd(boolean succeed, String output) {
        // Only success is handled here; failures reach onError from the export listener.
        if (succeed) {
            _OutPath = output;
            BrowsingHistoryManager.insertAll("", _Code, 1);
            // The ResultStatus tag set here is what onComplete later reads before returning the
            // output path.
            if (_Box != null) {
                _Box.setTag(new ResultStatus(1, true, ""))
                        .close();
            }
        }
    }

    //导出时配置导出参数
    public VideoConfig getExportConfig(float ratio, int videoSize) {
        // The shorter side, the bitrate and a fixed 30 fps go into the export config.
        VideoConfig mVideoConfig = new VideoConfig();
        mVideoConfig.setAspectRatio(getVideoMinSide(videoSize), ratio);
        mVideoConfig.setVideoEncodingBitRate(getExportVideoBitrate(videoSize));
        mVideoConfig.setVideoFrameRate(30);
        return mVideoConfig;
    }

    /**
     * Caps the side at 2160; for example 1080 stays 1080 and 3000 becomes 2160.
     */
    public int getVideoMinSide(int videoSize) {
        return Math.min(EXPORT_SIZE_MIN_SIDE, videoSize);
    }

    //bitRate  码率
    public int getExportVideoBitrate(int videoSize) {
        // The bitrate in Mbps is chosen from the side: below 16 or above 2160 gives 4, 1440 and up
        // gives 8, 1080 and up gives 6, 720 and up gives 4, and anything else gives 3. For
        // example, 1080 returns 6,000,000 bit/s.
        int bitrate;

        if (videoSize < 16 || videoSize > EXPORT_SIZE_MIN_SIDE) {
            bitrate = 4;
        } else {
            if (videoSize >= 1440) {
                bitrate = 8;
            } else if (videoSize >= 1080) {
                bitrate = 6;
            } else if (videoSize >= 720) {
                bitrate = 4;
            } else {
                bitrate = 3;
            }
        }
        return bitrate * 1000 * 1000;
    }

    @Override
    public void onError(String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The running box is closed and a new one opened to show the error text; if _Box
                // is already null, nothing is shown.
                if (_Box != null) {
                    _Box.close();
                    _Box = new StateTipsBox(AudioVideoBond.this).addCallback(AudioVideoBond.this);
                    _Box.setMode(-323042)
                            .setTipsText(error)
                            .start(getView());
                }
            }
        });
    }

    /**
     * Runs on the main thread with the result of the entitlement check; a false or null result
     * leaves the box unstarted.
     */
    private void onMergeResult(Boolean success, Throwable error) throws Throwable {
        //返回处理结果
        if (Boolean.TRUE.equals(success)) {
            // The check passed but no audio is picked, so a tip asks for one and no export starts.
            if (_AudioObject == null) {
                _Box.setMode(-323042)
                        .setTipsText("请选择音频后，再进行下一步")
                        .start(getView());
                return;
            }
            // The progress box is started only after mergeAV returns, by which point the export
            // has already begun.
            try {
                mergeAV();
                _Box.setMode(-654613)
                        .setRightKey(false)
                        .start(getView());
            } catch (IllegalStateException e) {
                e.printStackTrace();
                _Box.setMode(-323042)
                        .setTipsText("当前视频编码不支持转换")
                        .start(getView());
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton switchBtn, boolean isChecked) {
        // Changes only the preview's media object; mergeAV applies the switch to its own media
        // object at export.
        if (isChecked) {
            mediaObj.setMixFactor(100);//设置视频原声的音量
        } else {
            mediaObj.setMixFactor(0);//设置视频原声的音量
        }
    }

    @Override
    public void onCancel(StateTipsBox box) {
        if (videoMerge != null) {
            videoMerge.stop();
        }
        _IsStop = true;
        // Removes the output file of the export that was cancelled.
        FilesUtils.DeleteFile(_OutPath);
    }

    @Override
    public void onComplete(StateTipsBox box) {
        // Runs when the box completes. ReturnLink is reached only when the box carries a
        // ResultStatus, which onEnd sets on success, and an output path is known.
        if (box.getTag() != null && _OutPath != null) {
            FilesUtils.ReturnLink(
                    this,
                    _OutPath,
                    _Code,
                    ((ResultStatus) box.getTag()));
        }
    }

    @Override
    public void onConfirm(StateTipsBox box) {

    }
}
