/*
 * Lists the app's saved audio files and runs per-file actions on them: play, rename, delete, show
 * path, share, crop, merge, mix and format conversion. onItemClick records the tapped file in
 * shared fields (cropAudio, path, audioName, name, formats, message). The menus, popups and format
 * buttons then read those fields, so an item must be clicked before any action runs. A conversion
 * goes from onClick to onTransformation, then transformation and the export listener, and ends in
 * preservation, which moves the result into the audio folder and restarts this screen. File lists
 * are rebuilt by clearing mAudioList, refilling it through intData and installing a new adapter.
 */
package com.fenvavan.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.adapter.MyAudioAdapter;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.entity.Audio;
import com.fenvavan.popupWindow.MyAudioPopupWindow;
import com.fenvavan.popupWindow.SharePopupWindow;
import com.fenvavan.util.AnimationUtil;
import com.fenvavan.util.AudioUtils;
import com.fenvavan.util.FileSortHelper;
import com.fenvavan.util.FileUtils;
import com.fenvavan.view.TextStrongView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的音频
 */
@Deprecated
public class MyAudioActivity extends BaseActivity implements MyAudioAdapter.OnItemClickListener, View.OnClickListener {
    private String TAG = "MyAudioActivity";
    private RecyclerView rvMyAudio;
    /**
     * Backing list for every adapter built here. intData appends to it, so a reload must clear it
     * first. Delete removes the entry at currentPosition.
     */
    private ArrayList<Audio> mAudioList = new ArrayList<>();
    private FileSortHelper fileSortHelper;
    private LinearLayout llConversionFormat;
    private AnimationUtil mAnimationUtil;
    /**
     * Stays -1 until the first global layout measures the format panel. AnimationUtil.show and
     * dismiss take it as the panel's full height.
     */
    private int height = -1;
    //所有转换类型
    private TextView tvMP3, tvAAC, tvM4A, tvFLAC, tvWMA, tvWAV, tvCancel;
    private Music mMusic;
    private VirtualAudio mVirtualAudio;
    //进度
    private ProgressDialog horizontalProgressDialog;
    private TextStrongView tvPreservation;
    private TextView title;
    private String format;
    private String titleName;
    /**
     * Temporary export target set by transformation. preservation moves it, and a failed export
     * deletes it.
     */
    private String mOutFilePath;
    /**
     * Last progress reported during export. onExportEnd shows the failure toast only when this is
     * still 0.
     */
    private int exportProgress = 0;
    private String messgeName;
    //标题
    private Toolbar myAudioToolbar;
    private ImageView ivmyAudioHelp;
    private TextView tvmyAudioTitle;

    public static final int REQUEST_FILE_SELECT_CODE = 100;
    private AlertDialog.Builder builder;
    /**
     * onItemClick sets message and path to the item URL, and audioName to its display name. name
     * and formats split audioName into base and last-4-character extension. Menu actions and
     * format buttons later overwrite message and audioName.
     */
    private String message, name, packages, path, audioName, formats;
    private MyAudioPopupWindow mMyAudioPopupWindow;
    /**
     * The Audio picked by the latest onItemClick. Crop, merge, mix, delete, rename and conversion
     * all act on it.
     */
    private Audio cropAudio;
    private SharePopupWindow mSharePopupWindow;
    private View editView;

    //多功能菜单
    private View.OnClickListener itemOnClick = new View.OnClickListener() {
        // Shared by both popups built in initPopVindow. It first dismisses the edit popup, then
        // branches on the view id. The crop, merge and mix branches pass cropAudio to the next
        // screen.
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            //隐藏弹出框
            mMyAudioPopupWindow.dismiss();
            int id = v.getId();
            if (id == R.id.ivCrop) {
                Intent crop = new Intent(MyAudioActivity.this, CropActivity.class);
                crop.putExtra("CROP", cropAudio);
                startActivity(crop);
            } else if (id == R.id.ivAdd) {
                Intent add = new Intent(MyAudioActivity.this, AudioPickerActivity.class);
                add.putExtra("AUDIO", 8002);
                add.putExtra("MERGE", cropAudio);
                startActivity(add);
            } else if (id == R.id.ivMix) {
                Intent mix = new Intent(MyAudioActivity.this, AudioPickerActivity.class);
                mix.putExtra("MIXING", cropAudio);
                mix.putExtra("AUDIO", 8004);
                startActivity(mix);
            } else if (id == R.id.ivZhuanHuan) {
                // The same button both shows and hides the format panel, depending on whether it
                // is currently GONE.
                if (llConversionFormat.getVisibility() == View.GONE) {
                    mAnimationUtil.show(llConversionFormat, height);
                } else {
                    mAnimationUtil.dismiss(llConversionFormat, height);
                }
            } else if (id == R.id.ivShareWeiXin) {
                // Each share branch sets a fixed target package and shares the file path stored by
                // the last onItemClick.
                packages = "com.tencent.mm";
                shareWechatFriend(MyAudioActivity.this, path, packages);
            } else if (id == R.id.ivShareQQ) {
                packages = "com.tencent.mobileqq";
                shareWechatFriend(MyAudioActivity.this, path, packages);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Set only when the more button is tapped. deleteFiles removes this index, and the delete
     * option is reachable only from that menu.
     */
    private int currentPosition = -1;

    /*
     * 自定义title
     */
    private TextView ProgressDialogTitle(String title) {
        // Builds the dialog title view: centered text, 10 px padding, 18 sp black. It is used by
        // the delete, menu, path and progress dialogs.
        TextView customTitle = new TextView(this);
        customTitle.setText(title);
        customTitle.setPadding(10, 10, 10, 10);
        customTitle.setGravity(Gravity.CENTER);
        customTitle.setTextColor(getResources().getColor(R.color.md_black_color_code));
        customTitle.setTextSize(18);
        return customTitle;
    }

    /**
     * 删除文件
     *
     * @param name 标题
     */
    private void deleteFiles(String name) {
        // The message is read from the field, so callers set message before calling this. Cancel
        // only records the click.
        builder = new AlertDialog.Builder(MyAudioActivity.this);
        builder.setCustomTitle(ProgressDialogTitle(name));
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // The list entry is removed only when the file delete succeeds. For example,
                // deleting item 2 of 5 leaves 4 entries, and a fresh adapter is installed over
                // them.
                if (FileUtils.deleteFile(cropAudio.getUrl())) {
                    mAudioList.remove(currentPosition);
                    MyAudioAdapter mAudioApdater = new MyAudioAdapter(MyAudioActivity.this, mAudioList);
                    mAudioApdater.setOnItemClickListener(MyAudioActivity.this);
                    rvMyAudio.setAdapter(mAudioApdater);
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * 重命名对话框
     */
    private void deteleDialog() {
        // Overwrites the shared message with the rename prompt.
        message = getString(R.string.mine_rename);
        AlertDialog.Builder builder = new AlertDialog.Builder(MyAudioActivity.this);
        View v = LayoutInflater.from(MyAudioActivity.this).inflate(R.layout.layout_custom_alertdialog, null);
        TextView textView = v.findViewById(R.id.tvTips);
        textView.setText(message);
        TextView tvCancel = (TextView) v.findViewById(R.id.choosepage_cancel);
        TextView tvSure = (TextView) v.findViewById(R.id.choosepage_sure);
        EditText edittext = (EditText) v.findViewById(R.id.choosepage_edittext);
        // Pre-fills the name without its extension: "song.mp3" becomes "song". A display name
        // shorter than 4 characters throws StringIndexOutOfBoundsException.
        edittext.setText(audioName.substring(0, audioName.length() - 4));
        setEditTextInhibitInputSpeChat(edittext);
        // The custom view is set after show(). Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in
        // that view bring up the soft keyboard.
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(v);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                String files = edittext.getText().toString();
                // Only an empty name is rejected. Any other text is passed on as the new base
                // name.
                if (files.equals("")) {
                    Toast.makeText(MyAudioActivity.this, getString(R.string.name_is_null), Toast.LENGTH_SHORT).show();
                } else {
                    // Renames using the stored extension in formats. It then clears the list
                    // before intData because intData appends.
                    FileUtils.createFile(MyAudioActivity.this, cropAudio.getUrl(), files, formats);
                    mAudioList.clear();
                    intData();
                    MyAudioAdapter mAudioApdater = new MyAudioAdapter(MyAudioActivity.this, mAudioList);
                    mAudioApdater.setOnItemClickListener(MyAudioActivity.this);
                    rvMyAudio.setAdapter(mAudioApdater);
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 隐藏转换格式的类型
     */
    private void hiddenFormat() {
        mAnimationUtil.dismiss(llConversionFormat, height);
    }

    /**
     * 设置音频的弹出窗
     */
    private void initPopVindow() {
        // editView is the anchor both popups are shown against. The popups are created once and
        // reused.
        editView = findViewById(R.id.editView);
        if (mMyAudioPopupWindow == null) {
            mMyAudioPopupWindow = new MyAudioPopupWindow(this, itemOnClick);
        }
        if (mSharePopupWindow == null) {
            mSharePopupWindow = new SharePopupWindow(this, itemOnClick);
        }
    }

    /**
     * Sets up the toolbar: hides the help icon and save button and sets the screen title. Back
     * returns RESULT_OK with no data.
     */
    private void initTitle() {
        myAudioToolbar = findViewById(R.id.audioToolbar);
        myAudioToolbar.setNavigationIcon(R.drawable.icon_audio_back);
        ivmyAudioHelp = findViewById(R.id.ivAudioHelp);
        ivmyAudioHelp.setVisibility(View.GONE);
        tvPreservation = (TextStrongView) findViewById(R.id.tvPreservation);
        tvPreservation.setVisibility(View.GONE);
        tvmyAudioTitle = findViewById(R.id.tv_audio_title);
        tvmyAudioTitle.setText(R.string.my_make_audio);
        //返回
        myAudioToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, null);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Creates the VirtualAudio engine that conversion needs, and the list with an adapter over
     * mAudioList, already filled by onCreate. It also wires the six format buttons and the cancel
     * button to this activity's onClick.
     */
    private void initView() {
        mVirtualAudio = new VirtualAudio(this);
        rvMyAudio = (RecyclerView) findViewById(R.id.rvMyAudio);
        //解决嵌套滚动冲突
        rvMyAudio.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMyAudio.setLayoutManager(layoutManager);
        MyAudioAdapter mAudioApdater = new MyAudioAdapter(this, mAudioList);
        mAudioApdater.setOnItemClickListener(this);
        rvMyAudio.setAdapter(mAudioApdater);
        //转换类型
        llConversionFormat = (LinearLayout) findViewById(R.id.llConversionFormat);
        mAnimationUtil = new AnimationUtil();
        // The panel must be laid out once while visible so it can be measured.
        llConversionFormat.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first callback, so the measurement runs once. The
                // panel is then hidden, and height keeps its full size for the animations.
                llConversionFormat.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (height == -1) {
                    height = llConversionFormat.getMeasuredHeight();
                    llConversionFormat.setVisibility(View.GONE);
                }
            }
        });
        tvMP3 = (TextView) findViewById(R.id.tvMP3);
        tvAAC = (TextView) findViewById(R.id.tvAAC);
        tvM4A = (TextView) findViewById(R.id.tvM4A);
        tvFLAC = (TextView) findViewById(R.id.tvFLAC);
        tvWMA = (TextView) findViewById(R.id.tvWMA);
        tvWAV = (TextView) findViewById(R.id.tvWAV);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        //点击事件
        tvMP3.setOnClickListener(this);
        tvAAC.setOnClickListener(this);
        tvM4A.setOnClickListener(this);
        tvFLAC.setOnClickListener(this);
        tvWMA.setOnClickListener(this);
        tvWAV.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

    }

    /**
     * Fills mAudioList with the audio files under FileUtils.getAudioPath(), or (after Android 10,
     * where AudioUtils.storeMusicInfo stores a copy) under Music/ve, sorted by date. It appends to
     * the list as it stands.
     */
    private void intData() {
        //按日期排序
        fileSortHelper = new FileSortHelper();
        // Date order is applied by AudioUtils.getAllAudioSongs through this helper. The filter
        // below keeps that order.
        fileSortHelper.setSortMethod(FileSortHelper.SortMethod.date);
        //列出所有的文件
        List<Audio> audioList = AudioUtils.getAllAudioSongs(this, fileSortHelper);
        //加载自定義的文件夹路径下的所有音频文件
        String videPath = FileUtils.getAudioPath();
        String storePath = FileUtils.getStorageDirectory() + "Music/ve/";
        for (int i = 0; i < audioList.size(); i++) {
            Audio audio = audioList.get(i);
            // Files with no URL are skipped, and only files whose path starts with the app's audio
            // folder or the media store's copies folder are kept.
            if (!TextUtils.isEmpty(audio.getUrl()) && (audio.getUrl().startsWith(videPath) || audio.getUrl().startsWith(storePath))) {
                mAudioList.add(audio);
            }
        }
    }

    /**
     * Shows the file menu titled with the display name. Index 0 renames, 1 deletes, 2 shows the
     * path and 3 opens the share popup.
     */
    private void more() {
        builder = new AlertDialog.Builder(MyAudioActivity.this);
        builder.setCustomTitle(ProgressDialogTitle(audioName));
        String items[] = getResources().getStringArray(R.array.file_menu);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    deteleDialog();
                }
                if (which == 1) {
                    message = getString(R.string.whether_delete_file);
                    deleteFiles(audioName);
                }
                if (which == 2) {
                    // audioName is replaced by the path label so the path dialog uses it as its
                    // title. The dialog body is message, which still holds the file URL set by
                    // onItemClick.
                    audioName = getString(R.string.file_path);
                    queryFilePath();
                }
                if (which == 3) {
                    mSharePopupWindow.showPopupWindow(editView);
                    mSharePopupWindow.onShare();
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }

        });
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * 转换格式
     */
    private void onTransformation() {
        // The panel is hidden before conversion starts.
        hiddenFormat();
        try {
            // Loads the picked file. On failure a toast is shown and transformation is skipped, so
            // no export begins.
            mMusic = mVirtualAudio.addMusic(cropAudio.getUrl());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            onToast(titleName + getString(R.string.failed));
            return;
        }
        //导出转换
        transformation();
    }

    /**
     * 保存转换的音乐(转换后的音乐存放位置 )
     *
     * @param preview
     */
    private void preservation(boolean preview) {
        // Nothing happens unless the move succeeds. The final path is the audio folder plus the
        // temporary file's name.
        boolean bro = FileUtils.moveFile(mOutFilePath, FileUtils.getAudioPath());
        if (bro) {
            String path = FileUtils.getAudioPath() + File.separator + new File(mOutFilePath).getName();
            //文件更新的数据库
            boolean result = AudioUtils.storeMusicInfo(this, path, null);
            if (result) {
                if (preview) {
                    Intent intent = new Intent(this, MyAudioActivity.class);
                    intent.putExtra("path", path);
                    startActivity(intent);
                    finish();
                }
            } else {
                Log.d(TAG, TAG + "文件保存不成功");
            }
        }
    }


    /**
     * Shows the current message, which is the file URL set by onItemClick, with no buttons.
     */
    private void queryFilePath() {
        builder = new AlertDialog.Builder(MyAudioActivity.this);
        builder.setCustomTitle(ProgressDialogTitle(audioName));
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * @param editText 设置不可输入特殊字符
     */
    private void setEditTextInhibitInputSpeChat(EditText editText) {
        // Returning "" drops the inserted text, and returning null keeps it as typed. Only a chunk
        // equal to a single space is dropped.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = " ";
                if (source.equals(speChat)) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the EditText.
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * 转换格式
     */
    private void transformation() {
        // Stops playback before exporting.
        mVirtualAudio.stop();
        onPause();
        //此时可以进行导出操作
        mOutFilePath = FileUtils.getTempFileNameForSdcard(audioName, format);
        AudioConfig audioConfig = new AudioConfig();
        // Stereo, 44100 Hz, 128 * 1000 = 128000 bits per second.
        int CHANNEL = 2;
        int RATE = 44100;
        int BIT = 128 * 1000;
        audioConfig.setAudioEncodingParameters(CHANNEL, RATE, BIT);
        // The title is built here because the listener's onExportStart uses it.
        title = ProgressDialogTitle(titleName);
        // Resets the engine so only the loaded mMusic is exported. An error adding it is only
        // printed, and export still runs.
        mVirtualAudio.reset();
        try {
            mVirtualAudio.addMusic(mMusic);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        mVirtualAudio.export(this, mOutFilePath, audioConfig, new ExportListener() {        //开始音频的导出
            @Override
            public void onExportStart() {
                // Progress restarts at 0. The screen stays on until onExportEnd clears the flag.
                exportProgress = 0;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                horizontalProgressDialog = new ProgressDialog(MyAudioActivity.this);
                //设置对话框样式
                horizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                horizontalProgressDialog.setCustomTitle(title);
                horizontalProgressDialog.setTitle("");
                horizontalProgressDialog.setMessage(messgeName);
                // The dialog cannot be dismissed by back or by touching outside. Only its cancel
                // button stops the export, through cancelExport.
                horizontalProgressDialog.setCancelable(false);
                horizontalProgressDialog.setCancelable(false);
                horizontalProgressDialog.setCanceledOnTouchOutside(false);
                horizontalProgressDialog.setMax(100);
                horizontalProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        mVirtualAudio.cancelExport();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                horizontalProgressDialog.show();
            }

            @Override
            public boolean onExporting(int progress, int max) {
                exportProgress = progress;
                // The reported max replaces the initial 100. The dialog closes as soon as progress
                // equals max.
                horizontalProgressDialog.setMax(max);
                horizontalProgressDialog.setProgress(progress);
                if (progress == max) {
                    horizontalProgressDialog.dismiss();
                }
                // Returning true on every callback lets the export keep running.
                return true;
            }

            @Override
            public void onExportEnd(int result, int errorCode, final String outputPath) { //导出结束
                MyAudioActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // Any result at or above RESULT_SUCCESS counts as success and is saved with
                // preview. Otherwise the dialog is closed and the temporary output deleted.
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    preservation(true);
                } else {
                    if (horizontalProgressDialog != null) {
                        horizontalProgressDialog.dismiss();
                        // The failure toast appears only if no progress was ever reported.
                        // Failures after some progress close silently.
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
     * Each format button sets the dialog title, format, output base name and progress message
     * before converting. For MP3 these are format "mp3", audioName "audio_mp3" and a message of
     * name plus the conversion text. name comes from the last onItemClick.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvMP3) {
            titleName = getString(R.string.type_mp3);
            format = "mp3";
            messgeName = name + getString(R.string.change_mp3);
            audioName = "audio_mp3";
            onTransformation();
        } else if (id == R.id.tvAAC) {
            titleName = getString(R.string.type_aac);
            messgeName = name + getString(R.string.change_aac);
            format = "aac";
            audioName = "audio_aac";
            onTransformation();
        } else if (id == R.id.tvM4A) {
            titleName = getString(R.string.type_m4a);
            messgeName = name + getString(R.string.change_m4a);
            format = "m4a";
            audioName = "audio_m4a";
            onTransformation();
        } else if (id == R.id.tvFLAC) {
            titleName = getString(R.string.type_flac);
            messgeName = name + getString(R.string.change_flac);
            format = "flac";
            audioName = "audio_flac";
            onTransformation();
        } else if (id == R.id.tvWMA) {
            titleName = getString(R.string.type_wma);
            messgeName = name + getString(R.string.change_wma);
            format = "wma";
            audioName = "audio_wma";
            onTransformation();
        } else if (id == R.id.tvWAV) {
            titleName = getString(R.string.type_wav);
            messgeName = name + getString(R.string.change_wav);
            format = "wav";
            audioName = "audio_wav";
            onTransformation();
        } else if (id == R.id.tvCancel) {
            hiddenFormat();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * intData runs before initView, so the first adapter already holds the files. initPopVindow
     * runs last because it looks up editView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_audio);
        // Forces left-to-right layout on API 17 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        intData();
        initTitle();
        initView();
        initPopVindow();
    }

    /**
     * Records the tapped file in the shared fields first, then acts on which child view was hit.
     */
    @Override
    public void onItemClick(final View view, int position) {
        int id = view.getId();
        Audio audio = mAudioList.get(position);
        cropAudio = audio;
        message = audio.getUrl();
        path = audio.getUrl();
        audioName = audio.getDisplay_name();
        // For "song.mp3", name is "song" and formats is ".mp3".
        name = audioName.substring(0, audioName.length() - 4);
        formats = audioName.substring(audioName.length() - 4, audioName.length());
        if (id == R.id.rl_audio) {
            Intent intent = new Intent(MyAudioActivity.this, AuditionActivity.class);
            intent.putExtra("AUDIO", 809);
            intent.putExtra("MYAUDIO", audio);
            // Opens the player screen for this file with request code 0x29D.
            startActivityForResult(intent, 0x29D);
        }
        if (id == R.id.ivMore) {
            // Only the more button records the position that deleteFiles later removes.
            currentPosition = position;
            more();
        }
        if (id == R.id.ivEdit) {
            // Both edit popup actions use the fields set just above.
            mMyAudioPopupWindow.showPopupWindow(editView);
            mMyAudioPopupWindow.onEdit();
        }
    }

    /**
     * 分享到指定应用
     */
    public void shareWechatFriend(Context context, String path, String packages) {
        File file = new File(path);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(context.getApplicationContext(), "com.fenvavan.fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The MIME type accepts any content. setPackage limits the share to the one target app.
        share.setType("*/*");
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.addCategory(Intent.CATEGORY_DEFAULT);
        share.setPackage(packages);
        // If the target app is not installed, only a "No app" toast is shown.
        if (share.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(share);
        } else {
            Toast.makeText(context, "No app", Toast.LENGTH_SHORT).show();
        }
    }
}
