/*
 * Requests a public share tag and URL for an already uploaded file, and reports the outcome on
 * resultSubject. shareFile builds a signed JSON body from the file's name and the task tag, posts
 * it, and retries through RetryWithDelay. It passes each response to handleUploadedResult, which
 * picks the tag and URL. onShareTagReady then stores them on the FileExtItem and emits the
 * response. Request failures reach the same subject as converted exceptions, so callers watch one
 * stream for both outcomes.
 */
package com.obrodex.audiototext.Fb3v.N3yu.share;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.network.ApiClient;
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils;
import com.obrodex.audiototext.network.SignUtils;
import com.obrodex.audiototext.network.config.PublicBeanManager;
import com.obrodex.audiototext.network.retry.RetryWithDelay;
import com.obrodex.audiototext.exception.ExceptionConverter;
import com.obrodex.audiototext.exception.ServerException;
import com.obrodex.audiototext.rx.transform.ApiResultTransformer;
import com.obrodex.audiototext.rx.transform.SchedulerTransformers;
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.db.utils.ext.FileExtItemKtKt;
import com.obrodex.audiototext.network.beans.login.UserinfoBean;
import com.obrodex.audiototext.network.beans.share.ShareUploadedFileBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShareFileRepo extends BaseRequest {

    private final ApiResultTransformer errorCodeTransformer = new ApiResultTransformer();
    private final SchedulerTransformers schedulerTransformer = new SchedulerTransformers();
    /**
     * PublishSubject replays nothing, so only observers subscribed when a result or error is
     * emitted receive it.
     */
    public PublishSubject<ShareUploadedFileBean> resultSubject = PublishSubject.create();
    /**
     * Overwritten by each shareFile call, so it holds only the Disposable of the most recent
     * request.
     */
    private Disposable subscription;

    /**
     * Returns resultSubject at once, and the outcome arrives on it later. The subject is a field,
     * so every call on one instance reports through the same stream, until an error ends it: the
     * next call then starts a new one.
     */
    public PublishSubject<ShareUploadedFileBean> shareFile(FileExtItem fileExtItem, String taskTag) {
        if (resultSubject.hasThrowable()) resultSubject = PublishSubject.create();

        // The body is built once, before subscribing, so every retry resends the same timestamp
        // and datasign.
        RequestBody requestBody = buildRequestBody(new File(fileExtItem.getFilePath()).getName(), taskTag, 10000, 1, 0);

        ShareTaskApi mShareTaskApi = ApiClient.getInstance().getRetrofit().create(ShareTaskApi.class);

        mShareTaskApi
                .shareUploadedFile(requestBody)
                .compose(schedulerTransformer.ioMain())
                .compose(errorCodeTransformer.exceptCode(52015))
                .retryWhen(new RetryWithDelay(
                        3, 500L, "ShareUploadedFileReq"))
                .subscribe(new Observer<ShareUploadedFileBean>() {
                    private Disposable callSubscription;

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ShareUploadedFileBean result) {
                        handleUploadedResult(fileExtItem, result);
                        // Disposing after the first response ends this call's chain; onComplete is
                        // left empty because no further handling is needed.
                        if (callSubscription != null) callSubscription.dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After this onError the subject is terminated, which is why the next
                        // shareFile call replaces it.
                        resultSubject.onError(ExceptionConverter.convert(e));
                        if (callSubscription != null) callSubscription.dispose();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        subscription = disposable;
                        callSubscription = disposable;
                    }
                });

        return resultSubject;
    }

    /**
     * Only codes 10000 and 52015 lead to an emission; a response with any other code emits neither
     * a value nor an error on resultSubject.
     */
    private void handleUploadedResult(FileExtItem fileExtItem, ShareUploadedFileBean result) {
        if (result.getCode() == 10000) {
            onShareTagReady(fileExtItem, result);

        } else if (result.getCode() == 52015) {
            List<ShareUploadedFileBean.SharelistBean> shareList = result.getSharelist();

            if (!CollectionUtil.isEmpty(shareList)) {
                // Take the existing share entries until one carries a tag
                for (ShareUploadedFileBean.SharelistBean sharelistBean : shareList) {
                    // Each entry overwrites both fields. Tags ["", "x", "y"] stop at "x" with its
                    // URL. If no entry has a non-empty tag, the last entry's tag and URL remain.
                    result.setSharetag(sharelistBean.getSharetagX());
                    result.setShareurl(sharelistBean.getShareurlX());

                    if (!TextUtils.isEmpty(sharelistBean.getSharetagX())) {
                        break;
                    }
                }

                onShareTagReady(fileExtItem, result);
            } else {
                // With no share entries to choose from, the response's own message and code become
                // a ServerException, which terminates the subject.
                resultSubject.onError(
                        new ServerException(result.getMessage(), result.getCode()));
            }
        }
    }

    /**
     * The tag and URL are written to the item and saved through update before emitting, so
     * subscribers see the stored values.
     */
    private void onShareTagReady(FileExtItem fileExtItem, ShareUploadedFileBean result) {
        FileExtItemKtKt.setPublicShareTag(fileExtItem, result.getSharetag());
        FileExtItemKtKt.setPublicShareUrl(fileExtItem, result.getShareurl());
        FileExtItemKtKt.update(fileExtItem);

        resultSubject.onNext(result);
    }

    /**
     * Collects the parameters in a map, signs them, and serializes the map with Gson into a JSON
     * request body.
     */
    private RequestBody buildRequestBody(String filename, String taskTag,
                                         int filetype, int sharemode, int sharehours) {

        Map<String, Object> params = new HashMap<>();

        params.put("timestamp", PublicBeanManager.getInstance().getServerSeconds());
        params.put("productinfo", "YOUR_PRODUCT_INFO");
        params.put("deviceid", AppPreferences.getInstance().getRandomUuid());

        // account and usertoken are sent, and signed, only for a logged-in user.
        if (UserInfoCache.getInstance().isLogin()) {
            UserinfoBean userinfoBean = UserInfoCache.getInstance().getUserinfoBean();
            params.put("account", userinfoBean.getUsername());
            params.put("usertoken", userinfoBean.getUsertoken());
        }

        params.put("filename", filename);
        params.put("tasktag", taskTag);
        params.put("filetype", filetype);
        params.put("sharemode", sharemode);
        params.put("sharehours", sharehours);
        params.put("isapp", 1);

        // Sign all parameters collected so far
        String signSource = SignUtils.buildSignSource(params, "YOUR_SIGN_SECRET");
        // datasign is added after hashing, so it is not part of its own source; a parameter put
        // after this line would be sent unsigned.
        String datasign = Md5Utils.md5(signSource);
        params.put("datasign", datasign);

        Gson gson = new Gson();
        String content = gson.toJson(params);

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
    }

    /**
     * Retrofit creates an implementation of this interface on each shareFile call.
     */
    private interface ShareTaskApi {

        @POST("api/v4/sharetaskfile")
        Observable<ShareUploadedFileBean> shareUploadedFile(@Body RequestBody body);
    }
}
