/*
 * Reverses a batch of audio items one at a time through a paid editor, starting each export from
 * the success callback of the one before. The first reverseAudio call stores the list and sets the
 * overall progress maximum to 1000 per item. Later calls pass null and use the stored list with
 * the _Size index. Each reversed output is stored and its result kept in list. After the last item
 * the export listener gets the whole list, then history is recorded and the editor result listener
 * is told. cancelExport sets a flag that stops progress and silences export-listener callbacks.
 */
package com.fenvavan.solnero.activity;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.IListener.IExportListener;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.audio.IPayAudioEditor;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.audio.AlvaZaAudioEditorFactory;
import com.fenvavan.solnero.data.DataResult;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.data.repository.StoreRepository;
import com.fenvavan.solnero.data.result.EditorResult;
import com.fenvavan.solnero.db.BrowsingHistoryManager;
import com.fenvavan.solnero.manager.BaseManager;
import com.fenvavan.solnero.utils.Configs;
import com.fenvavan.solnero.vm.ApplicationViewModel;
import com.fenvavan.util.FileUtils;
import com.alvaza.BaseVirtual;
import com.alvaza.listener.ExportListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 倒放音频实现
 */
public class PlaybackManager extends BaseManager {

    /**
     * Code sent to the view model to pick the pay strategy, to Configs to name outputs, and with
     * each result and history entry.
     */
    private static final int mFunctionCode = 20013;
    private IPayAudioEditor mAudioEditor;
    private List<Audio> audioList;
    private IExportListener mExportListener;
    private PayStrategy mStrategy;
    private boolean isCancel = false;
    private EditorResult.EditorResultListener mEditorResultListener;
    private Activity mActivity;
    /**
     * Overall progress bounds: _Max becomes items × 1000, and _Min gains 1000 per finished item.
     */
    private int _Max = 1000;
    private int _Min = 0;
    /**
     * Index of the item being exported; it only moves forward.
     */
    private int _Size = 0;
    private String mAudioType;
    private List<String> list = new ArrayList<>();

    public PlaybackManager(Activity activity, String audioType, IExportListener iExportListener) {
        mAudioType = audioType;
        mExportListener = iExportListener;
        mActivity = activity;
        mAudioEditor = new AlvaZaAudioEditorFactory(activity).getFeeAudioEditor();
        ApplicationViewModel applicationViewModel =
                new ViewModelProvider((SDKApplication) mActivity.getApplication()).get(ApplicationViewModel.class);
        mStrategy = applicationViewModel.getStrategy(mFunctionCode);
        mEditorResultListener = applicationViewModel.getEditorResultListener();
    }

    /**
     * 取消输出
     */
    public void cancelExport() {
        // The flag is set before the editor is cancelled, so any callback the cancel triggers
        // already sees it.
        isCancel = true;
        if (mAudioEditor != null) {
            mAudioEditor.cancelExport();
            mAudioEditor.release();
            if (mExportListener != null) {
                ResultStatus resultStatus = new ResultStatus(-8, false, "取消");
                // The cancel result is sent to the export listener here only when an editor
                // exists.
                mExportListener.onExportEnd(false, new ArrayList<>(), resultStatus);
            }
        }
    }

    public void reverseAudio(List<Audio> audioList) {
        // Only the first call stores a list. A later call with a new list is ignored and keeps the
        // old list and index, so one manager handles one batch.
        if (null == this.audioList) {
            this.audioList = audioList;
            _Max = this.audioList.size() * 1000;
        }
        // Stops once every item is done. An empty list returns at once and reaches no listener.
        if (_Size >= this.audioList.size()) {
            return;
        }
        String outPath = FileUtils.getTempFileNameForSdcard(Configs.getAudioFileName(mFunctionCode), mAudioType);
        mAudioEditor.audioPlayback(this.audioList.get(_Size), outPath, mStrategy, new ExportListener() {
            @Override
            public void onExportEnd(int result, int what, String outputPath) {
                ResultStatus resultStatus = new ResultStatus(result, result >= BaseVirtual.RESULT_SUCCESS, outputPath);
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    StoreRepository storeRepository = new StoreRepository();
                    list.add(storeRepository.storeAudio(mActivity, outPath));
                    // While items remain, the next export starts from inside this callback, so
                    // exports never overlap.
                    if ((_Size + 1) < PlaybackManager.this.audioList.size()) {
                        _Min += 1000;
                        _Size++;
                        reverseAudio(null);
                        return;
                    }
                    if (mExportListener != null && !isCancel) {
                        mExportListener.onExportEnd(true, list, resultStatus);
                    }
                    // Runs once, after the last item succeeds, whether or not cancel was asked
                    // for.
                    BrowsingHistoryManager.insertAll("", mFunctionCode, 1);
                } else {//失败了
                    // Failure drops only the current temp output. Files stored earlier stay in
                    // list and, unless cancelled, are still passed to the result listener below.
                    FileUtils.deleteAll(outPath);
                    if (isCancel) {
                        return;
                    }
                    if (mExportListener != null) {
                        mExportListener.onExportEnd(false, new ArrayList<>(), resultStatus);
                    }
                }
                // Reached after the last success or after a failure that was not cancelled. The
                // result carries whatever list holds.
                if (mEditorResultListener != null) {
                    EditorResult editorResult = new EditorResult(list, mFunctionCode);
                    mEditorResultListener.onResult(new DataResult(editorResult, resultStatus));
                }
            }

            @Override
            public void onExportStart() {
                if (mExportListener != null) {
                    mExportListener.onExportStart(_Max);
                }
            }

            @Override
            public boolean onExporting(int progress, int max) {
                if (mExportListener != null) {
                    // Adds the finished items' share to the editor's progress: on the second item
                    // (_Min 1000), 400 is reported as 1400. The second argument is the current
                    // index.
                    mExportListener.onExporting(_Min + progress, _Size);
                }
                // Returns false once cancelExport has run.
                return !isCancel;
            }
        });
    }
}
