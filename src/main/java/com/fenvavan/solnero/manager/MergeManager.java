/*
 * Merges several trimmed audio clips into one output file through an IPayAudioEditor and reports
 * the outcome to an IExportListener. The constructor builds the editor and reads the pay strategy
 * and an app-wide EditorResultListener from ApplicationViewModel. transformation wraps each clip
 * that has a positive duration, needs at least two of them, and then starts audioMerge. The
 * anonymous ExportListener forwards start and progress events, stores the file on success or
 * deletes it on failure, and always notifies the app-wide listener. The isCancel flag is shared
 * between the cancel methods and the merge result, and it silences the final callback after a
 * cancel.
 */
package com.fenvavan.solnero.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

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
import com.fenvavan.solnero.utils.ToastUtil;
import com.fenvavan.solnero.vm.ApplicationViewModel;
import com.fenvavan.util.FileUtils;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.VirtualAudio;
import com.alvaza.listener.ExportListener;

import java.util.ArrayList;
import java.util.List;

public class MergeManager extends BaseManager {
    private Context mContext;
    private VirtualAudio mVirtualAudio;
    private String mAudioType;
    private IExportListener mCallBack;
    private boolean isCancel = false;
    /**
     * Computed once at construction from Configs for id 20010 and used whenever transformation
     * receives an empty name.
     */
    private String defaultName = Configs.getAudioFileName(20010);
    private Activity mActivity;
    private IPayAudioEditor mAudioEditor;
    private PayStrategy mStrategy;
    private EditorResult.EditorResultListener mEditorResultListener;

    /**
     * An empty or null audioType falls back to mp3. The activity's application must be an
     * SDKApplication, because the cast below throws otherwise.
     */
    public MergeManager(Activity activity, Context context, String audioType, IExportListener callBack) {
        this.mContext = context;
        this.mActivity = activity;
        this.mAudioType = audioType;
        this.mCallBack = callBack;
        isCancel = false;
        mVirtualAudio = new VirtualAudio(context);
        mAudioEditor = new AlvaZaAudioEditorFactory(context).getFeeAudioEditor();
        if (TextUtils.isEmpty(mAudioType)) {
            mAudioType = "mp3";
        }

        ApplicationViewModel applicationViewModel = new ViewModelProvider((SDKApplication) activity.getApplication()).get(ApplicationViewModel.class);
        mStrategy = applicationViewModel.getStrategy(20010);
        mEditorResultListener = applicationViewModel.getEditorResultListener();
    }

    /**
     * Stops the running export without releasing the editor and without notifying the callback.
     * The later end result then skips mCallBack but still reaches mEditorResultListener.
     */
    public void cancel() {
        isCancel = true;
        if (mAudioEditor != null) {
            mAudioEditor.cancelExport();
        }
    }

    /**
     * Also releases the editor and reports a failed end with code -1 itself, but only when an
     * editor exists. The flag set here keeps the merge result from reporting a second end.
     */
    public void cancelExport() {
        isCancel = true;
        if (mAudioEditor != null) {
            mAudioEditor.cancelExport();
            mAudioEditor.release();
            if (mCallBack != null) {
                ResultStatus status = new ResultStatus(-1, false, "取消");
                mCallBack.onExportEnd(false, new ArrayList<>(), status);
            }
        }
    }

    /**
     * 音频合并
     */
    public void transformation(List<Audio> audioList, List<Float> startTimeList, List<Float> endTimeList) {
        transformation(audioList, startTimeList, endTimeList, "");
    }

    /**
     * 音频合并
     */
    public void transformation(List<Audio> audioList, List<Float> startTimeList, List<Float> endTimeList, String name) {
        if (TextUtils.isEmpty(name)) {
            name = defaultName;
        }
        // The flag is cleared so that a cancel from an earlier run does not silence this run. The
        // reset clears state left on mVirtualAudio by an earlier merge.
        isCancel = false;
        mVirtualAudio.reset();
        final String mOutFilePath = FileUtils.getTempFileNameForSdcard(name, mAudioType);
        List<AudioWrap> mAudioWraps = new ArrayList<>();

        try {
            for (int i = 0; i < audioList.size(); i++) {
                // The same index is read from all three lists, so both time lists need at least
                // audioList.size() entries, or the exception is caught below. For example, start
                // 3.0 and end 3.0 gives 0, so that clip is skipped.
                if ((endTimeList.get(i) - startTimeList.get(i)) <= 0) continue;
                Music mMusic = BaseVirtual.createMusic(audioList.get(i).getUrl());
                AudioWrap wrap = new AudioWrap(startTimeList.get(i), endTimeList.get(i), 100, audioList.get(i), mMusic);
                mAudioWraps.add(wrap);
            }

            // Counts only clips that survived the duration filter. Three clips with one of zero
            // length leave two, so the merge goes on. Two clips with one of zero length leave one,
            // so the caller gets a failed end and a toast.
            if (mAudioWraps.size() < 2) {
                if (mCallBack != null) {
                    ResultStatus status = new ResultStatus(-1, false, "音频时长不能为0");
                    mCallBack.onExportEnd(false, new ArrayList<>(), status);
                }
                ToastUtil.onToast(mContext, "音频时长不能为0", mActivity.getWindow().getDecorView());
                return;
            }

            mAudioEditor.audioMerge(mAudioWraps, mOutFilePath, mStrategy, new ExportListener() {
                @Override
                public void onExportEnd(final int resultCode, int what, String outputPath) {
                    List<String> pathList = new ArrayList<>();
                    // Success is any code at or above RESULT_SUCCESS, and the editor's outputPath
                    // becomes the status message.
                    ResultStatus status = new ResultStatus(resultCode, resultCode >= BaseVirtual.RESULT_SUCCESS, outputPath);
                    if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                        // The stored path comes from the locally built mOutFilePath, not from the
                        // outputPath argument.
                        pathList.add(new StoreRepository().storeAudio(mContext, mOutFilePath));
                        if (mCallBack != null && !isCancel) {
                            mCallBack.onExportEnd(true, pathList, status);
                        }
                        // Recorded on every success, even when a cancel suppressed the callback.
                        BrowsingHistoryManager.insertAll("", 20010, 1);
                    } else {
                        // On failure the partial output file is removed. After a cancel the
                        // callback has already been told by cancelExport.
                        com.fenvavan.util.FileUtils.deleteAll(mOutFilePath);
                        if (mCallBack != null && !isCancel) {
                            mCallBack.onExportEnd(false, pathList, status);
                        }
                    }
                    // Runs on success and on failure, with or without a cancel. On failure the
                    // list passed along is empty.
                    if (mEditorResultListener != null) {
                        EditorResult result = new EditorResult(pathList, 20010);
                        mEditorResultListener.onResult(new DataResult<>(result, status));
                    }
                }

                @Override
                public void onExportStart() {
                    if (mCallBack != null) {
                        // The start is always reported with 0.
                        mCallBack.onExportStart(0);
                    }
                }

                @Override
                public boolean onExporting(int progress, int max) {
                    if (mCallBack != null) {
                        mCallBack.onExporting(progress, max);
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            // Exceptions here, such as mismatched list sizes, are logged and reported to the
            // caller as a failed end.
            e.printStackTrace();
            if (mCallBack != null) {
                ResultStatus status = new ResultStatus(-1, false, e.getMessage());
                mCallBack.onExportEnd(false, new ArrayList<>(), status);
            }
        }
    }

}
