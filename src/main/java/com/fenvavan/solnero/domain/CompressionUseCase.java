/*
 * Compresses one audio at a given rate into a temporary mp3 through the fee audio editor, stores a
 * successful result through the store repository, and posts it on compressionResult. Progress goes
 * to the progress view model, which must be attached before compression is called; release frees
 * the editor.
 */
package com.fenvavan.solnero.domain;

import android.content.Context;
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
import com.fenvavan.util.FileUtils;
import com.alvaza.BaseVirtual;
import com.alvaza.listener.ExportListener;

import java.util.ArrayList;
import java.util.List;

public class CompressionUseCase extends BaseUseCase {

  private static final String PREFIX = Configs.getAudioFileName(20005);
  private static final String EXPORT_FORMAT = "mp3";
  public final MutableLiveData<DataResult<EditorResult>> compressionResult = new MutableLiveData<>();
  private final Context mContext;
  private final IPayAudioEditor mAudioEditor;

  public CompressionUseCase(Context context) {
    mContext = context;
    mAudioEditor = new AlvaZaAudioEditorFactory(context).getFeeAudioEditor();
  }

  public void cancelTask() {
    mAudioEditor.cancelExport();
  }

  public void compression(Audio selectedAudio, float rate,
      PayStrategy payStrategy) {
    String path = FileUtils.getTempFileNameForSdcard(PREFIX, EXPORT_FORMAT);
    taskCompression(selectedAudio, rate, path, payStrategy);
  }

  public void release() {
    mAudioEditor.release();
  }

  private void taskCompression(Audio selectedAudio, float rate, final String outputPath, PayStrategy payStrategy) {
    // The output path is final so the listener can pass it to the store repository when the export
    // ends.
    mAudioEditor.compression(selectedAudio, rate, outputPath, payStrategy, new ExportListener() {
      @Override
      public void onExportEnd(int ret, int errorType, String errorMessage) {
        // Failure still posts a result, with an empty path and the editor's code and message;
        // success posts the stored path.
        boolean isSuccess = ret >= BaseVirtual.RESULT_SUCCESS;
        getProgressUiViewModel().getProgressEndObserver().setValue(isSuccess);
        String outPutPath
            = isSuccess ? new StoreRepository().storeAudio(mContext, outputPath) : "";
        List<String> mEditedPaths = new ArrayList<>();
        mEditedPaths.add(outPutPath);
        compressionResult.postValue(new DataResult<>(
            new EditorResult(mEditedPaths, 20005),
            new ResultStatus(ret, isSuccess, errorMessage)
        ));
      }

      @Override
      public void onExportStart() {
        // The start sets a total of 1000, while each tick is multiplied by 100, so a tick of 5
        // posts 500 with the editor's max.
        getProgressUiViewModel().getProgressStartObserver().setValue(1000);
      }

      @Override
      public boolean onExporting(int progress, int max) {
        getProgressUiViewModel().getProgressingObserver().setValue(new Pair<>(progress *100, max));
        return true;
      }
    });
  }
}
