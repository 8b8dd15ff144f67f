/*
 * Creates a server-side share upload task for a file. createTask builds a signed JSON body from
 * the file name and posts it to api/v4/shareuploadpar. It returns the Retrofit observable composed
 * with the IO/main scheduler transformer, a result check, and RetryWithDelay. No request is sent
 * until the caller subscribes, as ShareUploadManager.startUpload does. The body is built when
 * createTask is called, so retries resend the same timestamp and signature.
 */
package com.obrodex.audiototext.Fb3v.N3yu.share;

import com.google.gson.Gson;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.network.ApiClient;
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils;
import com.obrodex.audiototext.network.SignUtils;
import com.obrodex.audiototext.network.config.PublicBeanManager;
import com.obrodex.audiototext.network.retry.RetryWithDelay;
import com.obrodex.audiototext.network.beans.login.UserinfoBean;
import com.obrodex.audiototext.network.beans.translate.AddTaskBean;
import com.obrodex.audiototext.rx.transform.ApiResultTransformer;
import com.obrodex.audiototext.rx.transform.SchedulerTransformers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShareUploadTaskRepo extends BaseRequest {

    private final ApiResultTransformer responseTransformer = new ApiResultTransformer();
    private final SchedulerTransformers schedulerTransformer = new SchedulerTransformers();

    public Observable<AddTaskBean> createTask(File file) {

        // sharemode and sharehours are both fixed at 0 for this request.
        RequestBody requestBody = buildRequestBody(file.getName(), 0, 0);

        ShareUploadTaskRepo.ShareUploadApi mShareUploadApi =
                ApiClient.getInstance().getRetrofit().create(ShareUploadTaskRepo.ShareUploadApi.class);

        return mShareUploadApi.createShareUploadTask(requestBody)
                .compose(schedulerTransformer.ioMain())
                .compose(responseTransformer.checkResult())
                .retryWhen(new RetryWithDelay(
                        3, 500L, "CreateShareUploadTaskReq"));
    }

    /**
     * Same signing scheme as the share request: the parameters are collected in a map, hashed into
     * datasign, then serialized by Gson.
     */
    private RequestBody buildRequestBody(String filename, int sharemode, int sharehours) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", PublicBeanManager.getInstance().getServerSeconds());
        params.put("productinfo", "YOUR_PRODUCT_INFO");
        params.put("deviceid", AppPreferences.getInstance().getRandomUuid());

        // account and usertoken are included, and therefore signed, only when a user is logged in.
        if (UserInfoCache.getInstance().isLogin()) {
            UserinfoBean userinfoBean = UserInfoCache.getInstance().getUserinfoBean();
            params.put("account", userinfoBean.getUsername());
            params.put("usertoken", userinfoBean.getUsertoken());
        }

        params.put("filename", filename);
        params.put("sharemode", sharemode);
        params.put("sharehours", sharehours);

        // Sign all parameters collected so far
        String signSource = SignUtils.buildSignSource(params, "YOUR_SIGN_SECRET");
        String datasign = Md5Utils.md5(signSource);
        // Added after hashing, so datasign is excluded from its own source; any parameter put
        // after this line would be sent unsigned.
        params.put("datasign", datasign);

        Gson gson = new Gson();
        String docContent = gson.toJson(params);

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), docContent);
    }

    /**
     * Retrofit creates an implementation on each createTask call.
     */
    private interface ShareUploadApi {

        @POST("api/v4/shareuploadpar")
        Observable<AddTaskBean> createShareUploadTask(@Body RequestBody body);
    }
}
