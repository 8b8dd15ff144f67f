/*
 * Splits a stereo file into its right and left channels, or merges two files into one stereo file,
 * by chaining asynchronous export passes of an audio editor. Separation runs the right-channel
 * pass and then the left-channel pass, and reports both stored outputs together. Merge first
 * reduces each stereo input to the matching channel, right side first, then left. It collects the
 * resulting paths in mRLList and mixes them in audioMergeLR. Each pass starts the next one from
 * its end callback, so the shared fields (paths, mode flag, divisor, cancel flag) must not change
 * until the chain ends. The progress of all passes is scaled into one bar for the export listener.
 */
package com.fenvavan.solnero.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.IListener.IExportListener;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.audio.IPayAudioEditor;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.audio.AlvaZaAudioEditorFactory;
import com.fenvavan.solnero.audio.model.AudioWrap;
import com.fenvavan.solnero.data.DataResult;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.data.repository.StoreRepository;
import com.fenvavan.solnero.data.result.EditorResult;
import com.fenvavan.solnero.db.BrowsingHistoryManager;
import com.fenvavan.solnero.utils.Configs;
import com.fenvavan.solnero.vm.ApplicationViewModel;
import com.fenvavan.util.FileUtils;
import com.fenvavan.view.soundview.AudioWaveDataUtils;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.VirtualAudio;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 立体声音频处理器
 */
public class StereoManager extends BaseManager {

    private Context mContext;
    private Activity mActivity;
    /**
     * Created once in the constructor and used for every pass; cancelExport releases it.
     */
    private IPayAudioEditor mAudioEditor;
    private String mAudioType = "mp3";
    private PayStrategy mStrategy;
    private String mLeftAudioName;
    private String mRightAudioName;
    private String mAudioMergeName;
    /**
     * Inputs for the final mix in a fixed order: index 0 is the right source and index 1 the left.
     * audioMergeLR relies on this order for its crop keys and channel placement.
     */
    private List<String> mRLList = new ArrayList<>();
    /**
     * Chooses what the end callbacks do next: true means store and report the channel outputs,
     * false means feed them into the merge.
     */
    private boolean isSeparate = true;
    private VirtualAudio mVirtualAudio;
    private String lPath;
    private String rPath;
    private IExportListener mExportListener;
    /**
     * Number of equal slices the progress bar is split into. Separation uses 2 (right pass, then
     * left pass); merge uses 1 when no extraction is needed and 3 when an input is stereo.
     */
    private int mDivide = 2;
    //key:left/right
    private Map<String, Float> mCropStartTimeMap = new HashMap<>();
    private Map<String, Float> mCropEndTimeMap = new HashMap<>();
    /**
     * Set by cancelExport. Each onExporting returns its negation to tell the editor whether to go
     * on, and end callbacks skip their report once it is set, because cancelExport has already
     * reported.
     */
    private boolean isCancel = false;
    /**
     * Stored separation outputs, right first and then left, handed to the listeners when the left
     * pass ends.
     */
    private List<String> mRLSaveList = new ArrayList<>();
    /**
     * 20011 for separation and 20012 for merge; used to fetch the strategy and passed to the
     * separation calls.
     */
    private int mFunctionCode;
    private String defaultName = "音频合并";
    public static final String TAG_LEFT = "left";
    public static final String TAG_RIGHT = "right";
    private EditorResult.EditorResultListener mEditorResultListener;

    public StereoManager(Activity activity, Context context, String fileType, IExportListener listener) {
        this.mContext = context;
        this.mAudioType = fileType;
        this.mExportListener = listener;
        this.mActivity = activity;
        mVirtualAudio = new VirtualAudio(mContext);
        mAudioEditor = new AlvaZaAudioEditorFactory(mContext).getFeeAudioEditor();
        isCancel = false;
    }

    /**
     * 获取 波形 数组
     *
     * @param audio
     * @param callBack
     */
    public void getWave(Audio audio, AudioWaveDataUtils.GetWavePointCallBack callBack) {
        AudioWaveDataUtils.getWave(audio.getUrl(), audio.getDurations(), callBack);
    }

    public void mergeAudio(Audio leftAudio, Audio rightAudio,
                           Map<String, Float> left, Map<String, Float> right) {
        // An empty name makes audioMergeLR generate one through Configs.getAudioFileName.
        mergeAudio(leftAudio, rightAudio, left, right, "");
    }

    /**
     * 合并本地左右声道音频(已确定选择左右声道)
     *
     * @param leftAudio  左声道
     * @param rightAudio 右声道
     */
    public void mergeAudio(Audio leftAudio, Audio rightAudio,
                           Map<String, Float> left, Map<String, Float> right, String fileName) {
        defaultName = "立体声合成";
        isSeparate = false;
        isCancel = false;
        mRLList.clear();
        this.mAudioMergeName = fileName;
        // The map passed as left becomes the start-time map and the one passed as right becomes
        // the end-time map, each keyed by TAG_LEFT or TAG_RIGHT.
        mCropStartTimeMap = left;
        mCropEndTimeMap = right;
        mFunctionCode = 20012;
        // The strategy and result listener are looked up again on every run from the
        // application-scoped ViewModel.
        ApplicationViewModel applicationViewModel =
                new ViewModelProvider(((SDKApplication) mActivity.getApplication())).get(ApplicationViewModel.class);
        mStrategy = applicationViewModel.getStrategy(mFunctionCode);
        mEditorResultListener = applicationViewModel.getEditorResultListener();
        // If either audio is null, nothing starts and no callback fires.
        if (leftAudio != null && rightAudio != null) {
            lPath = leftAudio.getUrl();
            rPath = rightAudio.getUrl();
            // Example: a stereo left input and a mono right input give divisor 3. The right file
            // is queued as is, the left extraction reports in the second third and the mix reports
            // in the last third.
            if (isAudioNumChannels(lPath) || isAudioNumChannels(rPath)) {
                mDivide = 3;
            } else {
                mDivide = 1;
            }
            // The right side is always handled first so that it lands at index 0 of mRLList.
            onPreMergeR(rPath);
        }
    }

    public void stereoSeparation(Audio audio) {
        stereoSeparation(audio, "", "");
    }

    /**
     * 本地音频立体声分离
     *
     * @param audio 音频文件
     */
    public void stereoSeparation(Audio audio, String leftFileNmae, String rightFileName) {
        defaultName = "立体声分离";
        mLeftAudioName = leftFileNmae;
        mRightAudioName = rightFileName;
        mFunctionCode = 20011;
        isSeparate = true;
        isCancel = false;
        mDivide = 2;
        mRLSaveList.clear();
        ApplicationViewModel applicationViewModel =
                new ViewModelProvider(((SDKApplication) mActivity.getApplication())).get(ApplicationViewModel.class);
        mStrategy = applicationViewModel.getStrategy(mFunctionCode);
        mEditorResultListener = applicationViewModel.getEditorResultListener();
        if (isAudioNumChannels(audio.getUrl())) {
            rPath = audio.getUrl();
            // Both passes read the same file; the right pass runs first and starts the left one
            // from its end callback.
            lPath = audio.getUrl();
            audioStereoSeparationR();
        } else {
            // A file with fewer than two channels only gets a toast and no export listener
            // callback; this branch casts mContext to Activity.
            onToast(R.string.separate_single_channel, ((Activity) mContext).getWindow().getDecorView());
        }
    }

    /**
     * Per-channel temporary files made during a merge, deleted after a successful mix.
     */
    private String rCachePath;
    private String lCachePath;

    /**
     * 合成音频
     */
    private void audioMergeLR() {
        if (TextUtils.isEmpty(mAudioMergeName)) {
            mAudioMergeName = Configs.getAudioFileName(20012);
        }
        if (TextUtils.isEmpty(mAudioType)) {
            mAudioType = "mp3";
        }
        String path = FileUtils.getTempFileNameForSdcard(mAudioMergeName, mAudioType);
        List<AudioWrap> list = new ArrayList<>();
        for (int i = 0; i < mRLList.size(); i++) {
            Music music = BaseVirtual.createMusic(mRLList.get(i));
            float speed = music.getSpeed();
            // A speed of 0 is treated as unset and replaced by normal speed 1.0.
            if (speed == 0.0f) {
                music.setSpeed(1.0f);
            }
            // By default the range is the whole file, and each crop map overrides one end
            // separately. For example, a right start of 2.0 alone gives a range from 2.0 to the
            // full duration.
            float startTime = 0, endTime = music.getDuration();
            if (i == 0) {
                //right
                if (mCropStartTimeMap.get(TAG_RIGHT) != null) {
                    startTime = mCropStartTimeMap.get(TAG_RIGHT);
                }
                if (mCropEndTimeMap.get(TAG_RIGHT) != null) {
                    endTime = mCropEndTimeMap.get(TAG_RIGHT);
                }
            } else {
                //left
                if (mCropStartTimeMap.get(TAG_LEFT) != null) {
                    startTime = mCropStartTimeMap.get(TAG_LEFT);
                }
                if (mCropEndTimeMap.get(TAG_LEFT) != null) {
                    endTime = mCropEndTimeMap.get(TAG_LEFT);
                }
            }
            music.setTimelineRange(startTime, endTime);
            // Placement is set only when both sides are present: index 0, the right source, gets 2
            // and the other gets 1.
            if (mRLList.size() > 1) {
                int channel;
                if (i == 0) {
                    channel = 2;
                } else {
                    channel = 1;
                }
                music.setChannelPlacement(channel);
            }
            AudioWrap audioWrap = new AudioWrap();
            audioWrap.setMusic(music);
            audioWrap.setCropStartTime(startTime);
            audioWrap.setCropEndTime(endTime);
            list.add(audioWrap);
        }
        mAudioEditor.audioMergeLR(list, path, mStrategy, new ExportListener() {
            @Override
            public void onExportStart() {
                if (null != mExportListener) {
                    mExportListener.onExportStart(0);
                }
            }

            @Override
            public boolean onExporting(int currentTime, int totalTime) {
                if (null != mExportListener) {
                    if (mDivide == 1) {
                        mExportListener.onExporting(currentTime, totalTime);
                    } else {
                        // The mix fills the last slice, using integer division. With divisor 3,
                        // totalTime 90 and currentTime 45, it reports 90/3*2 + 45/3 = 75.
                        mExportListener.onExporting(totalTime / mDivide * (mDivide - 1)
                                + currentTime / mDivide, totalTime);
                    }
                }
                return !isCancel;
            }

            @Override
            public void onExportEnd(int result, int what, String description) {
                ResultStatus resultStatus = new ResultStatus(result, result >= BaseVirtual.RESULT_SUCCESS,
                        description);
                List<String> etAudios = new ArrayList<>();
                // On success the output is stored, and the temp file and any cached channel files
                // are deleted before the listener is told.
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    StoreRepository storeRepository = new StoreRepository();
                    etAudios.add(storeRepository.storeAudio(mContext, path));
                    com.fenvavan.util.FileUtils.deleteAll(path);
                    if (!TextUtils.isEmpty(rCachePath)) {
                        com.fenvavan.util.FileUtils.deleteAll(rCachePath);
                    }
                    if (!TextUtils.isEmpty(lCachePath)) {
                        com.fenvavan.util.FileUtils.deleteAll(lCachePath);
                    }
                    if (null != mExportListener && !isCancel) {
                        mExportListener.onExportEnd(true, etAudios, resultStatus);
                    }
                    BrowsingHistoryManager.insertAll("", 20012, 1);
                } else if (null != mExportListener && !isCancel) {
                    mExportListener.onExportEnd(false, new ArrayList<>(), resultStatus);
                }
                // The editor result listener hears both outcomes, with an empty list on failure.
                if (mEditorResultListener != null) {
                    EditorResult result1 = new EditorResult(etAudios, 20012);
                    mEditorResultListener.onResult(new DataResult<>(result1, resultStatus));
                }

                // Runs on both outcomes, so a failed export's temp file is removed as well.
                com.fenvavan.util.FileUtils.deleteAll(path);
            }
        });
    }

    /**
     * 左声道分离
     */
    private void audioStereoSeparationL() {
        if (TextUtils.isEmpty(mLeftAudioName)) {
            mLeftAudioName = Configs.getAudioFileName(20011);
        }
        if (TextUtils.isEmpty(mAudioType)) {
            mAudioType = "mp3";
        }
        String path = FileUtils.getTempFileNameForSdcard(mLeftAudioName, mAudioType);
        AudioWrap audioWrap = new AudioWrap();
        audioWrap.setMusic(BaseVirtual.createMusic(lPath));
        mAudioEditor.audioStereoSeparationL(mFunctionCode, audioWrap, path, mStrategy, new ExportListener() {
            @Override
            public void onExportStart() {
                if (null != mExportListener) {
                    mExportListener.onExportStart(0);
                }
            }

            @Override
            public boolean onExporting(int currentTime, int totalTime) {
                if (null != mExportListener) {
                    // The left pass fills the second slice. With divisor 2, totalTime 100 and
                    // currentTime 40, it reports 50 + 20 = 70.
                    mExportListener.onExporting(totalTime / mDivide + currentTime / mDivide, totalTime);
                }
                return !isCancel;
            }

            @Override
            public void onExportEnd(int result, int what, String description) {
                ResultStatus resultStatus = new ResultStatus(result, result >= BaseVirtual.RESULT_SUCCESS,
                        description);
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    // In merge mode the output stays as a cache file for the mix. In separation
                    // mode it is stored and reported together with the earlier right output.
                    if (!isSeparate) {
                        lCachePath = path;
                        mRLList.add(path);
                        audioMergeLR();
                    } else {
                        StoreRepository storeRepository = new StoreRepository();
                        mRLSaveList.add(storeRepository.storeAudio(mContext, path));
                        com.fenvavan.util.FileUtils.deleteAll(path);
                        if (null != mExportListener && !isCancel) {
                            mExportListener.onExportEnd(true, mRLSaveList, resultStatus);
                        }

                        // In separation the editor result listener is told only here, on success;
                        // a failure in either pass reaches only the export listener.
                        if (mEditorResultListener != null) {
                            EditorResult result1 = new EditorResult(mRLSaveList, 20011);
                            mEditorResultListener.onResult(new DataResult<>(result1, resultStatus));
                        }
                        BrowsingHistoryManager.insertAll("", 20011, 1);
                    }
                } else {
                    if (null != mExportListener && !isCancel) {
                        mExportListener.onExportEnd(false, new ArrayList<>(), resultStatus);
                    }
                    com.fenvavan.util.FileUtils.deleteAll(path);
                }


            }
        });
    }

    /**
     * 右声道分离
     * 分离完成后，路径加到List<String>中，再处理左声道，然后合并
     */
    private void audioStereoSeparationR() {
        if (TextUtils.isEmpty(mRightAudioName)) {
            mRightAudioName = Configs.getAudioFileName(20011);
        }
        if (TextUtils.isEmpty(mAudioType)) {
            mAudioType = "mp3";
        }
        String path = FileUtils.getTempFileNameForSdcard(mRightAudioName, mAudioType);
        AudioWrap audioWrap = new AudioWrap();
        audioWrap.setMusic(BaseVirtual.createMusic(rPath));
        mAudioEditor.audioStereoSeparationR(mFunctionCode, audioWrap, path, mStrategy, new ExportListener() {
            @Override
            public void onExportStart() {
                if (null != mExportListener) {
                    mExportListener.onExportStart(0);
                }
            }

            @Override
            public boolean onExporting(int currentTime, int totalTime) {
                if (null != mExportListener) {
                    // The right pass fills the first slice. With divisor 2 and currentTime 40, it
                    // reports 20.
                    mExportListener.onExporting(currentTime / mDivide, totalTime);
                }

                return !isCancel;
            }

            @Override
            public void onExportEnd(int result, int what, String description) {
                ResultStatus resultStatus = new ResultStatus(result, result >= BaseVirtual.RESULT_SUCCESS,
                        description);
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    // Separation stores the right output, starts the left pass, and then deletes
                    // the temp file.
                    if (isSeparate) {
                        StoreRepository storeRepository = new StoreRepository();
                        mRLSaveList.add(storeRepository.storeAudio(mContext, path));
                        audioStereoSeparationL();
                        com.fenvavan.util.FileUtils.deleteAll(path);
                    } else {
                        // Merge keeps the right-channel file as a cache at index 0 and moves on to
                        // the left input.
                        rCachePath = path;
                        mRLList.add(path);
                        onPreMergeL(lPath);
                    }
                } else {
                    com.fenvavan.util.FileUtils.deleteAll(path);
                    if (null != mExportListener && !isCancel) {
                        mExportListener.onExportEnd(false, new ArrayList<>(), resultStatus);
                    }
                }


            }
        });
    }

    private boolean isAudioNumChannels(String path) {
        AudioConfig audioConfig = new AudioConfig();
        // getMediaInfo fills audioConfig and returns the duration. A duration of zero or less
        // counts as not stereo, whatever the channel count.
        float duration = VirtualAudio.getMediaInfo(path, audioConfig);
        return duration > 0 && audioConfig.getAudioNumChannels() >= 2;
    }

    /**
     * A stereo left input is first reduced to its left channel, whose end callback starts the mix;
     * a mono left input is queued as is and the mix starts at once.
     */
    private void onPreMergeL(String pathL) {
        if (isAudioNumChannels(pathL)) {
            audioStereoSeparationL();
        } else {
            mRLList.add(pathL);
            audioMergeLR();
        }
    }

    private void onPreMergeR(String pathR) {
        // A stereo right input goes through the right-channel pass, which continues to the left
        // side itself; a mono input is queued directly.
        if (isAudioNumChannels(pathR)) {
            audioStereoSeparationR();
        } else {
            mRLList.add(pathR);
            onPreMergeL(lPath);
        }
    }

    /**
     * 取消操作
     */
    public void cancelExport() {
        // The flag is set before cancelling, so any callback firing during cancellation returns
        // false and skips its own end report.
        isCancel = true;
        if (null != mAudioEditor) {
            mAudioEditor.cancelExport();
            mAudioEditor.release();
            if (null != mExportListener) {
                // A cancel is reported as a failure with status -8, and only when an editor
                // exists.
                ResultStatus resultStatus = new ResultStatus(-8, false,
                        "取消");
                mExportListener.onExportEnd(false, new ArrayList<>(), resultStatus);
            }
        }
    }
}
