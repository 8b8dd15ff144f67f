/*
 * Asks the server to merge the uploaded blocks with a GET to v1/file/complete carrying the
 * uploadsign, then reports the returned filetag or a failure to a MergeListener. The request and
 * JSON parsing run on the io scheduler, and results are observed on the main thread. Errors from
 * the request or from parsing pass through retryWhen with RetryWithDelay before reaching onError,
 * which reports the network_error string. A successful response goes to handleResult, which
 * decides between completion and failure from the code and the filetag.
 */
package com.obrodex.audiototext.cloud.upload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrodex.audiototext.network.ApiClient;
import com.obrodex.audiototext.network.beans.cloud.upload.CloudMergeUploadBlocksResult;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.network.retry.RetryWithDelay;
import com.obrodex.audiototext.util.AppLogger;
import com.lordatia.audiototext.R;

import io.reactivex.Observable;
import io.reactivex.Observer;

import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求服务器合并已上传的分块
 */
public class CloudMergeUploadBlocksRequest extends BaseRequest {

    private final MergeListener listener;

    public interface MergeListener {

        void onMergeComplete( String fileLabel);

        void onMergeFail(String failMsg);
    }

    public CloudMergeUploadBlocksRequest(MergeListener listener) {
        this.listener = listener;
    }

    private interface MergeUploadApi {
        @GET("v1/file/complete")
        Observable<String> requestMerge(@Query("uploadsign") String uploadSign);
    }

    /**
     * @param uploadSign :调用上传接口返回的作为本文件上传的唯一标识
     */
    public void mergeBlocks(String uploadSign) {

        // parseResult runs inside map, so a Gson exception becomes a stream error and is handled
        // by retryWhen just like a network failure.
        ApiClient.getInstance().getRetrofit().create(MergeUploadApi.class).requestMerge(uploadSign).map(this::parseResult).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 500L, "CloudMergeUploadBlocksReq"))
                .subscribe( new Observer<CloudMergeUploadBlocksResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CloudMergeUploadBlocksResult result) {
                        handleResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only after retryWhen gives up. Every error, parsing included, is
                        // reported as a network error.
                        listener.onMergeFail(context.getString(R.string.network_error));
                        AppLogger.e("CloudMergeUploadBlocksReq", " onError " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        AppLogger.i("CloudMergeUploadBlocksReq", " onComplete ");

                    }
                });
    }

    /**
     * Code 10000 with a non-empty filetag completes. Code 10000 with an empty filetag counts as a
     * failed merge. Any other code passes the server's message through unchanged.
     */
    private void handleResult(CloudMergeUploadBlocksResult result) {
        if (result.getCode() == 10000) {
            if (TextUtils.isEmpty(result.getFiletag())) {
                //file merge fail
                if (listener != null) {
                    listener.onMergeFail(context.getString(R.string.cloud_merge_upload_blocks_fail));
                    AppLogger.w("CloudMergeUploadBlocksReq", "服务器反馈错误，filetag为null");
                }
            } else {
                if (listener != null) {
                    listener.onMergeComplete(result.getFiletag());
                }
            }
        } else {
            if (listener != null) {
                listener.onMergeFail(result.getMessage());
                AppLogger.w("CloudMergeUploadBlocksReq", result.getMessage());
            }
        }
    }

    /**
     * A response body of JSON null yields a null result here.
     */
    private CloudMergeUploadBlocksResult parseResult(String result) throws Exception {
        AppLogger.d("CloudMergeUploadBlocksReq", "apply " + result);
        Gson gson = new Gson();
        return gson.fromJson(result, CloudMergeUploadBlocksResult.class);
    }
}
