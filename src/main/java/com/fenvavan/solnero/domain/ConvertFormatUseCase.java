/*
 * Converts a queue of audio items to another format one at a time and publishes the results. Each
 * conversion goes through the editor from the factory, and its completion listener starts the next
 * one. A successful output is stored through the repository; a failed one is deleted and its
 * source name is recorded. Progress goes to the progress view model, each result goes to
 * editResult, and the list of failed names goes to the result observer once the queue is empty.
 * Start with transformation, after setting observers and the callback.
 */
package com.fenvavan.solnero.domain;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.audio.IPayAudioEditor;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.audio.AlvaZaAudioEditorFactory;
import com.fenvavan.solnero.data.DataResult;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.data.repository.StoreRepository;
import com.fenvavan.solnero.data.result.EditorResult;
import com.fenvavan.solnero.utils.Configs;
import com.alvaza.BaseVirtual;
import com.fenvavan.util.FileUtils;
import com.alvaza.listener.ExportListener;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ConvertFormatUseCase extends BaseUseCase {
    private final IPayAudioEditor mAudioEditor;
    private final StoreRepository mStoreRepository;
    private final List<String> mFailedFiles = new ArrayList<>();
    public final MutableLiveData<DataResult<EditorResult>> editResult = new MutableLiveData<>();
    private MutableLiveData<String> mToastObserver;
    private MutableLiveData<List<String>> mConvertResultObserver;
    private CaseCallback caseCallback;
    private final Context mContext;
    private boolean onlyName = false;

    public ConvertFormatUseCase(Context context) {
        mContext = context;
        mStoreRepository = new StoreRepository();
        mAudioEditor = new AlvaZaAudioEditorFactory(context).getFeeAudioEditor();
    }

    /**
     * Deletes whatever the editor wrote at the temp path and records the source name, so the final
     * result list names every file that failed.
     */
    private void onFailed(String tempPath, Audio oldAudio) {
        FileUtils.deleteAll(tempPath);
        mFailedFiles.add(oldAudio.getName());
    }

    /**
     * Its return value, the stored path, becomes the result value sent to setResult and onFinish.
     */
    private String onSuccess(String tempPath) {
        return mStoreRepository.storeAudio(mContext, tempPath);
    }

    /**
     * Wraps the single path in a list. postValue lets this run from whatever thread the export
     * listener uses.
     */
    private void setResult(String path, boolean isSuccess, int errorCode, String reason) {
        List<String> values = new ArrayList<>();
        values.add(path);
        editResult.postValue(new DataResult(new EditorResult(values, 20007),
                new ResultStatus(errorCode, isSuccess, reason)));
    }

    public void addCallback(CaseCallback caseCallback) {
        this.caseCallback = caseCallback;
    }

    public ConvertFormatUseCase addConvertResultObserver(MutableLiveData<List<String>> observer) {
        mConvertResultObserver = observer;
        return this;
    }

    public ConvertFormatUseCase addToastObserver(MutableLiveData<String> observer) {
        mToastObserver = observer;
        return this;
    }

    /**
     * Stops any running export first, then releases the editor, so this instance is not used to
     * convert again afterwards.
     */
    public void cancelTask() {
        if (mAudioEditor != null) {
            mAudioEditor.cancelExport();
            mAudioEditor.release();
        }
    }

    public void release() {
        mAudioEditor.release();
    }

    public void setOnlyName(boolean onlyName) {
        this.onlyName = onlyName;
    }

    /**
     * currentProgress is the offset of this item in the overall bar, and progressMax is the total
     * for the whole queue.
     */
    public void taskConvertFormat(ArrayDeque<Audio> oldQueue, int currentProgress, int progressMax, String escapeFormat, PayStrategy payStrategy) {
        if (oldQueue.isEmpty()) return;
        Log.e("yccs", "taskConvertFormat>>>   》》");
        // This generated-name path is kept only when onlyName is true.
        String tempPath = com.fenvavan.util.FileUtils.getTempFileNameForSdcard(Configs.getAudioFileName(20007), escapeFormat);

        // Unless only the generated name is wanted, name the output after the source file
        if (!onlyName) {
            // A name without a dot is used whole.
            String name = oldQueue.peek().getName();
            int dot = name.lastIndexOf(".");
            // lastIndexOf strips only the final extension: "a.b.wav" becomes "a.b".
            tempPath = com.fenvavan.util.FileUtils.getTempFileNameForSdcard(dot < 0 ? name : name.substring(0, dot), escapeFormat, onlyName);
        }

        String finalTempPath = tempPath;
        // The item is only peeked here and stays at the head of the queue until onExportEnd polls
        // it.
        Audio audio = oldQueue.peek();
        Objects.requireNonNull(audio);
        mAudioEditor.convertFormat(audio, finalTempPath, payStrategy, new ExportListener() {
            @Override
            public void onExportStart() {
                getProgressUiViewModel().getProgressStartObserver().setValue(progressMax);
                if (caseCallback != null) caseCallback.onStart();
            }

            @Override
            public boolean onExporting(int progress, int max) {
                getProgressUiViewModel().getProgressingObserver().setValue(new Pair<>((currentProgress + progress), max));
                if (caseCallback != null) caseCallback.onProcess(progress, max);
                return true;
            }

            @Override
            public void onExportEnd(int resultCode, int what, String description) {
                // A cancel returns before polling, so the item stays queued and no result or end
                // event is posted. The toast observer must have been set before this can happen.
                if (resultCode == BaseVirtual.WHAT_EXPORT_CANCEL) {
                    mToastObserver.setValue("处理失败");
                    return;
                }

                // Any code at or above the success constant counts as success.
                boolean isSuccess = resultCode >= BaseVirtual.RESULT_SUCCESS;
                Audio oldAudio = oldQueue.poll();

                // On failure the value stays empty, and that empty string is what setResult and
                // onFinish receive.
                String value = "";
                if (isSuccess) {
                    value = onSuccess(finalTempPath);
                } else {
                    onFailed(finalTempPath, oldAudio);
                }

                setResult(value, isSuccess, resultCode, description);

                if (oldQueue.isEmpty()) {
                    // The end flag is true only if this last item succeeded and no name was ever
                    // recorded in the failed list of this instance.
                    getProgressUiViewModel().getProgressEndObserver().setValue(isSuccess && mFailedFiles.isEmpty());
                    if (mConvertResultObserver != null)
                        mConvertResultObserver.setValue(mFailedFiles);
                } else {
                    // Recursion moves the offset by one item's share: with 3 files the max is
                    // 3000, and the third file reports 2000 plus its own progress.
                    taskConvertFormat(oldQueue, currentProgress + 1000, progressMax, escapeFormat, payStrategy);
                }

                // This runs after the next conversion has already been started.
                if (caseCallback != null) caseCallback.onFinish(oldAudio, isSuccess, value);
            }
        });
    }

    public ConvertFormatUseCase transformation(ArrayDeque<Audio> oldQueue, String escapeFormat, PayStrategy payStrategy) {
        // Each item gets 1000 progress units, so an empty queue gives a max of 0 and
        // taskConvertFormat returns at once.
        taskConvertFormat(oldQueue, 0, oldQueue.size() * 1000, escapeFormat, payStrategy);
        return this;
    }


    public interface CaseCallback {
        void onStart();

        void onProcess(int progress, int total);

        void onFinish(Audio oldAudios, boolean isSuccess, String result);
    }
}
