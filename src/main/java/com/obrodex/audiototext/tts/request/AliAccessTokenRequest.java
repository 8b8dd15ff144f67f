/*
 * Fetches an access token from the backend with a signed JSON POST and reports the outcome in two
 * ways. requestAccessToken builds the body, sends it through the shared ApiClient Retrofit
 * instance, parses the JSON reply with Gson, and retries failures before they reach the observer.
 * Every outcome, success or failure, is first posted to the UseCaseBus as an AliTokenResultCase.
 * It is then passed to the caller's TokenCallback if that object is still reachable. A successful
 * token is also stored in PublicBeanManager for other code to read.
 */
package com.obrodex.audiototext.tts.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.data.usecase.AliTokenResultCase;
import com.obrodex.audiototext.network.config.PublicBeanManager;
import com.obrodex.audiototext.network.ApiClient;
import com.obrodex.audiototext.network.SignUtils;
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.network.retry.RetryWithDelay;
import com.obrodex.audiototext.network.beans.translate.AliAccessTokenBean;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.util.AppLogger;
import com.lordatia.audiototext.R;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class AliAccessTokenRequest extends BaseRequest {

    public interface TokenCallback {
        void onAliAccessTokenReqError(String msg);

        void onAliAccessTokenReqSuccess(AliAccessTokenBean tokenBean);
    }

    private interface TokenApi {
        @POST("api/v4/getalitoken")
        Observable<String> requestToken(@Body RequestBody body);
    }

    private final UseCaseBus tokenBus = UseCaseBus.getInstance();
    /**
     * The callback is held weakly so a pending request does not keep the caller alive. Once the
     * caller is collected, results still reach the bus but no callback runs.
     */
    private final WeakReference<TokenCallback> callbackRef;

    public AliAccessTokenRequest(TokenCallback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    public void requestAccessToken() {
        // The request body, including its timestamp and signature, is built once when this chain
        // is assembled, so every retry resends the same parameters. Parse errors thrown in map
        // also pass through retryWhen before they reach onError.
        ApiClient.getInstance().getRetrofit()
                .create(TokenApi.class)
                .requestToken(buildTokenRequestBody())
                .map(this::parseTokenResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 1500L, "AliAccessTokenRequestV4"))
                .subscribe(new Observer<AliAccessTokenBean>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AliAccessTokenBean bean) {
                        // Only code 10000 with a non-empty task token counts as success. Any other
                        // code, or an empty token, is reported as an error.
                        if (bean.getCode() == 10000) {
                            if (TextUtils.isEmpty(bean.getTasktoken())) {
                                notifyError(context.getString(R.string.req_access_token_is_empty));
                            } else {
                                // The token is stored before notifying, so listeners that react to
                                // the success can already read it from PublicBeanManager.
                                PublicBeanManager.getInstance().setAccessTokenBean(bean);
                                notifySuccess(bean);
                            }
                        } else {
                            notifyError(context.getString(R.string.req_access_token_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.e("AliAccessTokenRequestV4", " onError " + e.toString());
                        // Any failure that survives the retries gets the same network error
                        // message, whether it came from the network or from JSON parsing.
                        notifyError(context.getString(R.string.network_error));
                    }
                });
    }

    private RequestBody buildTokenRequestBody() {
        // LinkedHashMap keeps insertion order, which fixes the order of fields in both the sign
        // source and the JSON. datasign is added after signing, so it is not part of its own
        // input.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("deviceid", AppPreferences.getInstance().getRandomUuid());
        params.put("timestamp", PublicBeanManager.getInstance().getServerSeconds());
        params.put("productinfo", "YOUR_PRODUCT_INFO");
        // Sign the collected parameters and attach the signature
        String signSource = SignUtils.buildDefaultSignSource(params);
        params.put("datasign", Md5Utils.md5(signSource));
        String jsonStr = new Gson().toJson(params);
        AppLogger.d("AliAccessTokenRequestV4", jsonStr + " md5 " + Md5Utils.md5Hex(signSource) + " getMD5:" + Md5Utils.md5(signSource));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }

    private AliAccessTokenBean parseTokenResponse(String responseJson) throws Exception {
        AppLogger.d("AliAccessTokenRequestV4", "requestAliAccessToken onNext " + responseJson);
        return new Gson().fromJson(responseJson, AliAccessTokenBean.class);
    }

    private void notifyError(String msg) {
        // The bus is notified first and unconditionally, with a null bean for failures.
        tokenBus.register(new AliTokenResultCase(false, null));
        TokenCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onAliAccessTokenReqError(msg);
        }
    }

    private void notifySuccess(AliAccessTokenBean tokenBean) {
        tokenBus.register(new AliTokenResultCase(true, tokenBean));
        TokenCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onAliAccessTokenReqSuccess(tokenBean);
        }
    }
}
