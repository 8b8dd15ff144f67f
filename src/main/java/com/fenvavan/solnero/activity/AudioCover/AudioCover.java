/*
 * Lets the user embed a picture as an audio file's cover. The audio comes in the intent, and any
 * cover already embedded in it is shown. An image picked from the album is cropped in CoverCutout,
 * and the cropped file's path comes back through onActivityResult. The main bottom key first runs
 * a pay-strategy check on an io thread; on a true result it either opens the album or, for mp3
 * input, starts an FFmpeg job that writes a new mp3 with the image as cover. FFmpeg callbacks
 * drive the StateTipsBox progress, and the path and status stored by onTaskEnd are passed to
 * FilesUtils.ReturnLink by onComplete.
 */
package com.fenvavan.solnero.activity.AudioCover;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.activity.BasePlayActivity;
import com.fenvavan.solnero.activity.PickingFileActivity;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.libs.activity.BaseActivity;
import com.fenvavan.solnero.libs.module.StateTipsBox;
import com.fenvavan.solnero.libs.module.view.ShapeView;
import com.fenvavan.solnero.libs.system.FFmpeg.FFmpegCmds;
import com.fenvavan.solnero.libs.tools.CacheUtils;
import com.fenvavan.solnero.libs.tools.FFmpegUtils;
import com.fenvavan.solnero.libs.tools.FilesUtils;
import com.fenvavan.solnero.libs.tools.MediaUtils;
import com.fenvavan.solnero.libs.tools.SystemUtils;
import com.fenvavan.solnero.utils.Configs;
import com.fenvavan.solnero.vm.ApplicationViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 修改音频封面
 */
public class AudioCover extends BaseActivity implements FFmpegCmds.FFmpegCmdsCallback, StateTipsBox.ProgressBoxCallback {

    /**
     * Function code used for the title lookup, the pay strategy, default output naming and
     * ReturnLink.
     */
    private final int _Code = 200241;
    private FFmpegCmds _FFmpegCmds;
    private StateTipsBox _TipsBox;
    /**
     * Read once when the activity is constructed; when non-empty, onInit shows it as the initial
     * unshaped preview.
     */
    private String _CropImagePath = CacheUtils.getStringCache("200243");

    private TextView audioCoverName;
    private ShapeView audioCoverCut;
    private Audio _Audio;
    /**
     * Path of the cropped image returned by CoverCutout; it is the cover input for FFmpeg and is
     * deleted in onTaskEnd.
     */
    private String _ImagePath;
    private Bitmap _Bitmap;
    /**
     * Set when the file already has a cover, or from appendBottomKey's result; while false, the
     * main key opens the album instead of starting the FFmpeg job.
     */
    private boolean _AppendKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() is dereferenced directly, so the intent must carry extras; a missing
        // AUDIO_COVER entry ends the activity before any layout is set.
        _Audio = (Audio) getIntent().getExtras().get("AUDIO_COVER");

        if (_Audio == null) {
            finish();
            return;
        }

        setContentView(R.layout.audio_cover);
        setTopTitle(Configs.getAudioFileName(_Code));

        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setButtonText("添加图片");
        setTopRight(false);

        // onInit must follow setContentView because it looks up views in this layout.
        onInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaUtils.MediaMetadataClose();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On a successful result with data, request 202202 is treated as a picked image; any other
        // request is read as the return from CoverCutout carrying COVER_CUTOUT.
        if (resultCode == BaseActivity.RESULT_OK && data != null) {
            if (requestCode == 202202) {
                Bundle bundle = new Bundle();
                bundle.putString("AUDIO_COVER_IMAGE", FilesUtils.getFileUrl(getContext(), data.getData()));
                // Cropping happens in CoverCutout, whose finishWindow("COVER_CUTOUT", path) result
                // is handled further down in this method.
                openWindow(CoverCutout.class, bundle);
                return;
            }

            Bundle bundle = data.getExtras();
            _ImagePath = bundle.getString("COVER_CUTOUT");

            ShowImage(_ImagePath);

            // Re-enables the main key, which onInit disables when the file already has a cover.
            setButtonStatus(true);

            if (!_AppendKey && _Bitmap != null) {
                // 有封面，显示多按钮
                showManyButton();
            }
        }

        // Checked regardless of resultCode: after request 2000, a non-empty Cache_Audio path
        // replaces the audio being edited.
        if (requestCode == 2000 && CacheUtils.getCache("Cache_Audio") != null) {
            String path = CacheUtils.getStringCache("Cache_Audio");
            if (!TextUtils.isEmpty(path)) {
                _Audio = new Audio().setUrl(path);
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The preview, the appended change-image key and the main key all arrive here; only the
        // main key goes through the pay check.
        if (v.getId() == R.id.audioCoverCut) {
            MediaUtils.PhotoAlbum(this);
        } else if (v.equals(CLICK_BOTTOM_APPEND_KEY)) {
            // 点击了更换图片按钮
            MediaUtils.PhotoAlbum(this);
        } else {
            // 点击了添加按钮
            _TipsBox = null;
            _FFmpegCmds = null;
            // The strategy for this function code comes from the application-scoped ViewModel.
            PayStrategy _Strategy = new ViewModelProvider((SDKApplication) getApplication())
                    .get(ApplicationViewModel.class)
                    .getStrategy(_Code);

            // DefaultSubscribe runs on an io thread and its Boolean reaches onAddCoverResult on
            // the main thread; on error the Boolean is null and throwable is set.
            Single
                    .create(new BasePlayActivity.DefaultSubscribe(_Strategy, _Code))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((aBoolean, throwable) -> onAddCoverResult(v, aBoolean, throwable));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onConfirm(StateTipsBox tipsBox) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_fun", 20007);
        // Double-brace initialisation builds an anonymous ArrayList subclass holding just _Audio.
        ArrayList<Audio> audios = new ArrayList<Audio>() {{
            add(_Audio);
        }};
        bundle.putParcelableArrayList(String.valueOf(200242), audios);
        openWindow(PickingFileActivity.class, bundle);
    }

    @Override
    public void onCancel(StateTipsBox tipsBox) {
        // With the reference cleared, onTaskEnd skips closing the box.
        _TipsBox = null;
    }

    @Override
    public void onComplete(StateTipsBox tipsBox) {
        // Reports only after onTaskEnd has stored an output path and tagged the box with its
        // ResultStatus.
        if (_OutPath != null && _TipsBox.getTag() != null) {

            FilesUtils.ReturnLink(
                    this,
                    _OutPath,
                    _Code,
                    (ResultStatus) _TipsBox.getTag()
            );

        }
    }

    @Override
    public void onTaskStart(FFmpegCmds ffmpegCmds, int maxTime) {
        // maxTime sets the progress scale that onTaskProgress's rate is shown against.
        _TipsBox.setMaxProgress(maxTime);
    }

    @Override
    public void onTaskProgress(FFmpegCmds ffmpegCmds, int rate) {
        _TipsBox.setCurrentProgress(rate);
    }

    private String _OutPath;

    @Override
    public void onTaskEnd(FFmpegCmds ffmpegCmds, int code, String outPath) {
        _OutPath = outPath;
        if (_TipsBox != null) {
            // Code 1 is recorded as success, and onComplete later reads this tag.
            _TipsBox.setTag(new ResultStatus(code, code == 1, ""))
                    .close();
        }

        // 删除临时图片
        FilesUtils.DeleteFile(_ImagePath);
    }

    @Override
    public void onTaskError(FFmpegCmds ffmpegCmds, int code, String message) {

    }

    private void onInit() {
        audioCoverName = findViewById(R.id.audioCoverName);
        audioCoverName.setText(FilesUtils.FileName(_Audio.getUrl()));

        audioCoverCut = findViewById(R.id.audioCoverCut);
        audioCoverCut.setOnClickListener(this);

        // A non-empty cached crop path is shown first; an embedded cover found below replaces it.
        if (!TextUtils.isEmpty(_CropImagePath)) {
            audioCoverCut.setDataSource(_CropImagePath);
            audioCoverCut.setIsShape(false);
        }

        // A non-null bitmap means the audio already carries a cover. It is shown shaped, the
        // change-image key is added, and the main key stays disabled until a new crop returns.
        Bitmap bitmap = MediaUtils.MediaMetadataCover(_Audio.getUrl());
        if (bitmap != null) {
            // 此文件有封图
            _AppendKey = true;

            audioCoverCut.setDataSource(bitmap);
            audioCoverCut.setIsShape(true);

            // 有封面显示多按钮
            showManyButton();

            // 标记不可操作
            setButtonStatus(false);
        }

        MediaUtils.MediaMetadataClose();
    }

    private void showManyButton() {
        setButtonText("确认修改");
        // appendBottomKey's boolean result becomes _AppendKey, which onAddCoverResult uses to
        // choose between opening the album and starting the job.
        _AppendKey = appendBottomKey("更换图片", 0xFF0084FF);
    }

    private void onAddCoverResult(View view, Boolean aBoolean, Throwable throwable) throws Throwable {
        // Acts only for the main key and only when the pay check returned true; a false, null or
        // error result does nothing.
        if (view.equals(CLICK_BOTTOM_KEY) && Boolean.TRUE.equals(aBoolean)) {
            if (!_AppendKey) {
                MediaUtils.PhotoAlbum(this);
            } else {
                // There is nothing to embed until a crop has returned a path.
                if (TextUtils.isEmpty(_ImagePath)) {
                    return;
                }

                // A fresh box is made for each attempt and registered for the confirm, cancel and
                // complete callbacks.
                _TipsBox = new StateTipsBox(this).addCallback(this);

                String format = FilesUtils.FileFormat(_Audio.getUrl());
                if (TextUtils.isEmpty(format)) {
                    return;
                }

                // Only an exact ".mp3" from FileFormat is accepted, dot included; any other
                // format, such as ".wav", gets the failure box.
                if (format.equals(".mp3")) {
                    _TipsBox
                            .setMode(-654613)
                            .setRightKey(false);
                    // The same default name goes into the FFmpeg arguments and names the output
                    // file created below.
                    String DefaultFileName = FilesUtils.DefaultFileName(".mp3", _Code, true);
                    _FFmpegCmds = new FFmpegCmds(this)
                            .addCallback(this)
                            .setCommand(
                                    _Audio.getUrl(),
                                    FFmpegUtils.AlterCover(_ImagePath, DefaultFileName)
                            );

                    // Once started, the job reports through onTaskStart, onTaskProgress and
                    // onTaskEnd.
                    _FFmpegCmds.start(FilesUtils.CreateOutputFile(DefaultFileName).getAbsolutePath());
                } else {
                    _TipsBox
                            .setMode(-235465)
                            .setShowTips(false)
                            .setTitle("添加失败")
                            .setErrorText("当前格式不支持添加封面，您可以进行格式转换后再添加！\n（建议转换为mp3格式后再操作）", Gravity.CENTER, false)
                            .setLeftKey("知道了")
                            .setRightKey("去转换");
                }
                // Both branches end by showing the box over this screen's view.
                _TipsBox.start(getView());
            }
        }
    }

    private void ShowImage(String path) {
        // try-with-resources closes the stream; a missing file is only printed and leaves _Bitmap
        // and the preview unchanged.
        try (FileInputStream in = new FileInputStream(path)) {
            _Bitmap = BitmapFactory.decodeStream(in);

            // Sizes the preview to the image's pixel width and height before showing it.
            SystemUtils.Size(audioCoverCut, _Bitmap.getWidth(), _Bitmap.getHeight());

            audioCoverCut.setDataSource(_Bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
