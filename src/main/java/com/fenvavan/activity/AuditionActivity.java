/*
 * Plays a single audio file through a VirtualAudio player and lets the user save it, share it, or
 * make it the system ringtone, notification or alarm sound. onCreate runs the toolbar, view and
 * data setup in that order, because initData writes to views that the two earlier steps look up.
 * The intent picks the mode: an already saved item arrives as a parcelable with a marker extra,
 * and anything else arrives as a bare path to an unsaved file. Saving or setting a ring first
 * moves an unsaved file into the audio folder and registers it, and the store flag records this so
 * a later save skips the move. The playback position flows from the player listener into the time
 * label and a seek bar scaled to 10000 steps, and flows back from the seek bar to the player when
 * the thumb is released.
 */
package com.fenvavan.activity;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.entity.Audio;
import com.fenvavan.popupWindow.SharePopupWindow;
import com.fenvavan.util.AudioUtils;
import com.fenvavan.util.FileUtils;
import com.fenvavan.view.TextStrongView;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.utils.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 音频试听界面
 */
@Deprecated
public class AuditionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed with the share chooser in onShare; no result handling for it appears in
     * this class.
     */
    private final static int REQUEST_FILE_SELECT_CODE = 0x65;

    /**
     * Path of the audio being played, and the path that sharing and ringtone setting act on;
     * setRingTone replaces it with the new location after moving the file.
     */
    private String path;
    /**
     * The path as it first arrived for an unsaved file; the save button moves from here, and it is
     * not updated when setRingTone moves the file.
     */
    private String notSavedPath;
    private TextView tvCropTitle;
    private ImageView ivCropHelp;
    private Toolbar cropToolbar;
    /**
     * Created in initData, stopped in onStop, and stopped and released in onDestroy; the null
     * checks cover a teardown before initData has run.
     */
    private VirtualAudio mVirtualAudio;
    private ImageView ivPlay, ivRingTone, ivShare;
    private Music mMusic;
    //当前播放时间
    private int playTime;
    //音频总时长
    private int second;
    /**
     * Progress is treated as a fraction out of 10000 of the total length, both when it is written
     * from the player and when it is read back from a drag.
     */
    private SeekBar seekbarPlayTime;
    private TextView tvPlayTime, tvTotalTime;
    //是否保存
    private boolean isPreservation = false;
    //保存
    private TextStrongView tvPreservation;

    private SharePopupWindow mSharePopupWindow;
    private View editView;
    private AlertDialog.Builder builder;
    private static String TAG = "AuditionActivity";

    //是否已保存到音频目录
    boolean store = false;

    //弹窗的item集合
    private List<Integer> myItem = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audition);
        // Forces left-to-right layout on API 17 and above so the controls and time labels keep
        // their order under right-to-left locales.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Keeps the screen on while audio is being previewed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Order matters: initToolbar and initView look up the views that initData and its listener
        // write to, so initData must come after them.
        initToolbar();
        initView();
        initData();
        initPopVindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVirtualAudio != null) {
            // Stop comes before cleanUp so the player is halted before its resources are released.
            mVirtualAudio.stop();
            mVirtualAudio.cleanUp();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVirtualAudio != null) {
            mVirtualAudio.stop();
        }
        // The player is stopped when the activity leaves the screen, so the button is reset to
        // show the play icon on return.
        ivPlay.setImageResource(R.drawable.ic_record_play);
    }

    /**
     * 自定义标题
     */
    private TextView ProgressDialogTitle(String title) {
        TextView tv = new TextView(this);
        tv.setText(title);
        tv.setPadding(10, 10, 10, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.md_black_color_code));
        tv.setTextSize(18);
        return tv;
    }

    private void initData() {
        mVirtualAudio = new VirtualAudio(this);
        tvPlayTime = (TextView) findViewById(R.id.tvPlayTime);
        tvTotalTime = (TextView) findViewById(R.id.tvTotalTime);
        Intent intent = getIntent();
        //判断是否已保存过的音频 ，走不同流程
        if (intent.getIntExtra("AUDIO", 0) == 809) {
            isPreservation = true;
            Audio myAudio;
            store = true;
            tvCropTitle.setText(R.string.playing_now);
            // A saved item has nothing to save, so the save button is hidden and the title shows
            // the now-playing text.
            tvPreservation.setVisibility(View.GONE);
            myAudio = intent.getParcelableExtra("MYAUDIO");
            try {
                path = myAudio.getUrl();
                // On InvalidArgumentException the stack trace is printed and setup continues, so
                // build and start still run with nothing added.
                mMusic = mVirtualAudio.addMusic(path);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        } else {
            isPreservation = false;
            store = false;
            path = intent.getStringExtra("path");
            notSavedPath = path;
            try {
                mMusic = mVirtualAudio.addMusic(path);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        // build must follow addMusic so the track is part of what is played; getDuration is read
        // after start.
        mVirtualAudio.build();
        mVirtualAudio.start();
        ivPlay.setImageResource(R.drawable.ic_record_stop);
        // The duration is used as seconds, since times multiplies by 1000 to get milliseconds; it
        // is the divisor for the seek bar fraction below.
        second = (int) mVirtualAudio.getDuration();
        tvTotalTime.setText(times(second));
        mVirtualAudio.start();
        mVirtualAudio.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                ivPlay.setImageResource(R.drawable.ic_record_stop);
            }

            @Override
            public void onPlayerCompletion() {

            }

            @Override
            public void onGetCurrentPosition(float position) {
                // Worked example: position 30 with a total of 120 gives 30 / 120 * 10000 = 2500 on
                // the seek bar. The float multiply keeps the integer division from dropping to 0.
                playTime = (int) position;
                //更新播放时间和seekbar的位置值
                tvPlayTime.setText(times(position));
                seekbarPlayTime.setProgress((int) (playTime * 1f / second * 10000));
            }
        });
    }

    //分享按钮点击监听
    private View.OnClickListener itemOnClick = new View.OnClickListener() {
        // Closes the popup first, then sends the current path to a fixed target package through
        // shareWechatFriend; ids other than the two share buttons only close the popup.
        public void onClick(View v) {
            mSharePopupWindow.dismiss();
            int id = v.getId();
            if (id == R.id.ivShareQQ) {
                packages = "com.tencent.mobileqq";
                shareWechatFriend(AuditionActivity.this, path, packages);
            } else if (id == R.id.ivShareWeiXin) {
                packages = "com.tencent.mm";
                shareWechatFriend(AuditionActivity.this, path, packages);
            }
        }
    };

    /**
     * Creates the share popup once; the null check stops a repeat call from building a second one.
     */
    private void initPopVindow() {
        editView = findViewById(R.id.editView);
        // 实例化SharePopWindow
        if (mSharePopupWindow == null) {
            mSharePopupWindow = new SharePopupWindow(this, itemOnClick);
        }
    }

    private void initToolbar() {
        cropToolbar = (Toolbar) findViewById(R.id.audioToolbar);
        cropToolbar.setNavigationIcon(R.drawable.icon_audio_back);
        tvCropTitle = (TextView) findViewById(R.id.tv_audio_title);
        tvCropTitle.setText(R.string.audition);
        //帮助按钮
        ivCropHelp = (ImageView) findViewById(R.id.ivAudioHelp);
        // The help button is hidden on this screen, and the save button is shown and routed to
        // this activity's onClick.
        ivCropHelp.setVisibility(View.GONE);
        tvPreservation = (TextStrongView) findViewById(R.id.tvPreservation);
        tvPreservation.setVisibility(View.VISIBLE);
        tvPreservation.setOnClickListener(this);
        cropToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only finishes; playback is stopped by onStop and onDestroy.
                finish();
            }
        });
    }

    private void initView() {
        // editView is the anchor that the share popup is shown against.
        editView = findViewById(R.id.editView);
        ivShare = (ImageView) findViewById(R.id.ivShare);
        ivRingTone = (ImageView) findViewById(R.id.ivRingTone);
        ivPlay = (ImageView) findViewById(R.id.ivPlay);
        ivShare.setOnClickListener(this);
        ivRingTone.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        seekbarPlayTime = (SeekBar) findViewById(R.id.seekbarPlayTime);
        seekbarPlayTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverse of the listener's scaling: progress 2500 out of 10000 with a total of
                // 120 gives playTime 30. This runs for player updates as well as drags, so the
                // label follows either one.
                playTime = (int) (progress * 1.0f / 10000.0f * second);
                tvPlayTime.setText(times(playTime));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking only happens when the drag ends, to the last playTime computed above,
                // and playback resumes with the pause icon shown.
                mVirtualAudio.seekTo(playTime);
                mVirtualAudio.start();
                ivPlay.setImageResource(R.drawable.ic_record_stop);
            }
        });
    }

    /**
     * Custom ring-type dialog: each row toggles its slot in myItem and its checkbox, and the
     * confirm text turns red while at least one type is chosen and grey when none is.
     */
    private void showSetringtone() {
        // myItem is reset to three -1 slots each time, so no choice carries over from an earlier
        // dialog.
        myItem.clear();
        for (int i = 0; i < 3; i++) {
            myItem.add(-1);
        }
        builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_set_ringtone, null);
        final TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        final TextView sure = (TextView) dialogView.findViewById(R.id.sure);
        final LinearLayout cboxRing = dialogView.findViewById(R.id.cbox_ringtoness);
        final LinearLayout cboxNotificationRing = dialogView.findViewById(R.id.cbox_notification_ringtone);
        final LinearLayout cboxAlarmRing = dialogView.findViewById(R.id.cbox_alarm_ring);
        final AppCompatCheckBox ringtones = dialogView.findViewById(R.id.cbox_ringtonesss);
        final AppCompatCheckBox notification_ringtones = dialogView.findViewById(R.id.cbox_notification_ringtones);
        final AppCompatCheckBox alarm_rings = dialogView.findViewById(R.id.cbox_alarm_rings);
        // The dialog is shown first and then its window content is replaced with the inflated
        // layout, so the builder adds no content of its own.
        final Dialog dialog = builder.create();
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(dialogView);
        // Clearing this flag lets the dialog window take input-method focus, which it would not
        // have with the flag set.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        cboxRing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a selected row clears it to -1; tapping a cleared row stores its index.
                // The other two rows below follow the same pattern with indices 1 and 2.
                if (myItem.get(0) == 0) {
                    myItem.set(0, -1);
                    ringtones.setChecked(false);
                } else {
                    myItem.set(0, 0);
                    ringtones.setChecked(true);
                }
                if (myItem.get(0) == 0 || myItem.get(1) == 1 || myItem.get(2) == 2) {
                    sure.setTextColor(getResources().getColor(R.color.md_red_a200_color_code));
                } else {
                    sure.setTextColor(getResources().getColor(R.color.md_grey_500_color_code));
                }
            }
        });
        cboxNotificationRing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myItem.get(1) == 1) {
                    myItem.set(1, -1);
                    notification_ringtones.setChecked(false);
                } else {
                    myItem.set(1, 1);
                    notification_ringtones.setChecked(true);
                }
                if (myItem.get(0) == 0 || myItem.get(1) == 1 || myItem.get(2) == 2) {
                    sure.setTextColor(getResources().getColor(R.color.md_red_a200_color_code));
                } else {
                    sure.setTextColor(getResources().getColor(R.color.md_grey_500_color_code));
                }
            }
        });
        cboxAlarmRing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myItem.get(2) == 2) {
                    myItem.set(2, -1);
                    alarm_rings.setChecked(false);
                } else {
                    myItem.set(2, 2);
                    alarm_rings.setChecked(true);
                }
                if (myItem.get(0) == 0 || myItem.get(1) == 1 || myItem.get(2) == 2) {
                    sure.setTextColor(getResources().getColor(R.color.md_red_a200_color_code));
                } else {
                    sure.setTextColor(getResources().getColor(R.color.md_grey_500_color_code));
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing chosen, confirm just closes the dialog without touching system
                // settings.
                if (myItem.get(0) == -1 && myItem.get(1) == -1 && myItem.get(2) == -1) {
                    dialog.dismiss();
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Setting the default ring writes system settings, which on API 23 and above
                    // needs the write-settings grant. Without it the user is sent to the grant
                    // screen, nothing is set on this tap, and confirm must be pressed again after
                    // granting.
                    if (!Settings.System.canWrite(AuditionActivity.this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        setRingTone();
                    }
                } else {
                    setRingTone();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Alternative ring chooser built on the stock multi-choice list: item i sets slot i to i when
     * checked and back to -1 when unchecked; confirm runs the same permission check as the custom
     * dialog.
     */
    private void showSimpleListDialog() {
        myItem.clear();
        for (int i = 0; i < 3; i++) {
            myItem.add(-1);
        }
        builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(ProgressDialogTitle(getString(R.string.setting_ring)));
        String[] items = getResources().getStringArray(R.array.rings);
        // The first entry is drawn as checked, but its myItem slot stays -1 until the user toggles
        // it.
        boolean[] checkedItem = new boolean[]{true, false, false};
        builder.setMultiChoiceItems(items, checkedItem, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (isChecked) {
                    myItem.set(which, which);
                } else {
                    myItem.set(which, -1);
                }
            }
        });
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(AuditionActivity.this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        setRingTone();
                    }
                } else {
                    setRingTone();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Formats seconds as m:ss by treating them as an offset from the epoch in UTC, so the local
     * time zone cannot shift the result. Example: 75 becomes 75000 ms, shown as 1:15.
     */
    private String times(float time) {
        SimpleDateFormat format = new SimpleDateFormat("m:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date((long) (time * 1000)));
    }

    /**
     * Sends the file to any app through a chooser; a missing file returns silently, and any
     * failure while building the URI or starting the chooser shows a short toast.
     */
    private void onShare(File file) {
        if (!file.exists()) {
            return;
        }
        try {
            Uri uri;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // From API 23 a content URI from the app's FileProvider is used, and the
                // read-grant flag lets the receiving app open it; older versions pass a plain file
                // URI.
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.share_info)), REQUEST_FILE_SELECT_CODE);
        } catch (Exception e) {
            Toast.makeText(this, "Share failed", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvPreservation) {//保存
            // An item already in the audio folder is not moved again; the audio list is opened and
            // this screen closes.
            if (store) {
                Intent audio = new Intent(this, MyAudioActivity.class);
                startActivityForResult(audio, 669);
                finish();
            } else {
                //文件移动到音频目录
                if (FileUtils.moveFile(notSavedPath, FileUtils.getAudioPath())) {
                    String newPath = FileUtils.getAudioPath() + File.separator + new File(notSavedPath).getName();//移动后的路径
                    if (AudioUtils.storeMusicInfo(this, newPath, null)) {
                        Intent Audio = new Intent(this, MyAudioActivity.class);
                        Audio.putExtra("path", newPath);
                        startActivityForResult(Audio, 669);
                        finish();
                    } else {
                        Log.d(TAG, TAG + "文件保存不成功");
                    }
                }
            }
        } else if (id == R.id.ivRingTone) {//铃声
            showSetringtone();
        } else if (id == R.id.ivPlay) {//播放
            playOnClick();
        } else if (id == R.id.ivShare) {//分享
            mSharePopupWindow.showPopupWindow(editView);
            mSharePopupWindow.onShare();
        }
    }

    /**
     * Toggles playback: when not playing it seeks to the last known playTime and starts, so resume
     * picks up where the seek bar or the listener left it; otherwise it pauses.
     */
    public void playOnClick() {
        if (!mVirtualAudio.isPlaying()) {
            mVirtualAudio.seekTo(playTime);
            mVirtualAudio.start();
            ivPlay.setImageResource(R.drawable.ic_record_stop);
        } else {
            mVirtualAudio.pause();
            ivPlay.setImageResource(R.drawable.ic_record_play);
        }
    }

    /**
     * Applies the ring types chosen in myItem. An unsaved file is first moved and registered,
     * since the setters look the file up in the media store by its path; after that, path and
     * store point at the new location.
     */
    private void setRingTone() {
        if (!isPreservation) {
            //文件移动到音频目录
            if (FileUtils.moveFile(path, FileUtils.getAudioPath())) {
                String newPath = FileUtils.getAudioPath() + File.separator + new File(path).getName();//移动后的路径
                if (AudioUtils.storeMusicInfo(this, newPath, null)) {
                    store = true;
                    path = newPath;
                    if (myItem.get(0) == 0) {
                        setMyRingtone(this, path);
                    }
                    if (myItem.get(1) == 1) {
                        setMyNotification(this, path);
                    }
                    if (myItem.get(2) == 2) {
                        setMyAlarm(this, path);
                    }
                } else {
                    // Registration failed after the move, so no ring type is set and the user is
                    // told.
                    Toast.makeText(this, getString(R.string.write_error), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (myItem.get(0) == 0) {
                setMyRingtone(this, path);
            }
            if (myItem.get(1) == 1) {
                setMyNotification(this, path);
            }
            if (myItem.get(2) == 2) {
                setMyAlarm(this, path);
            }
        }
    }

    /**
     * 设置铃声
     *
     * @param mContext  上下文
     * @param localPath 路径地址
     */
    public void setMyRingtone(Context mContext, String localPath) {
        // Finds the media store row whose data column equals localPath. If none matches,
        // moveToFirst returns false and nothing is changed and no toast shown. The path must be
        // the exact stored string, which is why setRingTone passes the rebuilt path.
        File file = new File(localPath);
        ContentValues values = new ContentValues();
        Uri newUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        Cursor cursor = mContext.getContentResolver().query(newUri, null,
                MediaStore.MediaColumns.DATA + "=?", new String[]{localPath}, null);
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            String _id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The row is flagged as a ringtone only, clearing the notification, alarm and music
            // flags, then made the default ringtone through its content URI built from the row id.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            mContext.getContentResolver().update(newUri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{localPath});
            RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE,
                    ContentUris.withAppendedId(newUri, Long.valueOf(_id)));
            Toast.makeText(mContext, getString(R.string.set_ring1), Toast.LENGTH_SHORT).show();
        }
        cursor.close();
    }

    /**
     * 设置通知栏
     *
     * @param mContext  上下文
     * @param localPath 路径地址
     */
    public void setMyNotification(Context mContext, String localPath) {
        // Same lookup as setMyRingtone, but the row is flagged as a notification sound only and
        // made the default notification sound.
        File file = new File(localPath);
        ContentValues values = new ContentValues();
        Uri newUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        Cursor cursor = mContext.getContentResolver().query(newUri, null,
                MediaStore.MediaColumns.DATA + "=?", new String[]{localPath}, null);
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            String _id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            mContext.getContentResolver().update(newUri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{localPath});
            RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_NOTIFICATION,
                    ContentUris.withAppendedId(newUri, Long.valueOf(_id)));
            Toast.makeText(mContext, getString(R.string.set_ring2), Toast.LENGTH_SHORT).show();
        }
        cursor.close();
    }

    /**
     * 设置闹钟
     *
     * @param mContext  上下文
     * @param localPath 路径地址
     */
    public void setMyAlarm(Context mContext, String localPath) {
        // Same lookup as setMyRingtone, but the row is flagged as an alarm only and made the
        // default alarm, with the toast shown through onToast.
        File file = new File(localPath);
        ContentValues values = new ContentValues();
        Uri newUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        Cursor cursor = mContext.getContentResolver().query(newUri, null,
                MediaStore.MediaColumns.DATA + "=?", new String[]{localPath}, null);
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            String _id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            mContext.getContentResolver().update(newUri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{localPath});
            RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_ALARM,
                    ContentUris.withAppendedId(newUri, Long.valueOf(_id)));
            onToast(R.string.set_ring3);
        }
        cursor.close();
    }

    /**
     * Target package last chosen in the share popup, written by itemOnClick just before
     * shareWechatFriend is called.
     */
    private String packages;

    /**
     * 分享音频到指定应用
     */
    public void shareWechatFriend(Context context, String localPath, String packages) {
        File file = new File(localPath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and above a content URI is built with this fixed authority, which must
            // match the provider declared for the app; older versions pass a plain file URI.
            String authority = "com.fenvavan.fileprovider";
            uri = FileProvider.getUriForFile(context.getApplicationContext(), authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("*/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(packages);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, getString(R.string.no_app_process),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
