/*
 * Fetches the download address of one cloud file as a CloudFileDownloadUrlResult. getDownloadUrl
 * builds a signed JSON body for the filetag and posts it through the Retrofit DownloadUrlApi on
 * the io scheduler. checkDownloadUrlResult passes a success bean through or turns any other code
 * into a MessageException. Each failure is logged before RetryWithDelay handles it, and results
 * are delivered on the Android main thread.
 */
package com.obrodex.audiototext.cloud.file.download;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.fenvavan.R;
import com.google.gson.Gson;
import com.obrodex.audiototext.error.MessageException;
import com.obrodex.audiototext.network.config.PublicBeanManager;
import com.obrodex.audiototext.network.ApiClient;
import com.obrodex.audiototext.network.SignUtils;
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.network.retry.RetryWithDelay;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.network.beans.cloud.download.CloudFileDownloadUrlResult;
import com.obrodex.audiototext.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CloudFileDownloadUrlRequest extends BaseRequest {

    private interface DownloadUrlApi {
        @Streaming
        @POST("v1/file/download")
        Observable<CloudFileDownloadUrlResult> requestDownloadUrl(@Body RequestBody body);
    }

    /**
     * 构建请求的body
     */
    private RequestBody buildRequestBody(String filetag) {
        // This uses the same signing scheme as the delete request. All fields, including showurl
        // set to 1 and the optional usertoken, must be present before the sign is computed and
        // added last.
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", PublicBeanManager.getInstance().getServerSeconds());
        params.put("productinfo", "4C90566E7139F48DE991D19EADAF627CB2909AEA462470CA1BBFB4A55DB78D2B");
        params.put("machineid", AppPreferences.getInstance().getRandomUuid());
        params.put("filetag", filetag);
        params.put("showurl", 1);
        if (UserInfoCache.getInstance().isLogin()) {
            params.put("usertoken", UserInfoCache.getInstance().getUserInfo().getUsertoken());
        }
        String sign = Md5Utils.md5(SignUtils.buildSignSource(params, "YOUR_SIGN_KEY"));
        params.put("sign", sign);
        Gson gson = new Gson();
        String jsonParams = gson.toJson(params);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
    }

    private ObservableSource checkDownloadUrlResult(CloudFileDownloadUrlResult bean) throws Exception {
        // Only 10000 succeeds. There is no token-expiry branch here, so every other code,
        // including 20017 or 20018, becomes the same download-failure message and nobody is logged
        // out.
        if (bean.getCode() == 10000) {
            return Observable.just(bean);
        } else {
            //获取文件失败,抛出异常
            return Observable.error(new MessageException(context.getString(R.string.download_file_fail)));
        }
    }

    public Observable<CloudFileDownloadUrlResult> getDownloadUrl(String filetag) {
        // The body is built once, so any retry resends the identical timestamp and sign.
        RequestBody requestBody = buildRequestBody(filetag);
        // flatMap comes after subscribeOn, so the result check also runs off the main thread.
        // doOnError sits before retryWhen, so every failed attempt is logged, not just the last
        // one.
        return ApiClient.getInstance()
                .getRetrofit()
                .create(DownloadUrlApi.class)
                .requestDownloadUrl(requestBody)//请求
                .subscribeOn(Schedulers.io())
                .flatMap(this::checkDownloadUrlResult)//请求结果处理
                .doOnError(throwable ->
                        AppLogger.e("CloudFileDownloadUrlReq", "onError " + throwable.toString()))
                .observeOn(AndroidSchedulers.mainThread())//回调在UI线程中执行
                .retryWhen(new RetryWithDelay(3, 500L, "CloudFileDownloadUrlReq"));//异常重试
    }
}
