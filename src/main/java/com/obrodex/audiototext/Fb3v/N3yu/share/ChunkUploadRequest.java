/*
 * Uploads one slice of a file to the share upload endpoint and emits the server's parsed reply.
 * upload wraps uploadChunk in an Observable, then composes fileUploader.ioMain() and a
 * RetryWithDelay built with 3 and 1500 ms. uploadChunk builds the query URL with buildChunkUrl,
 * sends the slice through HttpUploadUtils and parses the JSON reply into a
 * ShareBlockUploaderResult. A subscription yields one result or one error and never completes, so
 * the caller disposes it once it has handled the reply.
 */
package com.obrodex.audiototext.Fb3v.N3yu.share;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import android.text.TextUtils;

import com.fenvavan.R;
import com.google.gson.Gson;
import com.obrodex.audiototext.cache.prefs.AppContext;
import com.obrodex.audiototext.exception.ServerException;
import com.obrodex.audiototext.network.config.AppUrls;
import com.obrodex.audiototext.presenter.progress.HttpUploadUtils;
import com.obrodex.audiototext.network.retry.RetryWithDelay;
import com.obrodex.audiototext.rx.transform.SchedulerTransformers;
import com.obrodex.audiototext.network.beans.share.ShareBlockUploaderResult;
import com.obrodex.audiototext.network.beans.translate.AddTaskBean;
import com.obrodex.audiototext.util.AppLogger;

/**
 * 分片上传请求，并获取到这次上传的结果
 */
public class ChunkUploadRequest {
    private final String TAG = ChunkUploadRequest.class.getSimpleName();
    /**
     * Read once when the instance is created, so a later change to the share upload URL does not
     * reach an existing object.
     */
    private final String baseUrl = AppUrls.getShareUploadUrl();
    private final SchedulerTransformers fileUploader = new SchedulerTransformers();

    private void uploadChunk(int chunkIndex, int chunkCount, AddTaskBean body, String fileUri, int chunkSize, ObservableEmitter<ShareBlockUploaderResult> subscriber) throws Exception {
        String shareUrl = buildChunkUrl(baseUrl, chunkIndex, chunkCount, body);
        try {
            String result = HttpUploadUtils.uploadFileChunk(shareUrl, fileUri, chunkIndex, chunkSize);
            AppLogger.info(TAG, "uploadFile " + result);
            // An empty or null reply is not parsed; it is reported as a ServerException with code
            // -1200 and the localized upload-failure text.
            if (TextUtils.isEmpty(result)) {
                subscriber.onError(new ServerException(AppContext.getContext().getString(R.string.str_upload_fail), -1200));
                return;
            }

            Gson gson = new Gson();
            ShareBlockUploaderResult uploadResult = gson.fromJson(result, ShareBlockUploaderResult.class);

            // onComplete is not called after the result; ShareFileUploader disposes the
            // subscription itself when it moves on.
            subscriber.onNext(uploadResult);
        } catch (Exception e) {
            // Any exception, including a Gson parse failure, goes to onError, which lets retryWhen
            // re-subscribe and send the same chunk again.
            subscriber.onError(e);
            return;
        }
    }

    // 拼接分片上传地址，fileindex 固定为 0
    private String buildChunkUrl(String baseUrl,int chunkIndex, int chunkCount,AddTaskBean addTaskBean) {
        String tasktag = addTaskBean.getTasktag();
        String tasktoken = addTaskBean.getTasktoken();
        String timestamp = addTaskBean.getTimestamp();

        // Example: base?tasktag=T&timestamp=S&tasktoken=K&fileindex=0&chunks=3&chunk=1 is the
        // second of three chunks. chunk is zero-based.
        String requestUrl = baseUrl.concat("?")
                .concat("tasktag").concat("=").concat(tasktag)
                .concat("&").concat("timestamp").concat("=").concat(timestamp)
                .concat("&").concat("tasktoken").concat("=").concat(tasktoken)
                .concat("&").concat("fileindex").concat("=").concat("0")
                .concat("&").concat("chunks").concat("=")
                .concat(String.valueOf(chunkCount))
                .concat("&").concat("chunk").concat("=")
                .concat(String.valueOf(chunkIndex));
        AppLogger.info(TAG, "" + requestUrl);
        return requestUrl;
    }

    //上传分块
    public Observable<ShareBlockUploaderResult> upload(String fileUri,
                                                            int chunkIndex, int chunkCount, int chunkSize,
                                                            AddTaskBean addTaskBean) {
        // The lambda runs again on every subscription, so each retry rebuilds the URL and re-sends
        // the whole chunk.
        return Observable.<ShareBlockUploaderResult>create(e -> {
            uploadChunk(chunkIndex, chunkCount, addTaskBean, fileUri, chunkSize, e);
        }).compose(fileUploader.ioMain())
                .retryWhen(new RetryWithDelay(3, 1500L, TAG));
    }
}
