/*
 * Asks the share audit endpoint whether an uploaded share is ready, repeating until a final code
 * arrives, and publishes the reply on resultSubject. startPolling stores the tag and sends the
 * first request. pollShareResult posts the signed JSON body from buildRequestBody; for code 10000
 * it emits the reply and disposes, and for 50000 or 19500 it schedules another pollShareResult
 * through the Handler after 2000 ms. Any other code neither emits nor reschedules, so that loop
 * stops without a signal. Stream errors become an AppException that ends the subject, and each
 * request replaces the stored Disposable.
 */
package com.obrodex.audiototext.Fb3v.N3yu.share;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observer;

import android.os.Handler;

import com.google.gson.Gson;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.exception.AppException;
import com.obrodex.audiototext.exception.ExceptionConverter;
import com.obrodex.audiototext.network.beans.login.UserinfoBean;
import com.obrodex.audiototext.network.beans.share.ShareBlockUploaderResult;
import com.obrodex.audiototext.network.config.PublicBeanManager;
import com.obrodex.audiototext.network.SignUtils;
import com.obrodex.audiototext.network.ApiClient;
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.network.retry.RetryWithDelay;
import com.obrodex.audiototext.rx.transform.ApiResultTransformer;
import com.obrodex.audiototext.rx.transform.SchedulerTransformers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 每隔 2 秒轮询分享的结果
 */
public class ShareResultPoller extends BaseRequest {
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the poller, so
     * construction needs a Looper thread, and delayed polls run on it.
     */
    private final Handler handler = new Handler();
    private final ApiResultTransformer timeoutTransformer = new ApiResultTransformer();
    private final SchedulerTransformers schedulerTransformer = new SchedulerTransformers();
    private Disposable disposable;
    private PublishSubject<ShareBlockUploaderResult> resultSubject = PublishSubject.create();
    private String shareTag;

    /**
     * Retrofit interface for the audit call; a proxy is created from it on every poll.
     */
    private interface ShareAuditApi {
        @POST("api/v4/shareaudit")
        Observable<ShareBlockUploaderResult> auditShare(@Body RequestBody body);
    }

    private void pollShareResult() {
        ShareResultPoller.ShareAuditApi auditApi = ApiClient.getInstance().getRetrofit().create(ShareResultPoller.ShareAuditApi.class);
        // Each poll builds a fresh body and, in the chain below, a fresh RetryWithDelay, so the
        // retry setup starts over with every request.
        RequestBody body = buildRequestBody(shareTag);

        // shareAuditReq
        auditApi.auditShare(body).compose(schedulerTransformer.ioMain()).compose(timeoutTransformer.exceptCode(50000))
                .retryWhen(new RetryWithDelay(5, 3000L, "RequestShareResultReq"))
                .subscribe(new Observer<ShareBlockUploaderResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Overwritten on every poll, so the dispose calls below act only on the
                        // most recent request.
                        ShareResultPoller.this.disposable = disposable;
                    }

                    @Override
                    public void onNext(ShareBlockUploaderResult result) {
                        if (result.getCode() == 10000) { //10000
                            resultSubject.onNext(result); //直接成功就把结果放到result中
                            if (ShareResultPoller.this.disposable != null) {
                                ShareResultPoller.this.disposable.dispose(); //订阅结束就dispose
                            }
                        } else if (result.getCode() == 50000
                                ||result.getCode() == 19500) {
                            //2秒延迟后再次查询分享结果
                            handler.postDelayed(() -> pollAgain(), 2000);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppException e = ExceptionConverter.convert(throwable);
                        resultSubject.onError(e);

                        // This disposable is the poller's field set in onSubscribe, since the
                        // anonymous observer declares none of its own.
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }

                    private void pollAgain() {
                        pollShareResult();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The signature source is built from every entry before datasign is added, so datasign is not
     * part of its own input.
     */
    private RequestBody buildRequestBody(String sharetag) {
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", PublicBeanManager.getInstance().getServerSeconds());
        map.put("productinfo", "YOUR_PRODUCT_INFO");
        map.put("deviceid", AppPreferences.getInstance().getRandomUuid());
        //如果登陆，提供accout和usertoken。如果未登陆，放空
        if (UserInfoCache.getInstance().isLoggedIn()) {
            UserinfoBean userInfo = UserInfoCache.getInstance().getUserinfoBean();
            // A logged-in state with no cached user info leaves account and usertoken out, just as
            // for a guest.
            if (userInfo != null) {
                map.put("account", userInfo.getUsername());
                map.put("usertoken", userInfo.getUsertoken());
            }
        }
        map.put("sharetag",sharetag);
        map.put("isapp",1);//是否是从 app 上传的
        map.put("datasign", Md5Utils.md5(SignUtils.buildSignSource(map,
                "YOUR_SIGN_KEY")));

        Gson gson = new Gson();
        String json = gson.toJson(map);
        // Sent as UTF-8 JSON; Gson writes the HashMap in its iteration order, which need not match
        // the order of the put calls.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * Polls re-read the shareTag field, so a second call redirects a running loop. It returns the
     * same resultSubject, until an error ends it: the next call then starts a new one.
     */
    public PublishSubject<ShareBlockUploaderResult> startPolling(String shareTag) {
        if (resultSubject.hasThrowable()) resultSubject = PublishSubject.create();
        this.shareTag = shareTag;
        pollShareResult();
        return resultSubject;
    }
}
