/*
 * Requests the result of an existing conversion task from api/v4/taskdown. The task is identified
 * by the tasktag of the AddTaskBean returned when the task was created. getTaskResult builds a
 * signed JSON body and posts it through the shared Retrofit instance. The returned Observable of
 * DownloadUrlTaskBean2 is composed with ioToMain, handleErrors and RetryWithDelay(3, 1500, TAG).
 */
package com.eldaro.audiotofile.network.request.srt;

import io.reactivex.rxjava3.core.Observable;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.database.annotations.NotNull;
import com.google.gson.Gson;
import com.eldaro.audiotofile.MediaFileManager;
import com.eldaro.audiotofile.config.ServiceInfo;
import com.eldaro.audiotofile.model.AddTaskBean;
import com.eldaro.audiotofile.model.DownloadUrlTaskBean2;
import com.eldaro.audiotofile.network.request.BaseRequest;
import com.eldaro.audiotofile.rx.transformer.IoMainTransformer;
import com.eldaro.audiotofile.rx.transformer.ResponseTransformer;
import com.eldaro.audiotofile.error.RetryWithDelay;
import com.eldaro.audiotofile.util.DeviceIdUtil;
import com.eldaro.audiotofile.util.Md5Util;
import com.eldaro.audiotofile.util.QueryStringSigner;
import com.eldaro.audiotofile.util.RetrofitSingleton;
import com.eldaro.audiotofile.util2.TimeProvider;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class GetTaskResultRequest extends BaseRequest {

    private static final String TAG = "xIoh";
    @NotNull
    private final IoMainTransformer ioMainTransformer = new IoMainTransformer();
    @NotNull
    private final ResponseTransformer responseTransformer = new ResponseTransformer();

    /**
     * Retrofit interface for the task result endpoint, taking a prebuilt JSON RequestBody.
     */
    private interface TaskDownApi {
        @POST("api/v4/taskdown")
        Observable<DownloadUrlTaskBean2> postTaskDown(@Body RequestBody requestBody);
    }

    private RequestBody buildRequestBody(@NotNull AddTaskBean addTaskBean, ServiceInfo serviceInfo) {
        Map<String, Object> params = new HashMap<>();
        // timestamp is in seconds from TimeProvider, the same source the upload request uses.
        params.put("timestamp", TimeProvider.getInstance().currentSeconds());
        // Unlike the upload request, the device id comes from MediaFileManager.appContext and is
        // sent under the key deviceid rather than machineid.
        params.put("deviceid", DeviceIdUtil.getDeviceId(MediaFileManager.appContext));
        // productinfo is a fixed value sent with every call, and it is part of the signed data.
        params.put("productinfo", "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09574D21FE92E8A040");
        // Credentials are sent, and signed, only when both account and token are non-empty.
        if (!TextUtils.isEmpty(serviceInfo.getAccount()) && !TextUtils.isEmpty(serviceInfo.getUserToken())) {
            params.put("account", serviceInfo.getAccount());
            params.put("usertoken", serviceInfo.getUserToken());
        }
        params.put("tasktag", addTaskBean.getTaskTag());
        params.put("downtype", 2);
        // Signing follows the same order as the upload request: sign the map without datasign,
        // take the MD5 of that string, then add it as datasign.
        String md5Json = QueryStringSigner.sign(params);
        params.put("datasign", Md5Util.md5(md5Json));
        String json = new Gson().toJson(params);
        Log.w(TAG, "taskdown tasktag：" + addTaskBean.getTaskTag());
        // 根据媒体类型和 JSON 字符串构建请求体
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * The body is built eagerly, so resubscriptions caused by retries repost the same timestamp
     * and signature.
     */
    public Observable<DownloadUrlTaskBean2> getTaskResult(@NotNull AddTaskBean addTaskBean, ServiceInfo serviceInfo) {
        RequestBody requestBody = buildRequestBody(addTaskBean,serviceInfo);
        return RetrofitSingleton.getInstance().getRetrofit()
                .create(TaskDownApi.class)
                .postTaskDown(requestBody)
                .compose(IoMainTransformer.ioToMain())
                .compose(responseTransformer.handleErrors())
                .retryWhen(new RetryWithDelay(3, 1500, TAG));
    }
}
