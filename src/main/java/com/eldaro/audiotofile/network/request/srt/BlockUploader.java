/*
 * Sends one chunk of a file to the upload URL and turns the server's JSON reply into an
 * UploadResponse stream. Nothing is sent until something subscribes: Observable.create runs
 * emitUploadBlock, which builds the URL with buildBlockUrl, sends the chunk through HttpUploader
 * and parses the reply with Gson. The stream then passes through the IO/main transformer, then
 * ResponseTransformer, then a retry stage.
 */
package com.eldaro.audiotofile.network.request.srt;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import android.util.Log;

import com.google.firebase.database.annotations.NotNull;
import com.google.gson.Gson;
import com.eldaro.audiotofile.MediaFileManager;
import com.eldaro.audiotofile.R;
import com.eldaro.audiotofile.error.CodedApiException;
import com.eldaro.audiotofile.error.RetryWithDelay;
import com.eldaro.audiotofile.util2.ApiUrls;
import com.eldaro.audiotofile.model.AddTaskBean;
import com.eldaro.audiotofile.model.UploadResponse;
import com.eldaro.audiotofile.network.request.upload.HttpUploader;
import com.eldaro.audiotofile.rx.transformer.IoMainTransformer;
import com.eldaro.audiotofile.rx.transformer.ResponseTransformer;

public class BlockUploader {
    private final ResponseTransformer responseTransformer = new ResponseTransformer();
    private final IoMainTransformer ioMainTransformer = new IoMainTransformer();

    // 上传一个文件块的逻辑
    public Observable<UploadResponse> uploadBlock(@NotNull String filePath, int blockIndex, int blockCount, int bytesPerBlock, @NotNull AddTaskBean addTaskBean) {
        // Each resubscription, including one made by retryWhen, runs this lambda again and resends
        // the same chunk; 11000 goes to handleErrorsExcept as the code AudioUploader treats as
        // chunk accepted, and RetryWithDelay is given 5 and 1000 ms.
        return Observable.create((ObservableEmitter<UploadResponse> emitter) -> {
                    emitUploadBlock(blockIndex, blockCount, addTaskBean, filePath, bytesPerBlock, emitter);
                }).compose(ioMainTransformer.ioToMain())
                .compose(responseTransformer.handleErrorsExcept(11000))
                .retryWhen(new RetryWithDelay(5, 1000L, "FileBlockUploader"));

    }

    private void emitUploadBlock(int blockIndex, int blockCount, AddTaskBean addTaskBean, String filePath, int bytesPerBlock, ObservableEmitter<UploadResponse> emitter) throws Throwable {
        try {
            String url = buildBlockUrl(ApiUrls.getUploadUrl(), blockIndex, blockCount, addTaskBean);
            String resp = HttpUploader.uploadFileChunk(url, filePath, blockIndex, bytesPerBlock);
            Log.d("FileBlockUploader", "subscribe " + resp);
            // Gson returns null for an empty body; that case fails with code -1200 and the
            // localized str_upload_fail text.
            UploadResponse result = new Gson().fromJson(resp, UploadResponse.class);
            if (result != null) {
                emitter.onNext(result);
            } else {
                emitter.onError(new CodedApiException(MediaFileManager.appContext.getString(R.string.str_upload_fail), -1200));
            }
        } catch (Exception e) {
            // Network, file and JSON failures all reach the stream as errors and so pass through
            // the retry stage.
            emitter.onError(e);
        }
    }

    private String buildBlockUrl(@NotNull String baseUrl, int blockIndex, int blockCount, AddTaskBean addTaskBean) {
        String tasktag = addTaskBean.getTaskTag();
        String tasktoken = addTaskBean.getTaskToken();
        String timestamp = addTaskBean.getTimestamp();
        final String fileIndex = "0";
        // Example: block index 2 of 5 ends the URL with &fileindex=0&chunks=5&chunk=2; the task
        // values are appended as they are, and the chunk index counts from 0.
        String url = baseUrl
                .concat("?")
                .concat("tasktag=")
                .concat(tasktag)
                .concat("&timestamp=")
                .concat(timestamp)
                .concat("&tasktoken=")
                .concat(tasktoken)
                .concat("&fileindex=")
                .concat(fileIndex)
                .concat("&chunks=")
                .concat(String.valueOf(blockCount))
                .concat("&chunk=")
                .concat(String.valueOf(blockIndex));
        Log.d("FileBlockUploader", "" + url);
        return url;
    }
}
