/*
 * Extracts audio from a queue of videos one at a time through the fee audio editor, writing each
 * to a temporary mp3 and storing successes through the store repository. Each export's end
 * callback removes the finished video, posts a per-item result on editResult, and then either
 * recurses for the next video or, after the last, posts the overall end state and the failed
 * names. Progress is shared across the batch, with each video owning a 1000-wide slice. The
 * progress view model must be attached before audioExtraction runs.
 */
package com.fenvavan.solnero.domain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.fenvavan.entity.Video;
import com.fenvavan.solnero.audio.IPayAudioEditor;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.audio.AlvaZaAudioEditorFactory;
import com.fenvavan.solnero.data.DataResult;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.data.repository.StoreRepository;
import com.fenvavan.solnero.data.result.EditorResult;
import com.fenvavan.solnero.utils.Configs;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.fenvavan.util.FileUtils;
import com.alvaza.listener.ExportListener;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class AudioExtractionUseCase extends BaseUseCase {

  private static final String DEFAULT_PREFIX = Configs.getAudioFileName(20008);
  private static final String DEFAULT_EXTENSION = "mp3";
  public final MutableLiveData<DataResult<EditorResult>> editResult = new MutableLiveData<>();
  private final Context mContext;
  private final StoreRepository mStoreRepository;
  private final List<String> mFailedFiles = new ArrayList<>();
  /**
   * Returned from onExporting on every progress tick; audioExtraction sets it true and cancelTask
   * sets it false.
   */
  boolean _IsStop = true;
  private IPayAudioEditor mAudioEditor;
  private MutableLiveData<String> mToastObserver;
  private MutableLiveData<List<String>> mFailedFilesObserver;
  private VirtualVideo mVirtualVideo;

  public AudioExtractionUseCase(Context context) {
    mContext = context;
    mAudioEditor = new AlvaZaAudioEditorFactory(context).getFeeAudioEditor();
    mVirtualVideo = new VirtualVideo();
    mStoreRepository = new StoreRepository();
  }

  public AudioExtractionUseCase addFailedObserver(
      MutableLiveData<List<String>> observableListLiveData) {
    mFailedFilesObserver = observableListLiveData;
    return this;
  }

  public AudioExtractionUseCase addLifecycleOwner(LifecycleOwner observable) {
    observable.getLifecycle().addObserver(this);
    return this;
  }

  public AudioExtractionUseCase addToastObserver(MutableLiveData<String> observableLiveData) {
    mToastObserver = observableLiveData;
    return this;
  }

  /**
   * Records the starting queue size in _Size so taskExtraction can tell the first item apart, then
   * starts at progress 0 of size*1000; three videos give a total of 3000.
   */
  public AudioExtractionUseCase audioExtraction(ArrayDeque<Video> videoArrayDeque,
      PayStrategy payStrategy) {
    _IsStop = true;
    _Size = videoArrayDeque.size();
    taskExtraction(videoArrayDeque, 0, videoArrayDeque.size() * 1000, payStrategy);
    return this;
  }

  /**
   * Clears the flag first so any later tick returns false, then cancels both the editor and the
   * virtual video export and releases the editor.
   */
  public void cancelTask() {
    _IsStop = false;

    if (mAudioEditor != null) {
      mAudioEditor.cancelExport();
      mAudioEditor.release();
    }

    if (mVirtualVideo != null) {
      mVirtualVideo.cancelExport();
    }

  }

  @Override
  public void onDestroy(LifecycleOwner owner) {
    mAudioEditor.release();
  }

  private int _Size = 0;

  private void taskExtraction(ArrayDeque<Video> videoStack, int currentProgress, int maxProgress,
      PayStrategy payStrategy) {
    if (videoStack.isEmpty()) {
      return;
    }

    // Initial progress is posted only while the first item is pending.
    if (videoStack.size() >= _Size) {
      getProgressUiViewModel().getProgressingObserver().postValue(new Pair<>(1, maxProgress));
    }

    final String outPath = com.fenvavan.util.FileUtils.getTempFileNameForSdcard(DEFAULT_PREFIX,
        DEFAULT_EXTENSION);
    mAudioEditor.audioExtraction(mVirtualVideo, videoStack.peek(), outPath, payStrategy,
        new ExportListener() {
          @Override
          public void onExportEnd(int result, int errorType, String errorMessage) {
            // A cancelled export leaves the queue untouched and posts no result or end state.
            if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
              return;
            }

            boolean success = result >= BaseVirtual.RESULT_SUCCESS;
            // The head was only peeked when its export began, so it is removed here, once the
            // outcome is known.
            Video video = videoStack.poll();
            String resultPath = "";
            if (success) {
              resultPath = onSuccess(outPath);
            } else {
              onFailed(outPath, video);
            }

            setResult(resultPath, success, result, errorMessage);

            // The end flag is true only if this last export succeeded and no earlier video failed;
            // the failed names go out as a copy, so clearing the shared list afterwards does not
            // alter the posted value.
            if (videoStack.isEmpty()) {
              getProgressUiViewModel().getProgressEndObserver()
                  .setValue(success && mFailedFiles.isEmpty());
              if (mFailedFilesObserver != null) {
                mFailedFilesObserver.setValue(new ArrayList<String>() {{
                  addAll(mFailedFiles);
                }});
                mFailedFiles.clear();
              }
            } else {
              // Advances the offset by one slice: with a total of 3000, the second video reports
              // from 1000 upward.
              taskExtraction(videoStack, currentProgress + 1000, maxProgress, payStrategy);
            }
          }

          @Override
          public void onExportStart() {
            handler.post(new Runnable() {
              @Override
              public void run() {
                getProgressUiViewModel().getProgressStartObserver().setValue(maxProgress);
              }
            });
          }

          @Override
          public boolean onExporting(int progress, int max) {
            handler.post(new Runnable() {
              @Override
              public void run() {
                // Offsets the editor's per-item progress by the slice start, so a tick of 500 on
                // the second video posts 1500 of 3000.
                getProgressUiViewModel().getProgressingObserver()
                    .postValue(new Pair<>(currentProgress + progress, maxProgress));
              }
            });

            return _IsStop;
          }
        });
  }

  /**
   * Bound to the looper of the thread that constructs this use case; the export callbacks post
   * their progress work onto it.
   */
  private Handler handler = new Handler(Looper.myLooper());

  private void onFailed(String outPath, Video video) {
    // A name is recorded once even if the same video fails again, and the partial output file is
    // removed.
    if (!mFailedFiles.contains(video.getName())) {
      mFailedFiles.add(video.getName());
    }
    FileUtils.deleteAll(outPath);
  }

  private String onSuccess(String outPath) {
    return mStoreRepository.storeAudio(mContext, outPath);
  }

  private void setResult(String resultPath, boolean success, int result, String errorMessage) {
    List<String> resultList = new ArrayList<>();
    resultList.add(resultPath);
    editResult.postValue(
        new DataResult<>(new EditorResult(resultList, 20008),
            new ResultStatus(result, success, errorMessage)));
  }
}
