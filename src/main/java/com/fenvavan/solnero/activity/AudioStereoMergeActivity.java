/*
 * Lets the user place two audio items on the left and right channels, trim each one with a range
 * slider, and merge them into one stereo export. A launcher passes the list as a parcelable extra.
 * Each onResume rebuilds the StereoManager and refills both panels from that list, the isChange
 * flag and four stored handle fractions. Handle drags and swaps write those fractions, plus start
 * and end maps keyed "left" and "right", which mergeAudio hands to StereoManager. Export progress
 * comes back through the IExportListener callbacks, which drive a progress dialog and, on finish,
 * open the file library.
 */
package com.fenvavan.solnero.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.IListener.IExportListener;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.alert.ProgressDialog;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.manager.StereoManager;
import com.fenvavan.solnero.utils.Configs;
import com.fenvavan.solnero.utils.DateFormatUtil;
import com.fenvavan.solnero.utils.ToastUtil;
import com.fenvavan.view.scopeview.ScopeView;
import com.fenvavan.view.scopeview.ScopeViewListener;
import com.fenvavan.view.soundview.MusicSpectrumBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioStereoMergeActivity extends BaseActivity implements View.OnClickListener, IExportListener {
    /**
     * Extra key under which start stores the list and initData reads it back, so both sides must
     * use the same key.
     */
    public static String TAG_STEREO_AUDIO_LIST = "audioList";
    private TextView mBtnNext;
    private TextView mTvLeftAudioName;
    private TextView mTvRightAudioName;
    private TextView mTvLStartTime;
    private TextView mTvRStartTime;
    private TextView mTvLEndTime;
    private TextView mTvREndTime;
    //交换左右音乐
    private ImageView ivLeftChange;
    private ImageView ivRightChange;
    private ScopeView mScopeViewRight;
    private MusicSpectrumBar mSoundViewRight;
    private MusicSpectrumBar mSoundViewLeft;
    private ScopeView mScopeViewLeft;

    /**
     * Copy of the launch list. Indexes 0 and 1 are the two audios, and entries past the second are
     * never shown.
     */
    private List<Audio> mList = new ArrayList<>();
    /**
     * Crop start and end per channel, keyed "left" and "right", in duration divided by 1000. Each
     * key is overwritten on every panel load and on every handle drag.
     */
    private Map<String, Float> mCropStartTimeMap = new HashMap<>();
    private Map<String, Float> mCropEndTimeMap = new HashMap<>();
    private StereoManager mStereoManager;


    /**
     * Handle positions for each scope, as fractions from 0 to 1. They outlive the panel refills on
     * resume, and changeAudio swaps them between sides.
     */
    private float _RightScopeLeft = 0;
    private float _RightScopeRight = 1;
    private float _LeftScopeLeft = 0;
    private float _LeftScopeRight = 1;


    /**
     * Audios currently on the left and right panels. initLeftAudio and initRightAudio set them,
     * and the merge reads them.
     */
    private Audio mLAudio;
    private Audio mRAudio;

    /**
     * 交换左右音频时切换的状态标记
     */
    private boolean isChange = true;

    /**
     * Launches the screen with the list in a Bundle. The list needs at least two items for the
     * panels to fill.
     */
    public static void start(Activity activity, ArrayList<Audio> lists) {
        Intent intent = new Intent(activity, AudioStereoMergeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(TAG_STEREO_AUDIO_LIST, lists);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen makes a fresh StereoManager and redraws
        // both panels, keeping the current order and trims from the fields.
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_stereo_merge);
        initView();
        initMain();
        initListener();
        SDKApplication.getSdkApplication().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mBtnNext = (TextView) $(R.id.btn_next);
        mTvLeftAudioName = (TextView) $(R.id.tv_audio_left_name);
        mTvRightAudioName = (TextView) $(R.id.tv_audio_right_name);
        mTvLStartTime = (TextView) $(R.id.tv_start_time_left);
        mTvRStartTime = (TextView) $(R.id.tv_start_time_right);
        mTvLEndTime = (TextView) $(R.id.tv_end_time_left);
        mTvREndTime = (TextView) $(R.id.tv_end_time_right);
        ivLeftChange = (ImageView) $(R.id.image_left_change);
        ivRightChange = (ImageView) $(R.id.image_right_change);
        mScopeViewRight = (ScopeView) $(R.id.scopeView_right);
        mSoundViewRight = (MusicSpectrumBar) $(R.id.soundView_right);
        mSoundViewLeft = (MusicSpectrumBar) $(R.id.soundView_left);
        mScopeViewLeft = (ScopeView) $(R.id.scopeView_left);

    }

    private void initMain() {
        setTopTitle(Configs.setDefaultFileName().get(20012));
        setMainLeftBackBtClVisibility(View.VISIBLE);
        // Back clicks go through onClick, which finishes on the layout_go_back id.
        setLeftClickListener(this::onClick);
        setTopLayoutBg(R.color.color_F4F5F7);
    }

    private void initListener() {
        ivLeftChange.setOnClickListener(this);
        ivRightChange.setOnClickListener(this);
        // Merge button. mStereoManager is already set here, because onResume runs initData before
        // the screen takes input.
        mBtnNext.setOnClickListener(v -> {
            mergeAudio();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    private ProgressDialog mMergeDialog = null;

    private void mergeAudio() {
        // Cancels any export in progress, then starts a merge with the current two audios and both
        // crop maps.
        mStereoManager.cancelExport();
        mStereoManager.mergeAudio(mLAudio, mRAudio, mCropStartTimeMap, mCropEndTimeMap);
    }

    private void gotoFileLibrary() {
        FileLibraryActivity.newInstance(this);
    }

    @Override
    public void onExportStart(int sessionId) {
        // The dialog is built once and reused. After a failed export it stays non-null because it
        // is only dismissed, so the next start just shows it again.
        if (mMergeDialog == null) {
            (mMergeDialog = new ProgressDialog(this, new ProgressDialog.OnProgressListener() {
                @Override
                public void onCancel() {
                    // Cancel stops the export, closes the dialog and shows the error text anchored
                    // to the left name view.
                    if (mStereoManager != null) {
                        mStereoManager.cancelExport();
                    }
                    if (mMergeDialog != null) {
                        mMergeDialog.dismiss();
                    }
                    ToastUtil.onToast(AudioStereoMergeActivity.this, getString(R.string.error_text), mTvLeftAudioName);
                }

                @Override
                public void onFinish() {
                    // Clearing the field makes the next export build a fresh dialog.
                    mMergeDialog = null;
                    gotoFileLibrary();
                }
            })).setDialogTitle("\u6b63\u5728\u5408\u6210");
            mMergeDialog.setDialogTips(getString(R.string.sdk_str_merge_tips));
            mMergeDialog.show();
        } else {
            if (!mMergeDialog.isShowing()) {
                mMergeDialog.show();
            }
        }
    }

    @Override
    public void onExporting(int progress, int max) {
        if (mMergeDialog != null) {
            // Max is set before progress on every tick, so the bar stays scaled to whatever total
            // the exporter reports.
            mMergeDialog.setMaxCount(max);
            mMergeDialog.setProgress(progress);
        }
    }

    @Override
    public void onExportEnd(boolean success, List<String> exportPathLists, ResultStatus result) {
        // Success marks the dialog finished. Failure only dismisses it, and this method shows no
        // message.
        if (success) {
            if (mMergeDialog != null) {
                mMergeDialog.setFinish();
            }
        } else {
            if (mMergeDialog != null) {
                mMergeDialog.dismiss();
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A new manager is built on each resume, with this activity in three argument slots and
        // "mp3".
        mStereoManager = new StereoManager(this, this, "mp3", this);
        List<Audio> lists = getIntent().getParcelableArrayListExtra(TAG_STEREO_AUDIO_LIST);
        mList.clear();
        mList.addAll(lists);
        // With fewer than two entries neither panel is filled and both audios keep their old
        // values. When isChange is true, index 0 goes left and index 1 goes right; when it is
        // false they are reversed.
        if (mList.size() > 1) {
            initLeftAudio(mList.get(isChange ? 0 : 1));
            initRightAudio(mList.get(isChange ? 1 : 0));
        }
    }

    /**
     * 初始化左声道
     */
    private void initLeftAudio(Audio audio) {
        mLAudio = audio;
        long mDurations = mLAudio.getDurations();
        mTvLeftAudioName.setText(mLAudio.getDisplay_name());
        // The left panel uses the left scope's stored progress. Both pairs start at 0 and 1, so on
        // the first load this gives the full range.
        float start = _LeftScopeLeft;
        // startTime shows "00:00:00" for a fraction of 0. Otherwise both labels show duration ×
        // fraction.
        mTvLStartTime.setText(startTime(mLAudio, start));
        mScopeViewLeft.setProgressLeft(start);
        mCropStartTimeMap.put("left", mDurations * start / 1000);
        float end = _LeftScopeRight;
        mTvLEndTime.setText(endTime(mLAudio, end));
        mScopeViewLeft.setProgressRight(end);
        // Both entries hold durations × progress / 1000, for example 180000 × 0.5 / 1000 = 90.0.
        // At progress 1 the end entry holds the full length from getSecondTime.
        mCropEndTimeMap.put("left", end < 1 ? mDurations * end / 1000 : DateFormatUtil.getSecondTime(mDurations));
        // The wave is fetched in a posted Runnable, so it runs after the current UI-thread
        // message. The result is set straight on the left bar.
        mSoundViewLeft.post(new Runnable() {
            @Override
            public void run() {
                mStereoManager.getWave(mLAudio, waveDatas -> mSoundViewLeft.setDatas(waveDatas));
            }
        });
        // Re-registering the listener after every load binds it to the new audio's duration.
        initScopeLeftView();
    }

    /**
     * 初始化右声道
     */
    private void initRightAudio(Audio audio) {
        // Same steps as the left panel, but writing the right labels, the "right" keys and the
        // _RightScope fractions.
        mRAudio = audio;
        long mDurations = mRAudio.getDurations();
        mTvRightAudioName.setText(mRAudio.getDisplay_name());
        float start = _RightScopeLeft;
        mTvRStartTime.setText(startTime(mRAudio, start));
        mScopeViewRight.setProgressLeft(start);
        mCropStartTimeMap.put("right", mDurations * start / 1000);
        float end = _RightScopeRight;
        mTvREndTime.setText(endTime(mRAudio, end));
        mScopeViewRight.setProgressRight(end);
        mCropEndTimeMap.put("right", end < 1 ? mDurations * end / 1000 : DateFormatUtil.getSecondTime(mDurations));
        mSoundViewRight.post(new Runnable() {
            @Override
            public void run() {
                mStereoManager.getWave(mRAudio, waveDatas -> mSoundViewRight.setDatas(waveDatas));
            }
        });
        initScopeViewRight();
    }

    /**
     * 交换左右声道的音频
     */
    private void changeAudio() {
        // The stored progress of the two scopes is swapped first, so each side takes the other
        // side's range and a trimmed range follows its audio across. The panels are filled before
        // isChange flips.
        float tmp = _LeftScopeLeft;
        _LeftScopeLeft = _RightScopeLeft;
        _RightScopeLeft = tmp;
        tmp = _LeftScopeRight;
        _LeftScopeRight = _RightScopeRight;
        _RightScopeRight = tmp;
        // isChange true means the list order is not yet swapped, so index 1 moves left. For
        // example, the first tap puts item 1 left and item 0 right, then isChange becomes false,
        // and a later resume keeps that order.
        if (isChange) {
            initLeftAudio(mList.get(1));
            initRightAudio(mList.get(0));
        } else {
            initLeftAudio(mList.get(0));
            initRightAudio(mList.get(1));
        }
        isChange = !isChange;
    }

    private void initScopeLeftView() {
        // The duration is read once per registration, and the listener closes over it.
        long secondTime = mLAudio.getDurations();
        mScopeViewLeft.setPlayLineEnabled(true);
        // The smallest gap between the handles is one unit of duration, for example 1/180000 for
        // an audio whose duration is 180000.
        mScopeViewLeft.setMinProgressDiff(1f / secondTime);
        mScopeViewLeft.setListener(new ScopeViewListener() {
            @Override
            public void onPlayProgressChanged(float progress) {

            }

            @Override
            public void onLeftProgressChanged(float progress) {
                float time = secondTime * progress;
                // The cast truncates, so 180000 × 0.33333 = 59999.4 shows as 59999.
                mTvLStartTime.setText(DateFormatUtil.formatAudioTime((long) time));
                // After a drag the map holds durations × progress / 1000, for example 180000 ×
                // 0.25 / 1000 = 45.0, as on load. _LeftScopeLeft keeps the
                // fraction for the next swap.
                mCropStartTimeMap.put("left", time / 1000);
                _LeftScopeLeft = progress;

            }

            @Override
            public void onRightProgressChanged(float progress) {
                float time = secondTime * progress;
                mTvLEndTime.setText(DateFormatUtil.formatAudioTime((long) time));
                // Dragging to progress 1 stores duration / 1000 here, while a panel load at
                // progress 1 stores getSecondTime instead.
                mCropEndTimeMap.put("left", time / 1000);
                _LeftScopeRight = progress;
            }

            @Override
            public void onDurationChanged(long duration) {

            }

            @Override
            public void onDraggingStateChanged(boolean start) {
            }
        });
    }

    private void initScopeViewRight() {
        // Mirror of initScopeLeftView, writing the right labels, the "right" keys and the
        // _RightScope fractions.
        long secondTime = mRAudio.getDurations();
        mScopeViewRight.setPlayLineEnabled(true);
        mScopeViewRight.setMinProgressDiff(1f / secondTime);
        mScopeViewRight.setListener(new ScopeViewListener() {
            @Override
            public void onPlayProgressChanged(float progress) {

            }

            @Override
            public void onLeftProgressChanged(float progress) {
                float time = secondTime * progress;
                mTvRStartTime.setText(DateFormatUtil.formatAudioTime((long) time));
                mCropStartTimeMap.put("right", time / 1000);
                _RightScopeLeft = progress;

            }

            @Override
            public void onRightProgressChanged(float progress) {
                float time = secondTime * progress;
                mTvREndTime.setText(DateFormatUtil.formatAudioTime((long) time));
                mCropEndTimeMap.put("right", time / 1000);
                _RightScopeRight = progress;
            }

            @Override
            public void onDurationChanged(long duration) {

            }

            @Override
            public void onDraggingStateChanged(boolean start) {
            }
        });
    }


    /**
     * Returns the fixed "00:00:00" at 0 without calling the formatter. Any other fraction goes
     * through time.
     */
    private String startTime(Audio mAudio, float progress) {
        return progress != 0 ? time(mAudio, progress) : "00:00:00";

    }

    private String endTime(Audio mAudio, float progress) {
        // Returns the formatted time for any fraction, including 1.
        String endTime = time(mAudio, progress);
        if (progress != 1) {
            endTime = time(mAudio, progress);
        }
        return endTime;
    }

    /**
     * A Long is formatted as an absolute time, and a Float as a fraction of the audio's duration.
     * For example, 0.5 of 180000 formats 90000. Any other type yields "". The callers here pass a
     * float, which boxes to Float.
     */
    private String time(Audio mAudio, Object progress) {
        String text = "";
        if (progress instanceof Long) {
            text = DateFormatUtil.formatAudioTime((Long) progress);
        }
        if (progress instanceof Float) {
            text = DateFormatUtil.formatAudioTime((long) (mAudio.getDurations() * (Float) progress));
        }
        return text;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Handles the back layout and both swap icons. Every click, handled or not, is then
        // reported to the analytics tracker.
        if (v.getId() == R.id.layout_go_back) {
            finish();
        } else if (v.getId() == R.id.image_right_change || v.getId() == R.id.image_left_change) {
            changeAudio();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
