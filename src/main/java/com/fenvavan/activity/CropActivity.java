/*
 * Lets the user pick a start and an end point on an audio file's waveform, preview it with volume,
 * speed and fade settings, then export either the selected range (crop) or everything outside it
 * (delete). The source arrives as the "CROP" intent extra; TimeTask loads it into the VirtualAudio
 * engine and reads its duration, and readInfo builds the waveform. Marker drags and the plus/minus
 * buttons keep two sets of times in step: startTime/endTime and cropStartTime/cropEndTime. A crop
 * export returns the new file and opens AuditionActivity. A delete runs cropAudio, then
 * deleteAudio, then transformation, each adding a file to deletePath before the last merges them.
 */
package com.fenvavan.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.entity.Audio;
import com.fenvavan.popupWindow.FadeInPopupWindow;
import com.fenvavan.popupWindow.FadeOutPopupWindow;
import com.fenvavan.util.AnimationUtil;
import com.fenvavan.util.FileUtils;
import com.fenvavan.view.ClipsFrameLayout;
import com.fenvavan.view.ClipsMarkerTextView;
import com.fenvavan.view.TextStrongView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.alvaza.models.AudioWavePointInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The activity is its own OnClickListener, so one onClick method handles every view registered
 * with setOnClickListener(this) and tells them apart by view id.
 */
@Deprecated
public class CropActivity extends BaseActivity implements
        OnClickListener {
    /**
     * Read only by the export-failure log in cropAudio.
     */
    private String TAG = "CropActivity";

    //截取
    private AnimationUtil mAnimationUtil; //动画类
    private ImageView ivPlay;// 播放按钮
    private ImageView ivModulation;//调音按钮
    private ImageView ivReduceStartTime;//减少开始时间
    private ImageView ivAddStartTime;//添加开始时间
    private ImageView ivReplay;//重播
    private ImageView ivReduceEndTime;//减少结束时间
    private ImageView ivAddEndTime;//添加结束时间
    /**
     * Stays at -1 until the first global layout measures the tuning panel. After that it holds the
     * panel's expanded height, which AnimationUtil uses to show and hide it.
     */
    private int height = -1;
    private LinearLayout llModulation;//调音界面
    /**
     * Together with endTime, set by the marker drags and the plus/minus buttons. Replay and the
     * speed seekbar read these unscaled values.
     */
    private int startTime = 0;//开始时间
    private int endTime;//结束时间
    /**
     * Whole seconds of the source, from the engine's duration truncated to int. Set once in
     * TimeTask and never changed by speed.
     */
    private int second;//总时长
    private int selectTime;//选中时间
    private Audio mAudio;//裁剪实体类
    private TextView tvStartTime;//设置开始时间
    private TextView tvSelectTime;//设置选中时间
    private TextView tvEndTime;//设置结束时间
    private TextView tvTotalTime;//设置播放进度总时长
    private TextView tvPlayTime;//设置播放进度当前时长
    private TextView tvVolume;//设置音量
    private TextView tvSpeed;//设置变速

    private TextView tvName;//设置音频名字
    private SeekBar seekbarPlayTime;//播放进度条
    private SeekBar seebarVolume;//设置音量
    private SeekBar seekbarSpeed;//设置变速

    private TextView tvStartPlayTime;//设置开始时间播放进度
    private TextView tvEndPlayTime;//设置结束时间播放进度
    private TextView tvFadeIn;
    private TextView tvFadeOut;

    private TextStrongView tvDeleteAudio;//删除音频
    private TextStrongView tvCropAudio;//保存新音频

    /**
     * Set only by the fade switches' change listeners. The fade labels and switches open their
     * duration popups only while the matching flag is true.
     */
    private boolean isSwitchFadeIn = false;
    private boolean isSwitchFadeOut = false;

    private ClipsFrameLayout clipsFrameLayout;//裁剪波形视图
    private ClipsMarkerTextView cmtvStart;//取值开始
    private ClipsMarkerTextView cmtvEnd;//取值结束

    private CardView cvStartTime;//设置开始时间播放进度
    private CardView cvEndTime;//设置结束时间播放进度

    private LinearLayout llHelp;//帮助

    //渐入渐出
    private int fadein = 3;
    /**
     * Fade lengths in seconds. Both default to 3, the popups set them to 1 through 5, and turning
     * a switch off sets its value to 0. Both values always go to mMusic.setFadeInOut together.
     */
    private int fadeOut = 3;

    private VirtualAudio mVirtualAudio;
    private Music mMusic;

    /**
     * Written by the playback position callback, the progress seekbar, the marker drags and
     * onPause. It is the seek target for play and for the seekbar release, and the new boundary
     * when a start or end card is tapped.
     */
    private int playTime;//-1 表示null
    private Toolbar cropToolbar;
    private Switch switchFadeIn;
    private Switch switchFadeOut;

    //渐变PopWindow
    private FadeInPopupWindow mFadeInPopupWindow;
    private FadeOutPopupWindow mFadeOutPopupWindow;
    private View fadeInView;
    private View fadeOutView;

    private ImageView ivCropHelp;//帮助

    //更改速度
    private float speed;
    /**
     * Playback length at the current speed, that is second divided by speed. It starts equal to
     * second and is the upper bound for the end time and for the waveform's progress scale.
     */
    private int speedSecond;
    private int speedStartTime;
    private int speedEndTime;
    private int speedSelectTime;

    private ProgressDialog horizontalProgressDialog;

    private List<Music> deleteMusic = new ArrayList<>();

    private String titleName;//标题
    private String name;//文件名字
    private String messageName;//提示信息
    private String format;//文件格式

    /**
     * Together with cropEndTime, the range in seconds that the export methods read. It is written
     * by the marker drags, the plus/minus buttons, the start/end cards and the speed seekbar
     * release.
     */
    private int cropStartTime;
    private int cropEndTime;

    /**
     * Handles a tap on a row in the fade-in popup. It closes the popup, maps the row id to 1 to 5
     * seconds, marks that row as checked, and reapplies both fade values to the music. An unknown
     * id leaves fadein as it was but still reapplies it.
     */
    private OnClickListener itemsInOnClick = new OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            mFadeInPopupWindow.dismiss();
            int id = v.getId();
            if (id == R.id.llFade1s) {
                fadein = 1;
                mFadeInPopupWindow.setIvFade1s();
            } else if (id == R.id.llFade2s) {
                fadein = 2;
                mFadeInPopupWindow.setIvFade2s();
            } else if (id == R.id.llFade3s) {
                fadein = 3;
                mFadeInPopupWindow.setIvFade3s();
            } else if (id == R.id.llFade4s) {
                fadein = 4;
                mFadeInPopupWindow.setIvFade4s();
            } else if (id == R.id.llFade5s) {
                fadein = 5;
                mFadeInPopupWindow.setIvFade5s();
            }
            mMusic.setFadeInOut(fadein, fadeOut);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Mirror of itemsInOnClick for the fade-out popup. Both popups use the same row ids, so each
     * listener is told apart only by the popup it was passed to in initPopWindowAudio.
     */
    private OnClickListener itemsOutOnClick = new OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            mFadeOutPopupWindow.dismiss();
            int id = v.getId();
            if (id == R.id.llFade1s) {
                fadeOut = 1;
                mFadeOutPopupWindow.setIvFade1s();
            } else if (id == R.id.llFade2s) {
                fadeOut = 2;
                mFadeOutPopupWindow.setIvFade2s();
            } else if (id == R.id.llFade3s) {
                fadeOut = 3;
                mFadeOutPopupWindow.setIvFade3s();
            } else if (id == R.id.llFade4s) {
                fadeOut = 4;
                mFadeOutPopupWindow.setIvFade4s();
            } else if (id == R.id.llFade5s) {
                fadeOut = 5;
                mFadeOutPopupWindow.setIvFade5s();
            }
            mMusic.setFadeInOut(fadein, fadeOut);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private TextView title;

    /**
     * Builds a centred 18sp black title view. The export steps call it again before each export,
     * so each new progress dialog gets its own title view.
     */
    private TextView ProgressDialogTitle(String name) {
        TextView view = new TextView(this);
        view.setText(name);
        view.setPadding(10, 10, 10, 10);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(getResources().getColor(R.color.md_black_color_code));
        view.setTextSize(18);
        return view;
    }

    /**
     * Temp files made by the delete flow, in merge order. The delete button clears it, cropAudio
     * appends the part before the selection, deleteAudio appends the part after it, and
     * transformation merges them in list order.
     */
    private List<String> deletePath = new ArrayList<>();
    /**
     * Reset to 0 when each export starts and updated on each progress callback. A failed export
     * shows the failure toast only if no progress was ever reported.
     */
    private int exportProgress = 0;

    /**
     * 裁剪音频
     *
     * @param isDelete 是否是删除
     */
    private void cropAudio(final boolean isDelete) {
        // Calls the lifecycle onPause directly, which pauses playback and stores the current
        // position in playTime before the engine timeline is reset below.
        onPause();
        // The temp name and the format come from the fields the caller in onClick set just before
        // this call.
        final String mOutFilePath = FileUtils.getTempFileNameForSdcard(name, format);
        // 准备文件的基本信息
        AudioConfig audioConfig = new AudioConfig();
        // The same fixed encoding parameters are used by all three export steps, so the head, tail
        // and merged files match.
        audioConfig.setAudioEncodingParameters(2, 44100, 128000);
        title = ProgressDialogTitle(titleName);
        // Clears the preview timeline so that only the music added below goes into this export.
        mVirtualAudio.reset();
        if (isDelete) {
            // When the selection starts at 0 there is nothing before it, so the head export is
            // skipped and deleteAudio is called right away to handle the part after the selection.
            if (cropStartTime == 0) {
                deleteAudio(true);
            } else {
                try {
                    // The head is source time 0 up to the selection start. The start is multiplied
                    // by speed because the displayed times were divided by it. Example:
                    // cropStartTime 5 at speed 2.0 gives a range of 0 to 10.
                    mMusic.setTimeRange(0, (float) Math.floor(cropStartTime * mMusic.getSpeed()));
                    mVirtualAudio.addMusic(mMusic);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                // Keeps only the selection, converted back to source time and rounded. Example:
                // start 3 and end 7 at speed 1.5 become 4.5 and 10.5, which Math.round makes 5 and
                // 11.
                mMusic.setTimeRange(Math.round(cropStartTime * mMusic.getSpeed()), Math.round(cropEndTime * mMusic.getSpeed()));
                mVirtualAudio.addMusic(mMusic);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }

        // The listener drives a modal progress dialog. Success either returns the file or moves on
        // to the next delete step, and failure removes the partial output file.
        mVirtualAudio.export(this, mOutFilePath, audioConfig, new ExportListener() {
            @Override
            public void onExportStart() {
                exportProgress = 0;
                horizontalProgressDialog = new ProgressDialog(CropActivity.this);
                horizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                horizontalProgressDialog.setCustomTitle(title);
                horizontalProgressDialog.setTitle(R.string.crop);
                horizontalProgressDialog.setMessage(messageName);
                horizontalProgressDialog.setCancelable(false);
                horizontalProgressDialog.setCancelable(false);
                horizontalProgressDialog.setCanceledOnTouchOutside(false);
                horizontalProgressDialog.setMax(100);
                // The only way out of the non-cancelable dialog is this button, which asks the
                // engine to stop the export.
                horizontalProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                mVirtualAudio.cancelExport();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                horizontalProgressDialog.show();
            }

            @Override
            public boolean onExporting(int amount, int total) {
                exportProgress = amount;
                // The max is reset to the reported total on every callback, so the bar shows the
                // engine's own units. The dialog closes once amount reaches total.
                horizontalProgressDialog.setMax(total);
                horizontalProgressDialog.setProgress(amount);
                if (amount == total) {
                    horizontalProgressDialog.dismiss();
                }
                return true;
            }

            @Override
            public void onExportEnd(int resultCode, int param, String message) {
                if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                    // Crop path: gotoNext returns the new file's path to the caller with
                    // RESULT_OK, then AuditionActivity is opened on the same path with request
                    // code 669.
                    if (!isDelete) {
                        gotoNext(mOutFilePath);
                        Intent intent = new Intent(CropActivity.this, AuditionActivity.class);
                        intent.putExtra("path", mOutFilePath);
                        startActivityForResult(intent, 669);
                    } else {
                        // Delete path: records the head file, switches the dialog text and temp
                        // name for the tail export, then continues with deleteAudio.
                        deletePath.add(mOutFilePath);
                        messageName = getString(R.string.crop_doing);
                        name = "audio_crop_h";
                        deleteAudio(true);
                    }
                } else {
                    // On failure the dialog is dismissed. The toast appears only when the export
                    // failed before any progress, and the partial file is deleted.
                    if (horizontalProgressDialog != null) {
                        horizontalProgressDialog.dismiss();
                        if (exportProgress == 0)
                            onToast(titleName + getString(R.string.failed));
                    }
                    Log.d(TAG, TAG + "导出失败");
                    com.fenvavan.util.FileUtils.deleteAll(mOutFilePath);
                }
            }
        });
    }

    /**
     * Second step of the delete flow: exports the part after the selection, from cropEndTime to
     * the end, to a temp file and then calls transformation. Both calls in this activity pass
     * true.
     */
    private void deleteAudio(final boolean isDelete) {
        onPause();
        final String mOutFilePath = FileUtils.getTempFileNameForSdcard(name, format);
        // 准备文件的基本信息
        AudioConfig audioConfig = new AudioConfig();
        audioConfig.setAudioEncodingParameters(2, 44100, 128000);
        title = ProgressDialogTitle(titleName);
        mVirtualAudio.reset();
        // When the selection ends at the full length there is no tail, so the method goes straight
        // to merging the files already collected.
        if (cropEndTime == speedSecond) {
            transformation();
        } else {
            try {
                // The tail range is converted to source time without rounding. Example:
                // cropEndTime 40 and speedSecond 60 at speed 1.5 give 60 to 90.
                mMusic.setTimeRange(cropEndTime * mMusic.getSpeed(), speedSecond * mMusic.getSpeed());
                mVirtualAudio.addMusic(mMusic);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            mVirtualAudio.export(this, mOutFilePath, audioConfig, new ExportListener() {

                @Override
                public void onExportStart() {
                    exportProgress = 0;
                    horizontalProgressDialog = new ProgressDialog(CropActivity.this);
                    horizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    horizontalProgressDialog.setCustomTitle(title);
                    horizontalProgressDialog.setTitle(R.string.crop);
                    horizontalProgressDialog.setMessage(messageName);
                    horizontalProgressDialog.setCancelable(false);
                    horizontalProgressDialog.setCancelable(false);
                    horizontalProgressDialog.setCanceledOnTouchOutside(false);
                    horizontalProgressDialog.setMax(100);
                    horizontalProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    mVirtualAudio.cancelExport();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            });
                    horizontalProgressDialog.show();
                }

                @Override
                public boolean onExporting(int amount, int total) {
                    exportProgress = amount;
                    horizontalProgressDialog.setMax(total);
                    horizontalProgressDialog.setProgress(amount);
                    if (amount == total) {
                        horizontalProgressDialog.dismiss();
                    }
                    return true;
                }

                @Override
                public void onExportEnd(int resultCode, int param, String message) {
                    if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                        if (!isDelete) {
                            gotoNext(mOutFilePath);
                            Intent intent = new Intent(CropActivity.this, AuditionActivity.class);
                            intent.putExtra("path", mOutFilePath);
                            startActivityForResult(intent, 669);
                        } else {
                            // Appends the tail after the head, if one exists, so the merge keeps
                            // the audio order.
                            deletePath.add(mOutFilePath);
                            transformation();
                        }
                    } else {
                        // Same failure handling as in cropAudio, but without the log line.
                        if (horizontalProgressDialog != null) {
                            horizontalProgressDialog.dismiss();
                            if (exportProgress == 0)
                                onToast(titleName + getString(R.string.failed));
                        }
                        com.fenvavan.util.FileUtils.deleteAll(mOutFilePath);
                    }
                }
            });
        }
    }

    /**
     * Dispatches by view id. The boundary branches update selectTime, the time labels, the music's
     * range and the waveform markers after each change.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // Toggles playback first, then picks the icon from the engine's new state.
        if (id == R.id.ivPlay) {//播放
            playOnClick();
            if (mVirtualAudio.isPlaying()) {
                ivPlay.setImageResource(R.drawable.btn_stop_red);
            } else {
                ivPlay.setImageResource(R.drawable.btn_play_red);
            }
        } else if (id == R.id.cvStartTime) {
            //开始时间
            cropStartTime = playTime;
            // Sets the start to the playhead. If that is past the current end, the end jumps to
            // the full length so the selection cannot go negative. Example: playTime 50, end 40,
            // speedSecond 60 gives end 60 and selectTime 10. startTime itself is left unchanged.
            if (cropStartTime > cropEndTime) {
                cropEndTime = speedSecond;
            }
            selectTime = cropEndTime - cropStartTime;
            cmtvStart.setSecond(cropStartTime);
            clipsFrameLayout.setStartX(cropStartTime);
            setText();
            mMusic.setTimeRange(cropStartTime, cropEndTime);
        } else if (id == R.id.cvEndTime) {//结束时间
            cropEndTime = playTime;
            // Sets the end to the playhead. If the start now lies after it, the start falls back
            // to 0.
            if (cropStartTime > cropEndTime) {
                cropStartTime = 0;
            }
            selectTime = cropEndTime - cropStartTime;
            cmtvEnd.setSecond(cropEndTime);
            setText();
            mMusic.setTimeRange(cropStartTime, cropEndTime);
            clipsFrameLayout.setEndX(cropEndTime);
        } else if (id == R.id.ivReduceStartTime) {//减少开始时间播放进度
            // Moves the start back one second, but never below 0. startTime is updated too, so
            // Replay starts from the new point.
            if (cropStartTime > 0) {
                cropStartTime = cropStartTime - 1;
                startTime = cropStartTime;
            }
            selectTime = cropEndTime - cropStartTime;
            setText();
            mMusic.setTimeRange(cropStartTime, cropEndTime);
            clipsFrameLayout.setStartX(cropStartTime);
        } else if (id == R.id.ivAddStartTime) {//添加开始时间播放进度
            // Moves the start forward while it is still before the end. When the two are equal,
            // the end jumps to the full length instead. Example: start = end = 30 with speedSecond
            // 60 gives end 60 and start 30.
            if (cropStartTime < cropEndTime) {
                cropStartTime = cropStartTime + 1;
                startTime = cropStartTime;
            } else {
                cropEndTime = speedSecond;
                endTime = cropEndTime;
            }
            selectTime = cropEndTime - cropStartTime;
            setText();
            mMusic.setTimeRange(cropStartTime, cropEndTime);
            clipsFrameLayout.setStartX(cropStartTime);
        } else if (id == R.id.ivReplay) {//从开始时间播放
            // Replays from startTime, not cropStartTime, so a start set by the start card alone
            // does not change where replay begins.
            mVirtualAudio.seekTo(startTime);
            mVirtualAudio.start();
            if (mVirtualAudio.isPlaying()) {
                ivPlay.setImageResource(R.drawable.btn_stop_red);
            } else {
                ivPlay.setImageResource(R.drawable.btn_play_red);
            }
        } else if (id == R.id.ivReduceEndTime) {//减少结束时间
            // Moves the end back one second but never below the start, so selectTime stays at 0 or
            // more.
            if (cropEndTime > cropStartTime) {
                cropEndTime = cropEndTime - 1;
                endTime = cropEndTime;
            }
            selectTime = cropEndTime - cropStartTime;
            setText();
            mMusic.setTimeRange(cropStartTime, cropEndTime);
            clipsFrameLayout.setEndX(cropEndTime);
        } else if (id == R.id.ivAddEndTime) {//添加结束时间
            // Moves the end forward one second, up to speedSecond at most.
            if (cropEndTime < speedSecond) {
                cropEndTime = cropEndTime + 1;
                endTime = cropEndTime;
            }
            selectTime = cropEndTime - cropStartTime;
            setText();
            mMusic.setTimeRange(cropStartTime, cropEndTime);
            clipsFrameLayout.setEndX(cropEndTime);
        } else if (id == R.id.ivModulation) {//调音开关
            // Uses the height measured on the first layout. If the layout listener has not run
            // yet, AnimationUtil receives -1.
            if (llModulation.getVisibility() == View.GONE) {
                ivModulation.setBackgroundResource(R.drawable.btn_pack_up);
                mAnimationUtil.show(llModulation, height);
            } else {
                ivModulation.setBackgroundResource(R.drawable.btn_unfold);
                mAnimationUtil.dismiss(llModulation, height);
            }
        } else if (id == R.id.tvDeleteAudio) {//删除音频
            Music music = BaseVirtual.createMusic(mAudio.getUrl());
            music.setTimeRange(0.0f, startTime);
            deleteMusic.add(music);
            music.setTimeRange(endTime, second);
            deleteMusic.add(music);
            // Sets the dialog title, the message and the head temp name, and clears deletePath so
            // files from an earlier run are not merged. It then starts the three-step delete flow.
            titleName = getString(R.string.crop_delete);
            messageName = getString(R.string.crop_doing);
            name = "audio_crop_q";
            format = "mp3";
            deletePath.clear();
            cropAudio(true);
        } else if (id == R.id.tvCropAudio) {//裁剪音频
            // The crop export writes only the selected range, to an mp3 temp file named
            // audio_crop.
            name = "audio_crop";
            format = "mp3";
            titleName = getString(R.string.crop);
            messageName = getString(R.string.crop_ing);
            cropAudio(false);
        } else if (id == R.id.tvFadeIn) {
            // All four fade branches open a popup only while the matching switch is on. Otherwise
            // the tap only reaches the switch's own change listener.
            if (isSwitchFadeIn)
                mFadeInPopupWindow.showPopupWindow(fadeInView);
        } else if (id == R.id.tvFadeOut) {
            if (isSwitchFadeOut)
                mFadeOutPopupWindow.showPopupWindow(fadeOutView);
        } else if (id == R.id.switchFadeIn) {
            if (isSwitchFadeIn)
                mFadeInPopupWindow.showPopupWindow(fadeInView);
        } else if (id == R.id.switchFadeOut) {
            if (isSwitchFadeOut)
                mFadeOutPopupWindow.showPopupWindow(fadeOutView);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Formats a count of seconds as m:ss in UTC, so the device's time zone adds no offset.
     * Fractions are dropped, and the minute field is minute-of-hour: 75.9 prints as 1:15 and 3725
     * as 2:05.
     */
    private String times(float seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("m:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date((long) (seconds * 1000)));
    }

    /**
     * Last step of the delete flow. It stops playback, rebuilds the engine timeline from every
     * path in deletePath in order, and exports the result as one m4a file. On success it returns
     * that file like a crop does. If createMusic throws, the loop stops and only the files added
     * so far are exported.
     */
    private void transformation() {
        mVirtualAudio.stop();
        onPause();
        final String mOutFilePath = FileUtils.getTempFileNameForSdcard("audio_crop_detele", "m4a");
        AudioConfig audioConfig = new AudioConfig();
        audioConfig.setAudioEncodingParameters(2, 44100, 128000);
        messageName = getString(R.string.mergin_ing);
        title = ProgressDialogTitle(titleName);
        mVirtualAudio.reset();
        try {
            for (int i = 0; i < deletePath.size(); i++) {
                Music music = BaseVirtual.createMusic(deletePath.get(i));
                mVirtualAudio.addMusic(music);
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        mVirtualAudio.export(this, mOutFilePath, audioConfig, new ExportListener() {

            @Override
            public void onExportStart() {
                exportProgress = 0;
                // The screen stays on while the merge runs. The flag is cleared in onExportEnd
                // whatever the result.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                horizontalProgressDialog = new ProgressDialog(CropActivity.this);
                horizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                horizontalProgressDialog.setCustomTitle(title);
                horizontalProgressDialog.setTitle("");
                horizontalProgressDialog.setMessage(messageName);
                horizontalProgressDialog.setCancelable(false);
                horizontalProgressDialog.setCancelable(false);
                horizontalProgressDialog.setCanceledOnTouchOutside(false);
                horizontalProgressDialog.setMax(100);
                horizontalProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                mVirtualAudio.cancelExport();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                horizontalProgressDialog.show();
            }

            @Override
            public boolean onExporting(int amount, int total) {
                exportProgress = amount;
                horizontalProgressDialog.setMax(total);
                horizontalProgressDialog.setProgress(amount);
                if (amount == total) {
                    horizontalProgressDialog.dismiss();
                }
                return true;
            }

            @Override
            public void onExportEnd(int resultCode, int param, String message) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                    // As in the crop path, the merged file's path goes back to the caller, and
                    // AuditionActivity is opened on it with request code 669.
                    gotoNext(mOutFilePath);
                    Intent intent = new Intent(CropActivity.this, AuditionActivity.class);
                    intent.putExtra("path", mOutFilePath);
                    startActivityForResult(intent, 669);
                } else {
                    if (horizontalProgressDialog != null) {
                        horizontalProgressDialog.dismiss();
                    }
                    if (horizontalProgressDialog != null) {
                        horizontalProgressDialog.dismiss();
                        if (exportProgress == 0) {
                            onToast(titleName + getString(R.string.failed));
                        }
                    }
                    com.fenvavan.util.FileUtils.deleteAll(mOutFilePath);
                }
            }
        });
    }

    /**
     * Sets RESULT_OK with the output path under "edit_result" and finishes this activity.
     */
    private void gotoNext(String audioPath) {
        Intent intent = new Intent();
        intent.putExtra("edit_result", audioPath);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Refreshes all five range labels from the crop fields. The speed seekbar writes the
     * speed-scaled values to the same labels directly.
     */
    private void setText() {
        tvStartTime.setText(times(cropStartTime));
        tvSelectTime.setText(times(selectTime));
        tvEndTime.setText(times(cropEndTime));
        tvStartPlayTime.setText(times(cropStartTime));
        tvEndPlayTime.setText(times(cropEndTime));
    }

    /**
     * doInBackground does nothing, so all the loading runs in onPostExecute on the main thread.
     * mMusic, second and speedSecond are therefore set only after onCreate has returned and the
     * task's result is delivered.
     */
    private final class TimeTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                //开始编辑初始化
                mMusic = mVirtualAudio.addMusic(mAudio.getUrl());
                mVirtualAudio.build();//初始化开始
                // The duration is truncated to whole seconds (125.7 becomes 125) and used as the
                // initial end and total time.
                second = (int) mVirtualAudio.getDuration();
                speedSecond = second;
                endTime = second;
                tvStartTime.setText(times(startTime));
                tvSelectTime.setText(times(second));
                tvEndTime.setText(times(second));
                tvTotalTime.setText(times(second));
                // Scales the waveform view to the full length and puts both the progress line and
                // the playback position at the start marker.
                clipsFrameLayout.setMaxProgress(speedSecond);
                clipsFrameLayout.setProgress(clipsFrameLayout.getStartClips());
                mVirtualAudio.seekTo(clipsFrameLayout.getStartClips() * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initToolbar() {
        cropToolbar = findViewById(R.id.audioToolbar);
        cropToolbar.setNavigationIcon(R.drawable.icon_audio_back);//设置返回键图标
        ivCropHelp = findViewById(R.id.ivAudioHelp);
        // The listener set further below replaces this one, so a tap on help shows the help
        // overlay instead of reaching onClick.
        ivCropHelp.setOnClickListener(this);
        cropToolbar.setNavigationOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The back arrow leaves without a result path, as RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivCropHelp.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                llHelp.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Finds the views the popups anchor to and creates each popup once, passing the listeners that
     * store the chosen fade length.
     */
    private void initPopWindowAudio() {
        fadeInView = findViewById(R.id.vFadeIn);
        fadeOutView = findViewById(R.id.vFadeOut);
        if (mFadeInPopupWindow == null)
            mFadeInPopupWindow = new FadeInPopupWindow(this, itemsInOnClick);
        if (mFadeOutPopupWindow == null)
            mFadeOutPopupWindow = new FadeOutPopupWindow(CropActivity.this, itemsOutOnClick);
    }

    private void initView() {
        mAnimationUtil = new AnimationUtil();
        tvStartTime = findViewById(R.id.tvStartTime);
        tvSelectTime = findViewById(R.id.tvSelectTime);
        tvEndTime = findViewById(R.id.tvEndTime);

        tvName = findViewById(R.id.tvName);
        // mAudio must already be set by initAudioInformation, which is why onCreate calls that
        // first.
        tvName.setText(mAudio.getDisplay_name());
        ivPlay = findViewById(R.id.ivPlay);
        seekbarPlayTime = findViewById(R.id.seekbarPlayTime);
        tvPlayTime = findViewById(R.id.tvPlayTime);
        tvTotalTime = findViewById(R.id.tvTotalTime);
        ivPlay.setOnClickListener(this);
        tvPlayTime.setOnClickListener(this);
        tvTotalTime.setOnClickListener(this);

        seekbarPlayTime.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When a drag ends, playback resumes from the position chosen during the drag.
                mVirtualAudio.seekTo(playTime);
                mVirtualAudio.start();
                ivPlay.setImageResource(R.drawable.btn_stop_red);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The seekbar runs on a 0 to 10000 scale over speedSecond. Example: progress 5000
                // with speedSecond 120 gives playTime 60.
                playTime = (int) (progress * 1.0f / 10000 * speedSecond);
                tvPlayTime.setText(times(playTime));
                clipsFrameLayout.setProgress(playTime);
            }
        });
        //截取
        ivReduceStartTime = findViewById(R.id.ivReduceStartTime);
        ivAddStartTime = findViewById(R.id.ivAddStartTime);
        tvStartPlayTime = findViewById(R.id.tvStartPlayTime);
        ivReplay = findViewById(R.id.ivReplay);
        ivReduceEndTime = findViewById(R.id.ivReduceEndTime);
        ivAddEndTime = findViewById(R.id.ivAddEndTime);
        tvEndPlayTime = findViewById(R.id.tvEndPlayTime);
        ivReduceStartTime.setOnClickListener(this);
        ivAddStartTime.setOnClickListener(this);
        tvStartPlayTime.setOnClickListener(this);
        ivReplay.setOnClickListener(this);
        ivReduceEndTime.setOnClickListener(this);
        ivAddEndTime.setOnClickListener(this);
        tvEndPlayTime.setOnClickListener(this);
        //添加修改
        ivModulation = findViewById(R.id.ivModulation);
        ivModulation.setOnClickListener(this);
        llModulation = findViewById(R.id.llModulation);
        //调音部分
        llModulation.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removes itself so it runs only once. It measures the panel while it is still
                // visible, then hides it, and the sentinel check keeps the height from being
                // measured twice.
                llModulation.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (height == -1) {
                    height = llModulation.getMeasuredHeight();
                    llModulation.setVisibility(View.GONE);
                }
            }
        });
        tvVolume = findViewById(R.id.tvVolume);
        tvSpeed = findViewById(R.id.tvSpeed);
        tvVolume.setOnClickListener(this);
        tvSpeed.setOnClickListener(this);
        tvFadeIn = findViewById(R.id.tvFadeIn);
        tvFadeOut = findViewById(R.id.tvFadeOut);
        tvFadeIn.setOnClickListener(this);
        tvFadeOut.setOnClickListener(this);
        switchFadeIn = findViewById(R.id.switchFadeIn);
        switchFadeOut = findViewById(R.id.switchFadeOut);
        switchFadeIn.setOnClickListener(this);
        switchFadeIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mMusic.setFadeInOut(fadein, fadeOut);
                    isSwitchFadeIn = true;
                } else {
                    fadein = 0;
                    mMusic.setFadeInOut(fadein, fadeOut);
                    isSwitchFadeIn = false;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        switchFadeOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mMusic.setFadeInOut(fadein, fadeOut);
                    isSwitchFadeOut = true;
                } else {
                    fadeOut = 0;
                    mMusic.setFadeInOut(fadein, fadeOut);
                    isSwitchFadeOut = false;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        switchFadeOut.setOnClickListener(this);
        cvStartTime = findViewById(R.id.cvStartTime);
        cvEndTime = findViewById(R.id.cvEndTime);
        cvStartTime.setOnClickListener(this);
        cvEndTime.setOnClickListener(this);
        seebarVolume = findViewById(R.id.seebarVolume);
        seekbarSpeed = findViewById(R.id.seekbarSpeed);

        seebarVolume.setOnSeekBarChangeListener(new
                                                        OnSeekBarChangeListener() {
                                                            @SensorsDataInstrumented
                                                            public void onStopTrackingTouch(SeekBar seekBar) {
                                                                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                                                            }

                                                            public void onStartTrackingTouch(SeekBar seekBar) {
                                                            }

                                                            public void onProgressChanged(SeekBar seekBar,
                                                                                          int fromPosition, boolean value) {
                                                                // Maps the 0 to 10000 bar to a volume percentage
                                                                // with 5000 as 100%. Below the centre it falls
                                                                // linearly: 2500 gives 50 and 0 gives 0. Above it
                                                                // rises: 7500 gives 150 and 10000 gives 200.
                                                                int volume = mMusic.getMixFactor();
                                                                if (fromPosition == 5000) {
                                                                    volume = 100;
                                                                }
                                                                if (fromPosition < 5000) {
                                                                    volume = (int) (100 - ((fromPosition - 5000) * -1.0d / 5000 * 100));
                                                                }
                                                                if (fromPosition > 5000) {
                                                                    volume = (int) ((fromPosition - 5000) * 1.0d / 5000 * 100 + 100);
                                                                }
                                                                tvVolume.setText(volume + "%");
                                                                mMusic.setMixFactor(volume);
                                                            }
                                                        });

        seekbarSpeed.setOnSeekBarChangeListener(new
                                                        OnSeekBarChangeListener() {
                                                            @SensorsDataInstrumented
                                                            public void onStopTrackingTouch(SeekBar seekBar) {
                                                                // On release, applies the speed-scaled range that
                                                                // onProgressChanged computed and rebuilds the engine
                                                                // with the music at its new speed. Playback then
                                                                // restarts from the scaled start.
                                                                cropStartTime = speedStartTime;
                                                                cropEndTime = speedEndTime;
                                                                clipsFrameLayout.setMaxProgress(speedSecond);
                                                                clipsFrameLayout.setStartX(cropStartTime);
                                                                clipsFrameLayout.setEndX(cropEndTime);
                                                                mVirtualAudio.reset();
                                                                try {
                                                                    mMusic.setTimeRange(0.0f, 0.0f);
                                                                    mVirtualAudio.addMusic(mMusic);
                                                                } catch (InvalidArgumentException e) {
                                                                    e.printStackTrace();
                                                                }
                                                                mVirtualAudio.build();
                                                                mVirtualAudio.seekTo(speedStartTime);
                                                                mVirtualAudio.start();
                                                                ivPlay.setImageResource(R.drawable.btn_stop_red);
                                                                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                                                            }

                                                            public void onStartTrackingTouch(SeekBar seekBar) {
                                                            }

                                                            public void onProgressChanged(SeekBar seekBar,
                                                                                          int fromPosition, boolean value) {
                                                                // Stops playback while the speed changes. Below 5000
                                                                // the speed falls by 1/10000 per step, so 0 gives
                                                                // 0.5. Above 5000 it rises by 1/5000 per step, so
                                                                // 7500 gives 1.5 and 10000 gives 2.0.
                                                                mVirtualAudio.stop();
                                                                speed = 1.0f;
                                                                if (fromPosition == 5000) {
                                                                    speed = 1.0f;
                                                                }
                                                                if (fromPosition < 5000) {
                                                                    speed = (float) (1 - (5000 - fromPosition) * 1.0d / 10000);
                                                                }
                                                                if (fromPosition > 5000) {
                                                                    speed = (float) ((fromPosition - 5000) * 1.0d / 5000 + 1);
                                                                }
                                                                // Each scaled value comes from the unscaled second,
                                                                // startTime and endTime, so repeated changes do not
                                                                // compound. Example: second 120 at speed 1.5 gives
                                                                // 80, and startTime 30 gives 20.
                                                                speedSecond = (int) (second * 1.0d / speed);
                                                                tvTotalTime.setText(times(speedSecond));
                                                                clipsFrameLayout.setMaxProgress(speedSecond);
                                                                mMusic.setSpeed(speed);
                                                                tvSpeed.setText("x" + speed);
                                                                speedStartTime = (int) (startTime * 1.0d / speed);
                                                                speedEndTime = (int) (endTime * 1.0d / speed);
                                                                speedSelectTime = speedEndTime - speedStartTime;
                                                                tvStartTime.setText(times(speedStartTime));
                                                                tvSelectTime.setText(times(speedSelectTime));
                                                                tvEndTime.setText(times(speedEndTime));
                                                                tvStartPlayTime.setText(times(speedStartTime));
                                                                tvEndPlayTime.setText(times(speedEndTime));
                                                            }
                                                        });

        //选项
        tvDeleteAudio = findViewById(R.id.tvDeleteAudio);
        tvDeleteAudio.setOnClickListener(this);

        tvCropAudio = findViewById(R.id.tvCropAudio);
        tvCropAudio.setOnClickListener(this);

        llHelp = findViewById(R.id.llHelp);
        // Tapping anywhere on the help overlay hides it again.
        llHelp.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                llHelp.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Formats epoch milliseconds with date, time and milliseconds in the device's default time
     * zone.
     */
    public static String stampToDate(long timeStamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss:SSS");
        return dateFormat.format(new Date(timeStamp));
    }

    /**
     * Creates the playback engine and its position listener, reads the audio extra, starts the
     * loading task and connects the two marker drag listeners. The waveform is read later, once
     * the view has had a layout pass.
     */
    public void initAudioInformation() {
        clipsFrameLayout = findViewById(R.id.clipsFrameLayout);
        cmtvStart = findViewById(R.id.cmtvStart);
        cmtvEnd = findViewById(R.id.cmtvEnd);
        mVirtualAudio = new VirtualAudio(this);
        mVirtualAudio.setOnPlaybackListener(new PlayerControl.PlayerListener() {

            @Override
            public void onPlayerPrepared() {

            }

            @Override
            public void onGetCurrentPosition(float position) {
                // Truncates the position to whole seconds and maps it to the 0 to 10000 seekbar
                // scale. Example: playTime 30 with speedSecond 120 gives 2500. The play icon is
                // reset when the position equals the full duration.
                playTime = (int) position;
                tvPlayTime.setText(times(position));
                seekbarPlayTime.setProgress((int) (playTime * 1.0f / speedSecond * 10000));
                if (playTime == mVirtualAudio.getDuration()) {
                    ivPlay.setImageResource(R.drawable.btn_play_red);
                }
            }

            @Override
            public void onPlayerCompletion() {
            }
        });

        Intent intent = getIntent();
        // Every later step reads mAudio, so the "CROP" parcelable is required.
        mAudio = intent.getParcelableExtra("CROP");
        TimeTask task = new TimeTask();
        task.execute();
        /**
         * 左侧移动条拖动相关监听函数
         */
        View.OnTouchListener clipsTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Pauses on touch down. During the move, the start marker's second is copied into
                // both time sets and the labels are refreshed. On release the marker is placed,
                // playback starts from it, and the music's range is updated. Returning false
                // leaves the event to other handlers.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mVirtualAudio.isPlaying())
                            mVirtualAudio.pause();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        startTime = cmtvStart.getSecond();
                        selectTime = endTime - startTime;
                        playTime = startTime;
                        cropStartTime = startTime;
                        cropEndTime = endTime;
                        setText();
                        clipsFrameLayout.setProgress(clipsFrameLayout.getStartClips());
                        break;
                    case MotionEvent.ACTION_UP:
                        clipsFrameLayout.setStartX(playTime);
                        tvPlayTime.setText(times(playTime));
                        clipsFrameLayout.setProgress(clipsFrameLayout.getStartClips());
                        mVirtualAudio.seekTo(playTime);
                        mVirtualAudio.start();
                        ivPlay.setImageResource(R.drawable.btn_stop_red);
                        cropStartTime = startTime;
                        cropEndTime = endTime;
                        mMusic.setTimeRange(cropStartTime, cropEndTime);
                        break;
                }
                return false;
            }
        };
        clipsFrameLayout.setStartClipsTouchListener(clipsTouchListener);

        /**
         * 右侧移动条拖动相关监听函数
         */
        View.OnTouchListener clipsRightTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Same steps as the start-marker listener, but it moves the end marker and
                // previews from the new end point.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mVirtualAudio.isPlaying())
                            mVirtualAudio.pause();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        endTime = cmtvEnd.getSecond();
                        selectTime = endTime - startTime;
                        playTime = endTime;
                        cropStartTime = startTime;
                        cropEndTime = endTime;
                        setText();
                        clipsFrameLayout.setProgress(clipsFrameLayout.getEndClips());
                        break;
                    case MotionEvent.ACTION_UP:
                        clipsFrameLayout.setEndX(playTime);
                        tvPlayTime.setText(times(playTime));
                        clipsFrameLayout.setProgress(clipsFrameLayout.getEndClips());
                        mVirtualAudio.seekTo(playTime);
                        mVirtualAudio.start();
                        ivPlay.setImageResource(R.drawable.btn_stop_red);
                        cropStartTime = startTime;
                        cropEndTime = endTime;
                        mMusic.setTimeRange(cropStartTime, cropEndTime);
                        break;
                }
                return false;
            }
        };
        clipsFrameLayout.setEndClipsTouchListener(clipsRightTouchListener);
        // Posting delays readInfo until after the pending layout work, so the waveform view exists
        // when it receives its points.
        clipsFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                readInfo();
            }
        });
    }

    /**
     * Reads the source's length and asks for about 100 evenly spaced wave points, with gaps of at
     * least 0.05 s. Example: 3 s gives a 0.05 s gap and 60 points, and 200 s gives a 2 s gap and
     * 100 points. If reading the music or the wave fails, it returns without drawing anything.
     */
    private void readInfo() {
        Music audioInfo = BaseVirtual.createMusic(mAudio.getUrl());
        if (audioInfo == null) {
            return;// 未读取到信息
        }
        float duration = audioInfo.getIntrinsicDuration();// 读取音频的秒数

        float rate = duration / 100f;// 获取100个点的间隔
        if (!(rate > 0.05)) {//太短
            rate = 0.05f;
        }
        AudioWavePointInfo wave = VirtualAudio.getWavePointInfo(audioInfo
                .getMusicPath(), 0.0f, rate, (int) (duration / rate));
        if (wave == null)
            return;
        List<AudioWavePointInfo.AudioWavePoint> points = wave.getWavePoints();
        ArrayList<Float> waveList = new ArrayList<>();
        for (int index = 0; index < points.size(); index++) {
            AudioWavePointInfo.AudioWavePoint point = points.get(index);
            // Each bar's height is the left channel's peak-to-peak span, that is the absolute
            // minimum plus the absolute maximum.
            waveList.add(
                    Math.abs(point.getLeftCHMinimum()) + Math.abs(point.getLeftCHMaximum()));
        }
        for (int j = 0; j < waveList.size(); j++) {
            // Every value is divided by the same constant, 88200, before the list goes to the
            // waveform view.
            waveList.set(j, waveList.get(j) / 88200);
        }
        clipsFrameLayout.setWavePoints(waveList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // Forces left-to-right layout so the start and end markers stay on the same sides in
        // right-to-left locales.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // The order matters. initAudioInformation sets mAudio and clipsFrameLayout, which initView
        // reads, and the popups are needed only once clicks arrive.
        initAudioInformation();
        initToolbar();
        initView();
        initPopWindowAudio();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the engine and releases its resources when the activity ends.
        if (mVirtualAudio != null) {
            mVirtualAudio.stop();
            mVirtualAudio.cleanUp();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Starts at -1 and is overwritten with the engine's current position when an engine
        // exists. The export steps also call this method directly, to pause playback before
        // rebuilding the timeline.
        playTime = -1;
        if (mVirtualAudio != null) {
            if (mVirtualAudio.isPlaying()) {
                mVirtualAudio.pause();
            }
            playTime = (int) mVirtualAudio.getCurrentPosition();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVirtualAudio != null) {
            // Resets the play icon along with stopping playback, so the icon matches the stopped
            // state when the activity comes back.
            ivPlay.setImageResource(R.drawable.btn_play_red);
            mVirtualAudio.stop();
        }
    }

    public void playOnClick() {
        // Resumes from playTime, which onPause, the seekbar and the marker drags keep up to date,
        // and pauses if audio is already playing.
        if (!mVirtualAudio.isPlaying()) {
            mVirtualAudio.seekTo(playTime);
            mVirtualAudio.start();
        } else {
            mVirtualAudio.pause();
        }
    }
}
