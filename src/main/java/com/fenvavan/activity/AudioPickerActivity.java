/*
 * Lets the user pick audio from four tabs (media library, recordings, clips and a file browser)
 * and then, according to the integer "AUDIO" intent extra, either launches a crop, merge, mixing
 * or tone activity for the selection, or runs an export here: format conversion, stereo separation
 * or stereo synthesis through VirtualAudio. The active tab is tracked in positionId, and
 * getPositio copies that fragment's single selection into position and its multi-selection into
 * positions before the next button acts. onCreate must load mAudioList before modifyTitle builds
 * the fragments and looks up a preselected item. Stereo work runs as a chain of exports (right
 * channel, then left, then optional merge) that shares mRLList, lPath, rPath, isSeparate and one
 * progress dialog, and every successful export ends in preservation.
 */
package com.fenvavan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentTransaction;

import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.data.SDMusicData;
import com.fenvavan.entity.Audio;
import com.fenvavan.fragment.ClipFragment;
import com.fenvavan.fragment.FileFragment;
import com.fenvavan.fragment.MediaLibraryFragment;
import com.fenvavan.fragment.SoundRecordingFragment;
import com.fenvavan.solnero.manager.SdkInitManager;
import com.fenvavan.interfaces.SetNextVisibility;
import com.fenvavan.model.MusicItems;
import com.fenvavan.popupWindow.CirclePopupWindow;
import com.fenvavan.util.AnimationUtil;
import com.fenvavan.util.AudioUtils;
import com.fenvavan.util.ContextUtl;
import com.fenvavan.util.FileSortHelper;
import com.fenvavan.util.FileUtils;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every tab, format button and merge-panel control, and
 * dispatches on view id in onClick. Through SetNextVisibility the fragments can hide or show the
 * floating next button.
 */
@Deprecated
public class AudioPickerActivity extends BaseActivity implements View.OnClickListener, SetNextVisibility {

    private String TAG = "AudioPickerActivity";
    /**
     * onTextColor turns all four tab labels grey, and the caller then colours the active tab red.
     */
    private TextView tvMediaLibrary, tvSoundRecording, tvClip, tvFile;
    /**
     * Created in modifyTitle and created again in onActivityResult after a child activity returns
     * RESULT_OK.
     */
    private MediaLibraryFragment mMediaLibraryFragment;
    /**
     * The recording and clip fragments are created lazily by the SCREEN handler, so they are null
     * until that first message has been handled.
     */
    private SoundRecordingFragment mSoundRecordingFragment;
    private ClipFragment mClipFragment;
    private FileFragment mFileFragment;
    private CardView fabNext;
    private ImageView ivNext;
    /**
     * Used for format conversion in onTransformation and stopped by pause and onDestroy; each
     * stereo export builds its own VirtualAudio instead.
     */
    private VirtualAudio mVirtualAudio;
    private Music mMusic;
    private TextView tvNext, tvTitle;
    private Toolbar mToolbar;
    private View view;
    private SearchView mSearchView;
    /**
     * Set by modifyTitle from the AUDIO extra and passed to every fragment's setArguments, so they
     * must be set before any fragment is created; isMultiSelect starts false.
     */
    private boolean isMultiSelect, isThree = false, isStereoMerge = false;
    /**
     * Library songs sorted through fileSortHelper; when the file tab is active, getPositio
     * replaces it with the file fragment's list so that position indexes the right items.
     */
    private ArrayList<Audio> mAudioList = new ArrayList<>();
    /**
     * Loaded by the SCREEN handler from the "Sounds" folders in soundsPath.
     */
    private ArrayList<Audio> mSoundRecordingAudio = new ArrayList<>();   // 录音
    /**
     * Songs whose parent folder is named "audio", collected by the SCREEN handler.
     */
    private ArrayList<Audio> mClipAudio = new ArrayList<>();   // 裁剪
    /**
     * The single selected item. It is set in the next-button handler only when position is not -1,
     * and it is read by the launch intents and the format buttons.
     */
    private Audio audio;
    /**
     * -1 means no single item is selected in the active tab.
     */
    private int position = -1;
    private TextView tvMP3, tvAAC, tvM4A, tvFLAC, tvWMA, tvWAV, tvCancel, tvLeftChannel, tvRightChannel, tvCancal;
    private LinearLayout llConversionFormat, llVoiceMerger, llSwitch, llDetermine;
    private AnimationUtil mAnimationUtil;
    /**
     * what-code for the message that makes mHandler rebuild the recording and clip lists.
     */
    private final int SCREEN = 100;
    private Handler mHandler;
    private View vGongA, vGongB;
    private String format;
    private String audioName, name;
    private ProgressDialog horizontalProgressDialog;
    private String titleName, messgeName;
    private TextView title;
    /**
     * -1 until the first layout measures llConversionFormat; AnimationUtil uses this height to
     * show and hide that panel.
     */
    private int height = -1;
    /**
     * Active tab: 1 media library, 3 recordings, 4 clips, 5 file browser. No code path uses 2.
     */
    private int positionId = -1;
    /**
     * Indices of the multi-selection, copied from the active fragment by getPositio; the stereo
     * merge takes its first two entries as left and right.
     */
    private ArrayList<Integer> positions;
    /**
     * Last search query; the toolbar back arrow finishes the activity only while it is empty.
     */
    private String searchText = "";

    private CirclePopupWindow popWindowAudio;
    private SearchView.SearchAutoComplete mSearchAutoComplete;
    private MusicItems m_alLocalMusicItems;
    /**
     * Index in mAudioList of the item passed with the 8002, 8004 or 8005 codes, or -1; modifyTitle
     * hands it to the media fragment through setP.
     */
    private int editPosition = -1;
    /**
     * Folders scanned for recordings; onCreate fills it after posting the SCREEN message, which
     * still runs first because the message is handled only after onCreate returns.
     */
    private ArrayList<String> soundsPath = new ArrayList<>();
    private FileSortHelper fileSortHelper;
    /**
     * Current sort; any value other than date makes getPositio reload the library list with that
     * sort before it reads the selection.
     */
    private FileSortHelper.SortMethod sort;
    /**
     * Popup callbacks close the popup, sort the active tab and then mark the chosen entry in the
     * popup.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            popWindowAudio.dismiss();
            int id = v.getId();
            if (id == R.id.rl_date) {
                sortData();
                popWindowAudio.onClickDate();
            } else if (id == R.id.rl_name) {
                sortName();
                popWindowAudio.onClickName();
            } else if (id == R.id.rl_size) {
                sortSize();
                popWindowAudio.onClickSize();
            }
        }
    };
    private boolean isMyAudioZH = false;
    /**
     * true while the left channel takes the first selected item and the right channel the second;
     * each llSwitch click flips it.
     */
    private boolean switchs = true;
    /**
     * Reset when an export starts and updated as progress arrives; a failed export shows a toast
     * only if this is still 0.
     */
    private int exportProgress = 0;
    /**
     * The items chosen for stereo synthesis, in the order of positions.
     */
    private List<Audio> audioListTo = new ArrayList<Audio>();
    /**
     * Paths gathered by the stereo chain. In the merge flow the right source is added first and
     * the left second, and mergeLR relies on that order when it places channels.
     */
    private List<String> mRLList = new ArrayList<>();
    private String Lname, Rname;
    private String lPath;
    private String rPath;
    /**
     * true for the separation flow (code 1001); the merge confirm button sets it to false so the
     * channel exports feed mergeLR instead of being saved.
     */
    private boolean isSeparate = true;
    /**
     * Becomes true once the file tab has supplied a selection, so later getPositio calls reload
     * the library list even when sorting by date.
     */
    private boolean isPositionID = false;

    /**
     * Builds the centred 18sp black title view that the export progress dialogs pass to
     * setCustomTitle.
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

    // 获取音乐、或从文件夹选择的位置
    private void getPositio() {
        /*初始化音频*/
        if (sort != FileSortHelper.SortMethod.date || isPositionID) {
            // Reloads the library list with the current sort and posts SCREEN so the handler
            // refreshes the recording and clip lists. The handler scans the list it captured in
            // onCreate, not this new one.
            fileSortHelper.setSortMethod(sort);
            mAudioList = AudioUtils.getAllAudioSongs(AudioPickerActivity.this, fileSortHelper);
            Message message = Message.obtain();
            message.what = SCREEN;
            mHandler.sendMessage(message);
        }

        // The selection is read from the active fragment at click time, so the next button always
        // acts on what is currently shown as selected.
        if (positionId == 1) {
            position = mMediaLibraryFragment.currentSelectionPosition;
            positions = mMediaLibraryFragment.cuurentSelectionPositions;
        }

        // 录音
        if (positionId == 3) {
            position = mSoundRecordingFragment.currentSelectionPosition;
            positions = mSoundRecordingFragment.cuurentSelectionPositions;
        }

        //裁剪
        if (positionId == 4) {
            position = mClipFragment.currentSelectionPosition;
            positions = mClipFragment.cuurentSelectionPositions;
        }

        // The file tab supplies its own list, and mAudioList is swapped to it so that the next
        // handler indexes the same items the user picked.
        if (positionId == 5) {
            position = mFileFragment.currentSelectionPosition;
            positions = mFileFragment.cuurentSelectionPositions;
            mAudioList = mFileFragment.mAudioList;
            isPositionID = true;
        }


    }

    /**
     * Shows the next button again and animates the format panel closed, using the height measured
     * in initTv.
     */
    private void hiddenFormat() {
        fabNext.setVisibility(View.VISIBLE);
        mAnimationUtil.dismiss(llConversionFormat, height);
    }

    /**
     * Creates the MusicItems loader that the SCREEN handler needs, records the sort, and loads the
     * library songs through a fresh FileSortHelper.
     */
    private void initDate(FileSortHelper.SortMethod sort) {
        m_alLocalMusicItems = new MusicItems(this);
        this.sort = sort;
        mAudioList.clear();
        fileSortHelper = new FileSortHelper();
        fileSortHelper.setSortMethod(sort);
        mAudioList = AudioUtils.getAllAudioSongs(AudioPickerActivity.this, fileSortHelper);

    }

    /**
     * The Handler is created on the main thread, so handleMessage runs on the UI thread after the
     * current callback returns. It closes over the list passed here, and later reassignments of
     * mAudioList do not reach it.
     */
    private void initHander(final ArrayList<Audio> audioList) {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == SCREEN) {
                    mSoundRecordingAudio.clear();
                    mClipAudio.clear();
                    // The recording list is replaced on every SCREEN message, and the new list is
                    // handed to the fragment below.
                    mSoundRecordingAudio = m_alLocalMusicItems.loadMusicItems(3, soundsPath, "Sounds");

                    for (int i = 0; i < audioList.size(); i++) {
                        // The second-to-last path segment is the parent folder:
                        // "/sdcard/x/audio/a.mp3" splits to [..., "audio", "a.mp3"], so that item
                        // is added as a clip. Each URL needs at least one '/' for the index to be
                        // valid.
                        String[] split = audioList.get(i).getUrl().split("/");

                        String folderName = split[split.length - 2];
                        if (folderName.equals("audio")) {
                            mClipAudio.add(audioList.get(i));
                        }
                    }
                    // The fragment is built only once; later SCREEN messages only refill its list
                    // through addListAudio.
                    if (mSoundRecordingFragment == null) {
                        mSoundRecordingFragment = new SoundRecordingFragment();
                        mSoundRecordingFragment.setArguments(AudioPickerActivity.this, isMultiSelect, isThree, isStereoMerge);
                        mSoundRecordingFragment.setVisibility(AudioPickerActivity.this);
                    }
                    mSoundRecordingFragment.addListAudio(mSoundRecordingAudio);


                    // Unlike the other fragments, the clip fragment is given its flags without the
                    // activity and receives no list in the code shown here.
                    if (mClipFragment == null) {
                        mClipFragment = new ClipFragment();
                        mClipFragment.setArguments(isMultiSelect, isThree, isStereoMerge);
                        mClipFragment.setVisibility(AudioPickerActivity.this);
                    }

                }
            }
        };
    }

    /**
     * Builds the sort popup once and reuses it for each later sort click.
     */
    private void initPopWindowAudio() {
        if (popWindowAudio == null) {
            popWindowAudio = new CirclePopupWindow(AudioPickerActivity.this, itemsOnClick);
        }
    }

    /**
     * Binds the tab labels, the next button, the format panel and the merge panel, and registers
     * this activity as their click listener. The media tab starts out active.
     */
    private void initTv() {

        initPopWindowAudio();
        tvMediaLibrary = (TextView) findViewById(R.id.tv_media_library);
        tvSoundRecording = (TextView) findViewById(R.id.tv_sound_recording);
        tvClip = (TextView) findViewById(R.id.tv_clip);
        tvFile = (TextView) findViewById(R.id.tv_file);
        fabNext = (CardView) findViewById(R.id.fab_next);
        ivNext = (ImageView) findViewById(R.id.ivNext);
        tvNext = (TextView) findViewById(R.id.tvNext);
        // The next label's background comes from the theme colour in the SDK configuration.
        tvNext.setBackgroundColor(SdkInitManager.getInstance().getSdkConfiguration().getThemeColor());

        tvMediaLibrary.setOnClickListener(this);
        tvMediaLibrary.setTextColor(getResources().getColor(R.color.md_red_a200_color_code));
        positionId = 1;
        tvSoundRecording.setOnClickListener(this);
        tvClip.setOnClickListener(this);
        tvFile.setOnClickListener(this);
        fabNext.setOnClickListener(this);
        llConversionFormat = (LinearLayout) findViewById(R.id.llConversionFormat);
        mAnimationUtil = new AnimationUtil();
        // The panel is measured at full height on its first layout and only then hidden, so show
        // and dismiss can animate to a known height. The listener removes itself at once so the
        // measurement is taken only once.
        ViewTreeObserver vto = llConversionFormat.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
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

        tvMP3.setOnClickListener(this);
        tvAAC.setOnClickListener(this);
        tvM4A.setOnClickListener(this);
        tvFLAC.setOnClickListener(this);
        tvWMA.setOnClickListener(this);
        tvWAV.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        llVoiceMerger = (LinearLayout) findViewById(R.id.llVoiceMerger);
        llSwitch = (LinearLayout) findViewById(R.id.llSwitch);
        tvLeftChannel = (TextView) findViewById(R.id.tvLeftChannel);
        tvRightChannel = (TextView) findViewById(R.id.tvRightChannel);
        llDetermine = (LinearLayout) findViewById(R.id.llDetermine);
        vGongA = findViewById(R.id.vGongA);
        vGongB = findViewById(R.id.vGongB);
        tvCancal = (TextView) findViewById(R.id.tvCancal);
        tvCancal.setOnClickListener(this);
        vGongA.setOnClickListener(this);
        vGongB.setOnClickListener(this);
        llDetermine.setOnClickListener(this);
        llVoiceMerger.setOnClickListener(this);
        llSwitch.setOnClickListener(this);
    }

    /**
     * Sets up the toolbar as the action bar with no title text, and handles the back arrow.
     */
    private void initView() {
        ContextUtl.init(this);
        view = findViewById(R.id.view_space_line);
        mToolbar = (Toolbar) findViewById(R.id.audioToolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationIcon(R.drawable.icon_audio_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty query the activity finishes, but the code below still runs.
                // mSearchAutoComplete is assigned in onCreateOptionsMenu.
                if (searchText.equals("")) {
                    AudioPickerActivity.this.finish();
                }
                // 查询时，按了返回的操作
                if (mSearchAutoComplete.isShown()) {
                    try {
                        // 此处是使当前查询框消失，里面涉及反射技术，所以抛异常
                        mSearchAutoComplete.setText("");
                        // onCloseClicked is private in SearchView, so it is called through
                        // reflection to collapse the search box. Any failure is only printed, and
                        // the title then stays hidden.
                        Method method = mSearchView.getClass()
                                .getDeclaredMethod("onCloseClicked");
                        method.setAccessible(true);
                        method.invoke(mSearchView);
                        // 按了关闭查询框时，显示原来的标题
                        tvTitle.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 双声道合成
     */
    private void mergeLR() {
        // Stops any preview playback on the shared player before the export starts.
        pause();
        final String path = FileUtils.getTempFileNameForSdcard("audio_LRmerge", "mp3");
        final AudioConfig audioConfig = new AudioConfig();
        // Output is 2 channels at 44100 Hz and 128000 bit/s.
        audioConfig.setAudioEncodingParameters(2, 44100, 128000);

        titleName = getString(R.string.stereo_synthesis);
        messgeName = getString(R.string.stereo_mix);
        // The title view must exist before export starts, because onExportStart passes it to the
        // dialog.
        title = ProgressDialogTitle(titleName);
        final VirtualAudio virtualAudio = new VirtualAudio(this);
        // Each source is mixed at factor 50 over its full duration, and a speed of 0 is changed to
        // 1. With two or more sources, index 0 (the right source in the merge flow) gets placement
        // 2 and the others get 1.
        for (int i = 0; i < mRLList.size(); i++) {
            try {
                Music music = BaseVirtual.createMusic(mRLList.get(i));
                music.setMixFactor(50);
                if (music.getSpeed() == 0) {
                    music.setSpeed(1f);
                }
                music.setTimelineRange(0, music.getDuration());
                if (mRLList.size() > 1) {
                    if (i == 0) {
                        music.setChannelPlacement(2);
                    } else {
                        music.setChannelPlacement(1);
                    }
                }
                virtualAudio.addMusic(music);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        virtualAudio.export(this, path, audioConfig, new ExportListener() {
            @Override
            public void onExportStart() {
                // The screen is kept on for the length of the export; onExportEnd clears the flag
                // on both success and failure.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                exportProgress = 0;

                horizontalProgressDialog = new ProgressDialog(AudioPickerActivity.this);
                horizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                horizontalProgressDialog.setCustomTitle(title);
                horizontalProgressDialog.setTitle("");
                horizontalProgressDialog.setMessage(messgeName);
                horizontalProgressDialog.setCancelable(false);
                horizontalProgressDialog.setCanceledOnTouchOutside(false);
                horizontalProgressDialog.setMax(100);
                // The dialog can't be dismissed by the user; its cancel button only asks the
                // exporter to stop, and the result then arrives in onExportEnd.
                horizontalProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        virtualAudio.cancelExport();
                    }
                });
                horizontalProgressDialog.show();
            }

            @Override
            public boolean onExporting(int progress, int max) {
                exportProgress = progress;
                horizontalProgressDialog.setMax(max);
                horizontalProgressDialog.setProgress(progress);
                if (progress == max) {
                    horizontalProgressDialog.dismiss();
                }
                // Returning true lets the export continue.
                return true;
            }

            @Override
            public void onExportEnd(int resultCode, int what, String outputPath) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                virtualAudio.reset();
                // On success the merged file is moved into the audio folder, MyAudioActivity is
                // opened and this activity finishes; on failure the temporary file is deleted.
                if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                    preservation(true, path);
                } else {
                    if (horizontalProgressDialog != null) {
                        horizontalProgressDialog.dismiss();
                    }
                    if (exportProgress == 0) {
                        onToast(titleName + getString(R.string.failed));
                    }
                    com.fenvavan.util.FileUtils.deleteAll(path);
                }
            }
        });
    }

    /**
     * Maps the AUDIO extra to a title and selection flags, then builds the media and file
     * fragments with those flags. An extra that is missing (0) or matches no case keeps the
     * default title and flags.
     */
    private void modifyTitle() {
        Intent intent = getIntent();
        int mytitle = intent.getIntExtra("AUDIO", 0);

        switch (mytitle) {
            case 801:
                tvTitle.setText(R.string.crop);
                isMultiSelect = false;
                break;
            case 802:
                isMultiSelect = true;
                tvTitle.setText(R.string.merge);
                break;
            case 8002:
                isMultiSelect = true;
                tvTitle.setText(R.string.merge);
                // The 8002, 8004 and 8005 codes also need an Audio parcelable under their own key;
                // its display name is looked up in mAudioList, and the last match wins because the
                // loop never stops early.
                name = ((Audio) getIntent().getParcelableExtra("MERGE")).getDisplay_name();
                for (int i = 0; i < mAudioList.size(); i++) {
                    if (!TextUtils.isEmpty(mAudioList.get(i).getDisplay_name())) {
                        if (mAudioList.get(i).getDisplay_name().equals(name)) {
                            editPosition = i;
                        }
                    }
                }
                break;
            case 804:
                isThree = true;
                isMultiSelect = true;
                tvTitle.setText(R.string.mixing);
                break;
            case 8004:
                isThree = true;
                isMultiSelect = true;
                tvTitle.setText(R.string.mixing);

                name = ((Audio) getIntent().getParcelableExtra("MIXING")).getDisplay_name();
                for (int i = 0; i < mAudioList.size(); i++) {
                    if (!TextUtils.isEmpty(mAudioList.get(i).getDisplay_name())) {
                        if (mAudioList.get(i).getDisplay_name().equals(name)) {
                            editPosition = i;
                        }
                    }
                }
                break;
            case 805:
                isMultiSelect = false;
                ivNext.setBackgroundResource(R.drawable.btn_switch);
                tvNext.setText(R.string.transformation);
                tvTitle.setText(R.string.format_conversion);
                break;
            case 8005:
                isMultiSelect = false;
                ivNext.setBackgroundResource(R.drawable.btn_switch);
                tvNext.setText(R.string.transformation);
                tvTitle.setText(R.string.format_conversion);

                name = ((Audio) getIntent().getParcelableExtra("ZHUANHUAN")).getDisplay_name();
                for (int i = 0; i < mAudioList.size(); i++) {
                    if (!TextUtils.isEmpty(mAudioList.get(i).getDisplay_name())) {
                        if (mAudioList.get(i).getDisplay_name().equals(name)) {
                            editPosition = i;
                        }
                    }
                }
                isMyAudioZH = true;
                break;
            case 806:
                isMultiSelect = false;
                tvTitle.setText(R.string.stereo);
                break;
            case 807:
                tvTitle.setText(R.string.ringtones);
                break;
            case 808:
                isMultiSelect = false;
                tvTitle.setText(R.string.tone_sandhi);
                break;
            case 809:
                tvTitle.setText(R.string.my_audio);
                break;
            case 1001:
                tvNext.setText(R.string.stereo_separation);
                tvTitle.setText(R.string.stereo_separation);
                break;
            case 1002:
                isMultiSelect = true;
                isStereoMerge = true;
                tvNext.setText(R.string.stereo_synthesis);
                tvTitle.setText(R.string.stereo_synthesis);
                break;
            case 1003:
                tvNext.setText(R.string.stereo_surround);
                tvTitle.setText(R.string.stereo_surround);
                break;
            case 803:
                tvNext.setText(R.string.extract_music);
                tvTitle.setText(R.string.audio_extraction);
                break;
        }

        // The fragment is created after the switch so that it receives the final flags; setP
        // preselects the matched item when one was found.
        mMediaLibraryFragment = new MediaLibraryFragment();
        mMediaLibraryFragment.setArguments(AudioPickerActivity.this, isMultiSelect, isThree, isStereoMerge);
        mMediaLibraryFragment.setVisibility(AudioPickerActivity.this);
        mMediaLibraryFragment.addListAudio(mAudioList);
        if (editPosition != -1) {
            mMediaLibraryFragment.setP(editPosition);
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fl_audio, mMediaLibraryFragment);
        // commitAllowingStateLoss lets the replace go through even after the state has been saved.
        beginTransaction.commitAllowingStateLoss();

        mFileFragment = new FileFragment();
        mFileFragment.setArguments(AudioPickerActivity.this, isMultiSelect, isThree, isStereoMerge);

    }

    /**
     * Probes the left source. A source with two or more channels first has its left channel
     * extracted by stereoSeparationL, which then calls mergeLR in merge mode. A mono source is
     * used as it is. When the probe returns a duration of 0 or less, the chain stops without a
     * message.
     */
    private void onPreMergeL(String path) {
        final AudioConfig audioConfig = new AudioConfig();
        float musicDuration = VirtualAudio.getMediaInfo(path, audioConfig);
        if (musicDuration > 0) {
            if (audioConfig.getAudioNumChannels() >= 2) {
                stereoSeparationL();
            } else {
                // The dialog from the right-channel export is closed here because mergeLR opens
                // its own.
                mRLList.add(path);
                if (horizontalProgressDialog != null) {
                    horizontalProgressDialog.dismiss();
                }
                mergeLR();
            }
        }
    }

    /**
     * The merge chain starts with the right source: stereo input goes through stereoSeparationR,
     * whose end calls onPreMergeL, and mono input is added at once. Either way the right path is
     * added to mRLList before the left one.
     */
    private void onPreMergeR(String path) {
        final AudioConfig audioConfig = new AudioConfig();
        float musicDuration = VirtualAudio.getMediaInfo(path, audioConfig);
        if (musicDuration > 0) {
            if (audioConfig.getAudioNumChannels() >= 2) {
                stereoSeparationR();
            } else {
                mRLList.add(path);
                onPreMergeL(lPath);
            }
        }
    }

    private void onTextColor() {
        tvMediaLibrary.setTextColor(getResources().getColor(R.color.md_grey_900_color_code));
        tvSoundRecording.setTextColor(getResources().getColor(R.color.md_grey_900_color_code));
        tvClip.setTextColor(getResources().getColor(R.color.md_grey_900_color_code));
        tvFile.setTextColor(getResources().getColor(R.color.md_grey_900_color_code));
    }

    /**
     * Needs a single selection (position not -1). The file is added to the shared player, and the
     * returned Music is exported by transformation. A load failure is only printed, and then no
     * export takes place.
     */
    private void onTransformation() {
        if (position != -1) {
            hiddenFormat();
            try {
                mMusic = mVirtualAudio.addMusic(audio.getUrl());
                transformation();
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        } else {
            onToast(R.string.choosemuisc);
        }
    }

    /**
     * Stops preview playback on the shared player, if it exists, so that an export does not run
     * while it plays.
     */
    private void pause() {
        if (mVirtualAudio != null) {
            mVirtualAudio.stop();
        }
    }

    /**
     * Moves an exported file into FileUtils.getAudioPath() and registers it. After a successful
     * move it returns the new path; for example, ".../audio_L.mp3" becomes getAudioPath() +
     * "/audio_L.mp3". Otherwise it returns the input path unchanged. Only when openAudio is true and
     * registration succeeds does it open MyAudioActivity and finish.
     */
    private String preservation(boolean openAudio, String path) {
        // When the move fails, path keeps the temporary location and is returned unchanged.
        if (FileUtils.moveFile(path, FileUtils.getAudioPath())) {
            path = FileUtils.getAudioPath() + File.separator + new File(path).getName();
            if (AudioUtils.storeMusicInfo(AudioPickerActivity.this, path, null)) {
                if (openAudio) {
                    Intent intent = new Intent(AudioPickerActivity.this, MyAudioActivity.class);
                    intent.putExtra("path", path);
                    startActivity(intent);
                    finish();
                }
            } else {
                // Registration failed: the file has moved, but nothing is opened.
                Log.d(TAG, TAG + "文件保存不成功");
            }
        }
        return path;
    }

    /**
     * Forwards the query to the active tab's fragment; the file tab (5) is handled in
     * onQueryTextChange instead.
     */
    private void setSearchAudio(String newText) {
        if (positionId == 1) {
            mMediaLibraryFragment.setSearchC(newText);
        }

        if (positionId == 3) {
            mSoundRecordingFragment.setSearchC(newText);
        }

        if (positionId == 4) {
            mClipFragment.setSearchC(newText);
        }
    }

    /**
     * mSearchPlate is a private SearchView field, read by reflection to clear the underline behind
     * the text box. If the field is missing, the error is only printed.
     */
    private void setUnderLinetransparent(SearchView searchView) {
        try {
            Field field = searchView.getClass().getDeclaredField("mSearchPlate");
            field.setAccessible(true);
            View mView = (View) field.get(searchView);
            mView.setBackgroundColor(Color.TRANSPARENT);// 去掉下划线

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sorts the active tab by date and records the sort for getPositio. The file tab refreshes
     * with false and does not change sort.
     */
    private void sortData() {
        if (positionId == 1) {
            mMediaLibraryFragment.refreshdata(FileSortHelper.SortMethod.date);
            sort = FileSortHelper.SortMethod.date;
        }

        if (positionId == 3) {
            mSoundRecordingFragment.refreshdata(FileSortHelper.SortMethod.date);
            sort = FileSortHelper.SortMethod.date;
        }

        if (positionId == 4) {
            mClipFragment.refreshdata(FileSortHelper.SortMethod.date);
            sort = FileSortHelper.SortMethod.date;
        }

        if (positionId == 5) {
            mFileFragment.refreshdata(FileSortHelper.SortMethod.date, false);
        }

    }

    /**
     * Same pattern as sortData, by name.
     */
    private void sortName() {
        if (positionId == 1) {
            mMediaLibraryFragment.refreshdata(FileSortHelper.SortMethod.name);
            sort = FileSortHelper.SortMethod.name;
        }

        if (positionId == 3) {
            mSoundRecordingFragment.refreshdata(FileSortHelper.SortMethod.name);
            sort = FileSortHelper.SortMethod.name;
        }

        if (positionId == 4) {
            mClipFragment.refreshdata(FileSortHelper.SortMethod.name);
            sort = FileSortHelper.SortMethod.name;
        }


        if (positionId == 5) {
            mFileFragment.refreshdata(FileSortHelper.SortMethod.name, false);
        }
    }

    /**
     * Same pattern as sortData, by size.
     */
    private void sortSize() {
        if (positionId == 1) {
            mMediaLibraryFragment.refreshdata(FileSortHelper.SortMethod.size);
            sort = FileSortHelper.SortMethod.size;
        }

        if (positionId == 3) {
            mSoundRecordingFragment.refreshdata(FileSortHelper.SortMethod.size);
            sort = FileSortHelper.SortMethod.size;
        }

        if (positionId == 4) {
            mClipFragment.refreshdata(FileSortHelper.SortMethod.size);
            sort = FileSortHelper.SortMethod.size;
        }

        if (positionId == 5) {
            mFileFragment.refreshdata(FileSortHelper.SortMethod.size, false);
        }
    }

    /**
     * 双声道分离 L（左声道）
     */
    private void stereoSeparationL() {
        // Writes a mono (1 channel) 44100 Hz, 128000 bit/s mp3 holding only channel 1 of lPath.
        final String path = FileUtils.getTempFileNameForSdcard("audio_L", "mp3");
        final AudioConfig audioConfig = new AudioConfig();
        audioConfig.setAudioEncodingParameters(1, 44100, 128000);// 单声道
        final VirtualAudio virtualAudio = new VirtualAudio(this);
        try {
            Music music = BaseVirtual.createMusic(lPath);
            music.selectChannel(1);
            virtualAudio.addMusic(music);
            // The build runs before export; a load failure is only printed, and the export is
            // still attempted.
            virtualAudio.build();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        // Opens no dialog of its own and reuses the one stereoSeparationR created.
        virtualAudio.export(this, path, audioConfig, new ExportListener() {
            @Override
            public void onExportStart() {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                exportProgress = 0;
            }

            @Override
            public boolean onExporting(int progress, int max) {
                exportProgress = progress;
                if (horizontalProgressDialog != null) {
                    // Maps progress onto the second half of the shared bar: with max 100 and
                    // progress 40, the bar shows 50 + 20 = 70. This assumes the right export set
                    // the dialog's max to the same value.
                    horizontalProgressDialog.setProgress((max / 2) + (progress / 2));
                    if (max == progress) {
                        horizontalProgressDialog.dismiss();
                    }
                }
                return true;
            }

            @Override
            public void onExportEnd(int resultCode, int what, String outputPath) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                virtualAudio.reset();
                if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                    // In separation mode the left file is saved and MyAudioActivity is opened for
                    // it. In merge mode the temporary path is added after the right one and the
                    // merge starts.
                    if (isSeparate) {
                        mRLList.add(preservation(true, path));
                    } else {
                        mRLList.add(path);
                        mergeLR();
                    }

                    Log.e(TAG, "onExportEnd: " + mRLList);
                } else {
                    if (horizontalProgressDialog != null) {
                        horizontalProgressDialog.dismiss();
                    }
                    if (exportProgress == 0) {
                        onToast(titleName + getString(R.string.failed));
                    }
                    com.fenvavan.util.FileUtils.deleteAll(path);
                }
            }
        });
    }

    /**
     * 双声道分离 R（右声道）
     */
    private void stereoSeparationR() {
        pause();
        final String path = FileUtils.getTempFileNameForSdcard("audio_R", "mp3");
        final AudioConfig audioConfig = new AudioConfig();
        audioConfig.setAudioEncodingParameters(1, 44100, 128000);

        title = ProgressDialogTitle(titleName);
        final VirtualAudio virtualAudio = new VirtualAudio(this);
        try {
            Music music = BaseVirtual.createMusic(rPath);
            music.selectChannel(2);
            virtualAudio.addMusic(music);
            virtualAudio.build();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        virtualAudio.export(this, path, audioConfig, new ExportListener() {
            @Override
            public void onExportStart() {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                exportProgress = 0;
                horizontalProgressDialog = new ProgressDialog(AudioPickerActivity.this);
                horizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                horizontalProgressDialog.setCustomTitle(title);
                horizontalProgressDialog.setTitle("");
                horizontalProgressDialog.setMessage(messgeName);
                horizontalProgressDialog.setMax(100);
                horizontalProgressDialog.setCancelable(false);
                horizontalProgressDialog.setCanceledOnTouchOutside(false);
                horizontalProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        virtualAudio.cancelExport();
                    }
                });
                horizontalProgressDialog.show();
            }

            @Override
            public boolean onExporting(int progress, int max) {
                exportProgress = progress;
                horizontalProgressDialog.setMax(max);
                // Halves progress so this export fills the first half of the bar: progress 40 of
                // 100 shows 20. The dialog stays open for the left-channel export.
                horizontalProgressDialog.setProgress(progress / 2);
                return true;
            }

            @Override
            public void onExportEnd(int resultCode, int what, String outputPath) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                virtualAudio.reset();
                if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                    // In separation mode the right file is saved without opening anything, and the
                    // left channel is extracted next from the same file. In merge mode the chain
                    // goes on with the left source.
                    if (isSeparate) {
                        mRLList.add(preservation(false, path));
                        stereoSeparationL();
                    } else {
                        mRLList.add(path);
                        onPreMergeL(lPath);
                    }

                } else {
                    if (horizontalProgressDialog != null) {
                        horizontalProgressDialog.dismiss();
                    }
                    if (exportProgress == 0) {
                        onToast(titleName + getString(R.string.failed));
                    }
                    com.fenvavan.util.FileUtils.deleteAll(path);
                }
            }
        });
    }

    /**
     * 格式转化
     */
    private void transformation() {
        // Exports the Music prepared by onTransformation into a temporary file named from
        // audioName with format as its extension, for example "audio_mp3" with "mp3".
        pause();
        final String path = FileUtils.getTempFileNameForSdcard(audioName, format);
        final AudioConfig audioConfig = new AudioConfig();
        // Every target format is written with the same settings: 2 channels, 44100 Hz, 128000
        // bit/s.
        audioConfig.setAudioEncodingParameters(2, 44100, 128000);

        title = ProgressDialogTitle(titleName);
        final VirtualAudio virtualAudio = new VirtualAudio(this);
        try {
            virtualAudio.addMusic(mMusic);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        virtualAudio.export(this, path, audioConfig, new ExportListener() {
            @Override
            public void onExportStart() {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                exportProgress = 0;
                horizontalProgressDialog = new ProgressDialog(AudioPickerActivity.this);
                horizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                horizontalProgressDialog.setCustomTitle(title);
                horizontalProgressDialog.setTitle("");
                horizontalProgressDialog.setMessage(messgeName);
                horizontalProgressDialog.setCancelable(false);
                horizontalProgressDialog.setCancelable(false);
                horizontalProgressDialog.setCanceledOnTouchOutside(false);
                horizontalProgressDialog.setMax(100);
                horizontalProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        virtualAudio.cancelExport();
                    }
                });
                horizontalProgressDialog.show();
            }

            @Override
            public boolean onExporting(int progress, int max) {
                exportProgress = progress;
                horizontalProgressDialog.setMax(max);
                horizontalProgressDialog.setProgress(progress);
                if (progress == max) {
                    horizontalProgressDialog.dismiss();
                }
                return true;
            }

            @Override
            public void onExportEnd(int resultCode, int what, String outputPath) {
                virtualAudio.reset();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                    // On success the converted file is moved into the audio folder and
                    // MyAudioActivity opens it.
                    preservation(true, path);
                } else {
                    if (horizontalProgressDialog != null) {
                        horizontalProgressDialog.dismiss();
                    }
                    if (exportProgress == 0) {
                        onToast(titleName + getString(R.string.failed));
                    }
                    com.fenvavan.util.FileUtils.deleteAll(path);
                }
            }
        });
    }

    /**
     * 669 is the request code for every activity launched from the next button. On RESULT_OK the
     * library is reloaded by date, a new media fragment takes its place and the media tab becomes
     * active again. The recording and clip fragments are not rebuilt here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 669 && resultCode == Activity.RESULT_OK) {
            mAudioList = new ArrayList<>();
            initDate(FileSortHelper.SortMethod.date);
            mMediaLibraryFragment = new MediaLibraryFragment();
            mMediaLibraryFragment.setArguments(AudioPickerActivity.this, isMultiSelect, isThree, isStereoMerge);
            mMediaLibraryFragment.setVisibility(AudioPickerActivity.this);
            mMediaLibraryFragment.addListAudio(mAudioList);
            onTextColor();
            positionId = 1;
            tvMediaLibrary.setTextColor(getResources().getColor(R.color.md_red_a200_color_code));
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.fl_audio, mMediaLibraryFragment);
            beginTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // An open merge panel is closed first; only a second back press leaves the activity.
        if (llVoiceMerger.getVisibility() == View.VISIBLE) {
            llVoiceMerger.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // A placeholder; the next-button branch points it at the shared list of the active tab.
        ArrayList<Audio> list = new ArrayList<>();
        int id = v.getId();
        if (id == R.id.tv_media_library) {
            onTextColor();
            positionId = 1;
            tvMediaLibrary.setTextColor(getResources().getColor(R.color.md_red_a200_color_code));
            FragmentTransaction beginTransactionL = getSupportFragmentManager().beginTransaction();
            beginTransactionL.replace(R.id.fl_audio, mMediaLibraryFragment);
            beginTransactionL.commitAllowingStateLoss();
        } else if (id == R.id.tv_sound_recording) {
            onTextColor();
            positionId = 3;
            tvSoundRecording.setTextColor(getResources().getColor(R.color.md_red_a200_color_code));
            // Before the first SCREEN message is handled, this fragment is null and the tap only
            // changes the tab colour.
            if (mSoundRecordingFragment != null) {
                FragmentTransaction beginTransactionR = getSupportFragmentManager().beginTransaction();
                beginTransactionR.replace(R.id.fl_audio, mSoundRecordingFragment);
                beginTransactionR.commitAllowingStateLoss();
            }
        } else if (id == R.id.tv_clip) {
            onTextColor();
            positionId = 4;
            tvClip.setTextColor(getResources().getColor(R.color.md_red_a200_color_code));
            FragmentTransaction beginTransactionC = getSupportFragmentManager().beginTransaction();
            beginTransactionC.replace(R.id.fl_audio, mClipFragment);
            beginTransactionC.commitAllowingStateLoss();
        } else if (id == R.id.tv_file) {
            onTextColor();
            positionId = 5;
            tvFile.setTextColor(getResources().getColor(R.color.md_red_a200_color_code));
            FragmentTransaction beginTransactionF = getSupportFragmentManager().beginTransaction();
            beginTransactionF.replace(R.id.fl_audio, mFileFragment);
            beginTransactionF.commitAllowingStateLoss();
        } else if (id == R.id.fab_next) {
            // Refreshes position and positions from the active fragment before either is read.
            getPositio();
            if (positionId == 1) {
                // clear() empties only the local placeholder, because it runs before the shared
                // list is assigned.
                list.clear();
                list = mAudioList;
            }
            if (positionId == 3) {
                list.clear();
                list = mSoundRecordingAudio;
            }
            if (positionId == 4) {
                list.clear();
                list = mClipAudio;
            }

            if (positionId == 5) {
                list.clear();
                list = mAudioList;
            }

            pause();
            // With an empty list the click does nothing and shows no toast.
            if (list.size() > 0) {
                // positions must already be set by the active fragment, because its size is read
                // even when a single item is selected.
                if (position == -1 && positions.size() <= 0) {
                    onToast(R.string.choosemuisc);
                } else {
                    //获取前面界面选择的音频
                    if (position != -1) {
                        // With only a multi-selection, audio keeps whatever value it had before.
                        audio = list.get(position);
                    }
                    Intent intent;
                    // The same AUDIO code chooses the action. Codes 806, 807, 809 and 803 have no
                    // case here, so the next button does nothing for them.
                    switch (getIntent().getIntExtra("AUDIO", 0)) {
                        case 801://裁剪
                            intent = new Intent(AudioPickerActivity.this, CropActivity.class);
                            intent.putExtra("CROP", audio);
                            startActivityForResult(intent, 669);
                            break;
                        case 802://合并
                            // Merging needs at least two selected items. The whole list and the
                            // selected indices are passed, and the target activity picks the items
                            // out.
                            if (positions.size() > 1) {
                                intent = new Intent(AudioPickerActivity.this, MergeActivity.class);
                                intent.putExtra("MERGE", list);
                                intent.putIntegerArrayListExtra("MERGES", positions);
                                startActivityForResult(intent, 669);
                            } else {
                                onToast(R.string.limit_2_music);
                            }
                            break;
                        case 8002:
                            if (positions.size() > 1) {
                                intent = new Intent(AudioPickerActivity.this, MergeActivity.class);
                                intent.putExtra("MERGE", list);
                                intent.putIntegerArrayListExtra("MERGES", positions);
                                startActivityForResult(intent, 669);
                            } else {
                                onToast(R.string.limit_2_music);
                            }
                            break;
                        case 804:
                            if (positions.size() > 1) {
                                intent = new Intent(AudioPickerActivity.this, MixingActivity.class);
                                intent.putExtra("MIXING", list);
                                intent.putIntegerArrayListExtra("MIXINGS", positions);
                                startActivityForResult(intent, 669);
                            } else {
                                onToast(R.string.limit_2_music);
                            }
                            break;
                        case 8004:
                            if (positions.size() > 1) {
                                intent = new Intent(AudioPickerActivity.this, MixingActivity.class);
                                intent.putExtra("MIXING", list);
                                intent.putIntegerArrayListExtra("MIXINGS", positions);
                                startActivityForResult(intent, 669);
                            } else {
                                onToast(R.string.limit_2_music);
                            }
                            break;
                        case 805:
                            // Opens the format panel and hides the next button, or closes the
                            // panel if it is already showing.
                            if (llConversionFormat.getVisibility() == View.GONE) {
                                fabNext.setVisibility(View.GONE);
                                mAnimationUtil.show(llConversionFormat, height);
                            } else {
                                mAnimationUtil.dismiss(llConversionFormat, height);
                            }
                            break;
                        case 8005:
                            if (llConversionFormat.getVisibility() == View.GONE) {
                                fabNext.setVisibility(View.GONE);
                                mAnimationUtil.show(llConversionFormat, height);
                            } else {
                                mAnimationUtil.dismiss(llConversionFormat, height);
                            }
                            break;
                        case 1001: //分离
                            AudioConfig audioConfig = new AudioConfig();
                            // Mono input is refused with a toast. If the probe fails (duration 0
                            // or less), the separation runs anyway.
                            float musicDuration = VirtualAudio.getMediaInfo(audio.getUrl(), audioConfig);
                            if (musicDuration > 0) {
                                if (audioConfig.getAudioNumChannels() < 2) {
                                    onToast(R.string.separate_single_channel);
                                    break;
                                }
                            }

                            titleName = getString(R.string.stereo_separation);
                            messgeName = getString(R.string.stereo_split_lr);
                            // Both paths point at the same file, because the right export is
                            // followed by a left export of the same source.
                            rPath = audio.getUrl();
                            lPath = audio.getUrl();
                            stereoSeparationR();
                            break;
                        case 1002:   //合成
                            // Only the first two selected indices are used: the first becomes the
                            // left source and the second the right. The export waits for the
                            // confirm button on the panel shown here.
                            if (positions.size() > 1) {
                                llVoiceMerger.setVisibility(View.VISIBLE);
                                audioListTo.clear();
                                for (int i = 0; i < positions.size(); i++) {
                                    audioListTo.add(list.get(positions.get(i)));
                                }
                                Lname = audioListTo.get(0).getDisplay_name();
                                Rname = audioListTo.get(1).getDisplay_name();
                                lPath = audioListTo.get(0).getUrl();
                                rPath = audioListTo.get(1).getUrl();
                                tvLeftChannel.setText(Lname);
                                tvRightChannel.setText(Rname);

                                titleName = getString(R.string.stereo_synthesis);
                                messgeName = getString(R.string.stereo_merge_lr);

                            } else {
                                onToast(R.string.limit_2_music);
                            }
                            break;
                        case 1003:    //环绕立体声
                            onToast(R.string.stereo_surround);
                            break;
                        case 808://变调
                            intent = new Intent(AudioPickerActivity.this, ToneSandhiActivity.class);
                            intent.putExtra("TONESANDHI", audio);
                            startActivityForResult(intent, 669);
                            break;
                    }
                }
            }
        } else if (id == R.id.tvMP3) {
            // The format buttons store the dialog title, message, extension and file-name prefix,
            // then convert. They read audio, which the next button set before it showed this
            // panel.
            titleName = getString(R.string.type_mp3);
            format = "mp3";
            messgeName = audio.getTilte() + getString(R.string.change_mp3);
            audioName = "audio_mp3";
            onTransformation();
        } else if (id == R.id.tvAAC) {
            titleName = getString(R.string.type_aac);
            messgeName = audio.getTilte() + getString(R.string.change_aac);
            format = "aac";
            audioName = "audio_aac";
            onTransformation();
        } else if (id == R.id.tvM4A) {
            titleName = getString(R.string.type_m4a);
            messgeName = audio.getTilte() + getString(R.string.change_m4a);
            format = "m4a";
            audioName = "audio_m4a";
            onTransformation();
        } else if (id == R.id.tvFLAC) {
            titleName = getString(R.string.type_flac);
            messgeName = audio.getTilte() + getString(R.string.change_flac);
            format = "flac";
            audioName = "audio_flac";
            onTransformation();
        } else if (id == R.id.tvWMA) {
            titleName = getString(R.string.type_wma);
            messgeName = audio.getTilte() + getString(R.string.change_wma);
            format = "wma";
            audioName = "audio_wma";
            onTransformation();
        } else if (id == R.id.tvWAV) {
            titleName = getString(R.string.type_wav);
            messgeName = audio.getTilte() + getString(R.string.change_wav);
            format = "wav";
            audioName = "audio_wav";
            onTransformation();
        } else if (id == R.id.tvCancel) {
            hiddenFormat();
        } else if (id == R.id.vGongB) {
            llVoiceMerger.setVisibility(View.GONE);
        } else if (id == R.id.vGongA) {
            llVoiceMerger.setVisibility(View.GONE);
        } else if (id == R.id.tvCancal) {
            llVoiceMerger.setVisibility(View.GONE);
        } else if (id == R.id.llSwitch) {
            // Swaps which selected item feeds each channel and swaps the labels to match; the
            // audioListTo entries themselves stay in place.
            if (switchs) {
                lPath = audioListTo.get(1).getUrl();
                rPath = audioListTo.get(0).getUrl();

                tvLeftChannel.setText(Rname);
                tvRightChannel.setText(Lname);
                switchs = false;
            } else {
                lPath = audioListTo.get(0).getUrl();
                rPath = audioListTo.get(1).getUrl();

                tvLeftChannel.setText(Lname);
                tvRightChannel.setText(Rname);
                switchs = true;
            }
        } else if (id == R.id.llDetermine) {
            // Starts the merge: preview stops, merge mode is set, old paths are cleared and the
            // chain begins with the right source.
            pause();
            isSeparate = false;
            mRLList.clear();
            onPreMergeR(rPath);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        SDMusicData.getInstance().initilize(this);
        setContentView(R.layout.activity_audio_picker);
        // The library must be loaded before modifyTitle, which looks up editPosition and hands the
        // list to the media fragment.
        initDate(FileSortHelper.SortMethod.date);
        mVirtualAudio = new VirtualAudio(this);
        // initView and initTv bind the views that modifyTitle then configures.
        initView();
        initTv();
        modifyTitle();

        // The handler captures the list loaded above. The posted SCREEN message runs after
        // onCreate returns, and by then soundsPath has been filled.
        initHander(mAudioList);
        Message message = Message.obtain();
        message.what = SCREEN;
        mHandler.sendMessage(message);

        if (FileUtils.getFilePath() != null) {
            soundsPath.add(FileUtils.getFilePath());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Forces a left-to-right layout on API 17 and later, where setLayoutDirection exists.
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @SuppressLint("CutPasteId")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        MenuItem item = menu.findItem(R.id.item_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(item);
        mSearchView.setQueryHint(getString(R.string.search_hint));
        // Expanded and then iconified, so the search starts collapsed, with a submit button.
        mSearchView.onActionViewExpanded();
        mSearchView.setIconified(true);
        mSearchView.setSubmitButtonEnabled(true);
        ImageView go = (ImageView) mSearchView.findViewById(R.id.search_go_btn);
        setUnderLinetransparent(mSearchView);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Any text change hides the title. The file tab scans for the query, and when the
                // query is cleared it refreshes by name with true; the other tabs forward the
                // text, empty or not, to their fragment.
                tvTitle.setVisibility(View.GONE);
                searchText = newText;
                if (!newText.equals("")) {
                    if (positionId == 5) {
                        mFileFragment.loadScanMusics(newText);
                    } else {
                        setSearchAudio(newText);
                    }
                } else {
                    if (positionId == 5) {
                        mFileFragment.refreshdata(FileSortHelper.SortMethod.name, true);
                    } else {
                        setSearchAudio(newText);
                    }
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting is consumed and does nothing, since results already follow each text
                // change.
                return true;
            }
        });
        // Assigned here and used by the toolbar back arrow to tell whether the search box is
        // showing.
        mSearchAutoComplete = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        mSearchAutoComplete.setHintTextColor(getResources().getColor(R.color.md_white_color_code));
        mSearchAutoComplete.setTextColor(getResources().getColor(R.color.md_white_color_code));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the shared player is released here; each export's own VirtualAudio is reset in its
        // onExportEnd.
        if (mVirtualAudio != null) {
            mVirtualAudio.stop();
            mVirtualAudio.cleanUp();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_sort) {
            // Shows the sort popup anchored at the spacer line. The method always returns false.
            popWindowAudio.showPopupWindow(view);
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void setNextGone() {
        fabNext.setVisibility(View.GONE);
    }

    @Override
    public void setNextSo() {
        fabNext.setVisibility(View.VISIBLE);
    }

}
