/*
 * Asks the server to turn plain text into a file and returns the parsed reply as an RxJava
 * Observable. convertToPdf builds a signed JSON body right away and posts it through the shared
 * Retrofit client. It then maps the reply through parseResult, logs any error and delivers the
 * result on the main thread. The signing follows the quick OCR path: the parameter map is signed
 * by MD5 of its sign source, and the signature is added as datasign before the map is serialized.
 */
package com.obrodex.audiototext.ocr.pdf;

import android.text.TextUtils;

import com.fenvavan.R;
import com.google.gson.Gson;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.error.MessageException;
import com.obrodex.audiototext.network.ApiClient;
import com.obrodex.audiototext.network.SignUtils;
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils;
import com.obrodex.audiototext.network.config.PublicBeanManager;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.network.beans.ocr.pdf.TextToPdfBean;
import com.obrodex.audiototext.network.beans.ocr.pdf.TextToPdfParam;
import com.obrodex.audiototext.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 文字生成PDF的请求
 */
public class TextToPdfRequest extends BaseRequest {

    /**
     * 文字生成pdf
     */
    public Observable<TextToPdfBean> convertToPdf(TextToPdfParam param) {
        // The body is built when convertToPdf is called, not at subscription, so the timestamp
        // reflects call time even if subscription is delayed.
        RequestBody requestBody = buildRequest(param);
        // A Retrofit service proxy is created on every call, and the relative path of the endpoint
        // resolves against the client's base URL.
        return ApiClient.getInstance().getRetrofit()
                .create(TextToPdfApi.class)
                .uploadText(requestBody)
                .flatMap(s -> parseResult(s))
                .doOnError(throwable -> onRequestError(throwable))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 构造请求数据
     */
    private RequestBody buildRequest(TextToPdfParam param) {
        long serverSeconds = PublicBeanManager.getInstance().getServerSeconds();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("deviceid", AppPreferences.getInstance().getRandomUuid());
        // Here the timestamp goes in as a long, while the quick OCR request signs it as a string.
        paramMap.put("timestamp", serverSeconds);
        paramMap.put("productinfo", "YOUR_PRODUCT_INFO");
        paramMap.put("filetype", param.getFileType());
        paramMap.put("txtcontent", param.getTxtContent());
        paramMap.put("width", param.getWidth());
        paramMap.put("height", param.getHeight());
        paramMap.put("filename", param.getFileName());
        // The token is added only for a logged-in user, so anonymous requests are signed without
        // it.
        if (UserInfoCache.getInstance().isLoggedIn()) {
            paramMap.put("usertoken", UserInfoCache.getInstance().getUserInfo().getUsertoken());
        }
        // The signature is taken before datasign is added, so it covers only the fields above.
        String paramJson = SignUtils.buildDefaultSignSource(paramMap);
        String dataSign = Md5Utils.md5(paramJson);
        paramMap.put("datasign", dataSign);
        // The JSON contains every signed field plus datasign.
        String json = new Gson().toJson(paramMap);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }


    private Observable<TextToPdfBean> parseResult(String s) throws Exception {
        AppLogger.d("TextToPdfRequest", "parseResult " + s);
        // An empty reply body is reported with the same network hint that the quick OCR request
        // uses.
        if (TextUtils.isEmpty(s)) {
            return Observable.error(new MessageException(context.getString(R.string.toast_please_use_in_net)));
        }
        TextToPdfBean textToPdfBean = new Gson().fromJson(s, TextToPdfBean.class);
        // Any code other than 10000 yields the request_fail text followed by the number, e.g. a
        // reply code of 10060 gives a message ending in "10060".
        if (textToPdfBean.getCode() == 10000) {
            //请求成功
            return Observable.just(textToPdfBean);
        } else {
            //后台Api错误
            return Observable.error(new MessageException(context.getString(R.string.request_fail) + textToPdfBean.getCode()));
        }
    }

    /**
     * 接口请求异常处理
     */
    private void onRequestError(Throwable throwable) throws Exception {
        // The error is only logged here and still propagates to the subscriber.
        AppLogger.d("TextToPdfRequest", "" + throwable.getMessage());
    }


    /**
     * The reply is declared as a raw String, so parseResult does the JSON decoding itself.
     */
    private interface TextToPdfApi {
        @POST("api/v4/ocrtofile")
        Observable<String> uploadText(@Body RequestBody body);
    }
}
