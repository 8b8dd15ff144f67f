/*
 * Sends a signed bind request to api/v4/bindaccelerate and exposes the reply as an Observable.
 * buildSignedBody puts the device id, server time, a fixed product string and both tokens into a
 * map. It signs that map with an MD5 digest of the SignUtils sign source and serialises the map
 * plus the signature to JSON. bindAccelerate posts that body through the shared Retrofit client
 * and applies the result transformer and the io-to-main scheduler transformer.
 */
package com.obrodex.audiototext.network.request.login;

import io.reactivex.Observable;

import com.google.gson.Gson;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.rx.transform.ApiResultTransformer;
import com.obrodex.audiototext.rx.transform.SchedulerTransformers;
import com.obrodex.audiototext.network.beans.DefaultResultBean;
import com.obrodex.audiototext.network.ApiClient;
import com.obrodex.audiototext.network.SignUtils;
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils;
import com.obrodex.audiototext.network.config.PublicBeanManager;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class BindRepository extends BaseRequest {
    private final String tag = BindRepository.class.getSimpleName();

    private interface BindApi {
        @POST("api/v4/bindaccelerate")
        Observable<DefaultResultBean> bind(@Body RequestBody body);
    }

    private RequestBody buildSignedBody(String userToken, String accessToken) {
        // The time comes from PublicBeanManager's server seconds rather than the device clock, and
        // it is part of the signed data.
        long curTime = PublicBeanManager.getInstance().getServerSeconds();
        Map<String, Object> map = new HashMap<>();
        map.put("deviceid", AppPreferences.getInstance().getRandomUuid());
        map.put("timestamp", curTime);
        map.put("productinfo", "4C90566E7139F48DE991D19EADAF627CB2909AEA462470CA1BBFB4A55DB78D2B");
        map.put("usertoken", userToken);
        map.put("accesstoken", accessToken);
        String md5Json = SignUtils.buildDefaultSignSource(map);
        String dataSign = Md5Utils.md5(md5Json);
        // datasign is added after the digest is computed, so the signature covers every other
        // field but not itself.
        map.put("datasign", dataSign);
        String json = new Gson().toJson(map);

        // 只记录参数名，避免令牌写入日志
        AppLogger.v(tag, "params：" + map.keySet());
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    public Observable<DefaultResultBean> bindAccelerate(String userToken, String accessToken) {
        RequestBody bodys = buildSignedBody(userToken, accessToken);
        return ApiClient.getInstance().getRetrofit()
                .create(BindApi.class)
                .bind(bodys)
                .compose(ApiResultTransformer.Factory.transformer())
                .compose(SchedulerTransformers.Factory.ioMain());
    }
}
