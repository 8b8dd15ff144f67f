/*
 * Requests synthesized speech for a piece of text and saves the returned audio to a file.
 * requestVoice posts a signed JSON body built by buildRequestBody. It then flatMaps the raw
 * response body into saveAndWrapResult, which streams it to disk with saveStreamToFile. The
 * resulting Observable emits the saved path, and the ioMain transformer is composed last over the
 * whole chain.
 */
package com.obrodex.audiototext.tts.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.network.config.AppUrls;
import com.obrodex.audiototext.network.config.PublicBeanManager;
import com.obrodex.audiototext.network.RetrofitFactory;
import com.obrodex.audiototext.network.SignUtils;
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.rx.transform.SchedulerTransformers;
import com.obrodex.audiototext.util.AppLogger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class TextToSpeechRequest extends BaseRequest {

    /**
     * The reply is taken as a raw ResponseBody rather than parsed, since its bytes are written
     * straight to a file.
     */
    private interface TtsApi {
        @POST("api/v4/quicktts")
        Observable<ResponseBody> postTts(@Body RequestBody body);
    }

    private final SchedulerTransformers transformer = new SchedulerTransformers();

    /**
     * Audio format, speed, volume and voice gender are fixed; only the text and its language code
     * come from the caller. The usertoken field is present only for a logged-in user, so the
     * signed field set differs between guests and signed-in users.
     */
    private RequestBody buildRequestBody(String content, String ttsCode) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("deviceid", AppPreferences.getInstance().getRandomUuid());
        params.put("timestamp", PublicBeanManager.getInstance().getServerSeconds());
        params.put("productinfo", "YOUR_PRODUCT_INFO");
        params.put("audiotype", "pcm");
        params.put("textlanguage", ttsCode);
        params.put("text", content);
        params.put("speed", 5);
        params.put("volume", 100);
        params.put("voicegender", 2);
        if (UserInfoCache.getInstance().isLogin()) {
            params.put("usertoken", UserInfoCache.getInstance().getUserInfo().getUsertoken());
        }
        // Sign the collected parameters and attach the signature
        String signSource = SignUtils.buildDefaultSignSource(params);
        params.put("datasign", Md5Utils.md5(signSource));
        String jsonStr = new Gson().toJson(params);
        AppLogger.v("TranslateTextToVoiceRequest", jsonStr + " md5 " + Md5Utils.md5Hex(signSource) + " getMD5:" + Md5Utils.md5(signSource));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }

    public Observable<String> requestVoice(String content, String ttsCode, String filePath) {
        AppLogger.i("TranslateTextToVoiceRequest", "postRequest ttsCode:" + ttsCode + " " + content);
        // Unlike the token request, this gets its Retrofit instance from RetrofitFactory for the
        // base URL in AppUrls.
        return RetrofitFactory.createRetrofit(AppUrls.getBaseUrl())
                .create(TtsApi.class)
                .postTts(buildRequestBody(content, ttsCode))
                .flatMap(responseBody -> saveAndWrapResult(filePath, responseBody))
                .compose(transformer.ioMain());
    }

    private boolean saveStreamToFile(ResponseBody body, String outputPath) {
         AppLogger.i("TranslateTextToVoiceRequest", "writeFileToSDCard " + outputPath);
        // An empty path returns false before the body stream is opened.
        if (TextUtils.isEmpty(outputPath)) {
            return false;
        }
        // try-with-resources closes both streams on success and on failure. The body is copied in
        // 1 KB reads until read returns -1, and any IOException turns into false.
        try (InputStream inputStream = body.byteStream();
             FileOutputStream outputStream = new FileOutputStream(outputPath)) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // Emits the saved file path, or an empty string if saving failed
    private ObservableSource<String> saveAndWrapResult(String filePath, ResponseBody body) throws Exception {
        if (saveStreamToFile(body, filePath)) {
            return Observable.just(filePath);
        }
        // A failed save still emits a value rather than an error, so subscribers must compare the
        // result with the empty string.
        return Observable.just("");
    }
}
