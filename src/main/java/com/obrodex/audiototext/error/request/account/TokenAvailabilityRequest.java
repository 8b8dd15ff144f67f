/*
 * Asks the server whether the cached user's login token is still valid. checkTokenAvailable builds
 * a signed JSON body from the cached user info and sends it through the injected AccountApi.
 * parseResponse maps the reply text to a DefaultResultBean, and the chain then composes the
 * scheduler transform, a RetryWithDelay built with 3 and 1500 ms, and the result check.
 */
package com.obrodex.audiototext.error.request.account;

import io.reactivex.Observable;

import com.google.gson.Gson;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.network.config.PublicBeanManager;
import com.obrodex.audiototext.network.SignUtils;
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.network.retry.RetryWithDelay;
import com.obrodex.audiototext.rx.transform.ApiResultTransformer;
import com.obrodex.audiototext.rx.transform.SchedulerTransformers;
import com.obrodex.audiototext.network.beans.DefaultResultBean;
import com.obrodex.audiototext.network.beans.login.UserinfoBean;
import com.obrodex.audiototext.util.AppLogger;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 请求，验证用户的 login token
 */
public class TokenAvailabilityRequest extends BaseRequest {
    private final String TAG = "IsUserTokenAvailableReq";
    private final AccountApi api;
    private final SchedulerTransformers repository;
    private final ApiResultTransformer resultTransformer;

    public TokenAvailabilityRequest(AccountApi api, SchedulerTransformers repository, ApiResultTransformer resultTransformer) {
        this.api = api;
        this.repository = repository;
        this.resultTransformer = resultTransformer;
    }

    private RequestBody buildRequestBody(UserinfoBean userinfoBean) {
        // LinkedHashMap keeps insertion order, so the JSON lists the fields in the order they are
        // put here; datasign is added after the sign source is built, so it is not signed.
        Map<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("deviceid", AppPreferences.getInstance().getRandomUuid());
        requestMap.put("timestamp", PublicBeanManager.getInstance().getServerSeconds());
        requestMap.put("productinfo", "YOUR_PRODUCT_INFO");
        requestMap.put("account",userinfoBean.getUsername());
        requestMap.put("usertoken", userinfoBean.getUsertoken());

        String sign = SignUtils.buildDefaultSignSource(requestMap);
        requestMap.put("datasign", Md5Utils.md5(sign));

        Gson gson = new Gson();
        String json = gson.toJson(requestMap);
        AppLogger.verbose(TAG, "md5 " + Md5Utils.md5Hex(sign) + " getMD5:" + Md5Utils.md5(sign));

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    private DefaultResultBean parseResponse(String result) throws Exception {
        AppLogger.debug(TAG, "postRequest onNext " + result);

        Gson gson = new Gson();
        return gson.fromJson(result, DefaultResultBean.class);
    }

    /**
     * 验证用户的 login token 是否有效
     */
    public Observable<DefaultResultBean> checkTokenAvailable() {
        // The body is built when this method is called, not on subscription, so a null cached user
        // fails here at once instead of through the stream. Because checkResult is composed after
        // retryWhen, a reply it rejects is not retried; only request and parse errors are.
        return api.checkToken(buildRequestBody(UserInfoCache.getInstance().getUserinfoBean()))
                .map(this::parseResponse)
                .compose(repository.ioMain())
                .retryWhen(new RetryWithDelay(3, 1500L, TAG))
                .compose(resultTransformer.checkResult());
    }
}
