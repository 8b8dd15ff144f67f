/*
 * Creates a subtitle conversion task for one audio file by posting a signed JSON body to
 * api/v4/uploadpar. Only the file name goes into the body, not the audio contents. uploadAudio
 * builds the body from the file name, language and service info and posts it through the shared
 * Retrofit instance. It returns an Observable of the created AddTaskBean, composed with
 * IoMainTransformer.ioToMain, ResponseTransformer.handleErrors and RetryWithDelay(3, 1000, tag).
 */
package com.eldaro.audiotofile.network.request.srt;

import io.reactivex.rxjava3.core.Observable;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.database.annotations.NotNull;
import com.google.gson.Gson;
import com.eldaro.audiotofile.config.ProductId;
import com.eldaro.audiotofile.config.ServiceInfo;
import com.eldaro.audiotofile.model.AddTaskBean;
import com.eldaro.audiotofile.model.options.AsrVendor;
import com.eldaro.audiotofile.model.options.Language;
import com.eldaro.audiotofile.network.beans.RecordAudioInfo;
import com.eldaro.audiotofile.network.request.BaseRequest;
import com.eldaro.audiotofile.rx.transformer.IoMainTransformer;
import com.eldaro.audiotofile.rx.transformer.ResponseTransformer;
import com.eldaro.audiotofile.error.RetryWithDelay;
import com.eldaro.audiotofile.util.DeviceIdUtil;
import com.eldaro.audiotofile.util.Md5Util;
import com.eldaro.audiotofile.util.QueryStringSigner;
import com.eldaro.audiotofile.util.RetrofitSingleton;
import com.eldaro.audiotofile.util2.FormatConstants;
import com.eldaro.audiotofile.util2.TimeProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 上传音频
 */
public class AddVoiceToSrtRequest extends BaseRequest {

    private ResponseTransformer responseTransformer = new ResponseTransformer();

    /**
     * Retrofit interface for the task-creation endpoint; the body is a ready-made JSON
     * RequestBody, so Retrofit does no object conversion.
     */
    private interface UploadApi {
        @POST("api/v4/uploadpar")
        Observable<AddTaskBean> postUpload(@Body RequestBody requestBody);
    }

    private RequestBody buildRequestBody(String fileName, Language language, AsrVendor asrVendor,ServiceInfo serviceInfo) {
        long currentSeconds = TimeProvider.getInstance().currentSeconds();
        Map<String, Object> params = new HashMap<>();

        params.put("tasktype", ProductId.productType);
        params.put("outputfileextension", FormatConstants.subtitleFormat);
        params.put("fanyi_from", language.name());
        // limitsize works out to 200 * 1024 = 204800 and is sent as a string, unlike the numeric
        // filecount and isshare.
        params.put("limitsize", String.valueOf(Integer.parseInt("200") * 1024));
        params.put("filename", fileName);
        params.put("filecount", 1);
        params.put("isshare", 0);
        params.put("timestamp", currentSeconds);
        params.put("softname", serviceInfo.getAppName());
        params.put("softversion", serviceInfo.getAppVersion());
        // context is not declared in this class and comes from BaseRequest.
        params.put("machineid", DeviceIdUtil.getDeviceId(context));
        params.put("productid", serviceInfo.getProductId());
        params.put("parainfo", "convertcore:" + asrVendor.name());
        // Account and usertoken are added only when both are non-empty, and when added they are
        // also covered by the signature below.
        if (!TextUtils.isEmpty(serviceInfo.getAccount()) && !TextUtils.isEmpty(serviceInfo.getUserToken())){
            params.put("account",serviceInfo.getAccount());
            params.put("usertoken",serviceInfo.getUserToken());
        }
        // The signature covers every field put so far: QueryStringSigner turns the map into a
        // string, and its MD5 becomes datasign. datasign is added only afterwards, so it never
        // signs itself, and any field added after this line would be left unsigned.
        String md5Json = QueryStringSigner.sign(params);
        params.put("datasign", Md5Util.md5(md5Json));
        Gson gson = new Gson();
        String json = gson.toJson(params);
        Log.w("AddVoiceToSrtTaskReq", "request body built, timestamp：" + currentSeconds);
        // The charset in the media type makes the JSON string encode as UTF-8.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    public Observable<AddTaskBean> uploadAudio(@NotNull RecordAudioInfo audioInfo, Language language,ServiceInfo serviceInfo) {
        Log.d("TAG", "postRequest----开始上传文件");
        // Only the base name of the audio path is sent, and the ASR vendor is fixed to Ali here.
        RequestBody requestBody = buildRequestBody(new File(audioInfo.getPath()).getName(), language, AsrVendor.Ali, serviceInfo);
        Log.d("TAG", "postRequest----requestBody--->"+requestBody);
        // The body is built once before subscription, so every retry reposts the same bytes,
        // including the original timestamp and datasign.
        return RetrofitSingleton.getInstance()
                .getRetrofit()
                .create(UploadApi.class)
                .postUpload(requestBody)
                .compose(IoMainTransformer.ioToMain())
                .compose(responseTransformer.handleErrors())
                .retryWhen(new RetryWithDelay(3, 1000, "AddVoiceToSrtTaskReq"));
    }
}
