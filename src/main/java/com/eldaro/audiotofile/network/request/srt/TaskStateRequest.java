/*
 * Asks the server for the state of the task named in AddTaskBean and keeps asking until it gets a
 * final answer. queryTaskState builds a signed JSON body, POSTs it to api/v4/taskstate through a
 * Retrofit interface, and hands each reply to handleTaskState. handleTaskState returns the reply,
 * fails with a CodedApiException, or waits three seconds and calls queryTaskState again. Each
 * repeat builds a new body, so the timestamp and signature change on every poll.
 */
package com.eldaro.audiotofile.network.request.srt;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.database.annotations.NotNull;
import com.google.gson.Gson;
import com.eldaro.audiotofile.MediaFileManager;
import com.eldaro.audiotofile.error.CodedApiException;
import com.eldaro.audiotofile.error.RetryWithDelay;
import com.eldaro.audiotofile.util.DeviceIdUtil;
import com.eldaro.audiotofile.util.Md5Util;
import com.eldaro.audiotofile.util.QueryStringSigner;
import com.eldaro.audiotofile.util.RetrofitSingleton;
import com.eldaro.audiotofile.util2.TimeProvider;
import com.eldaro.audiotofile.config.ServiceInfo;
import com.eldaro.audiotofile.model.AddTaskBean;
import com.eldaro.audiotofile.network.request.BaseRequest;
import com.eldaro.audiotofile.network.request.task.TaskResponse2;
import com.eldaro.audiotofile.rx.transformer.IoMainTransformer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TaskStateRequest extends BaseRequest {

    /**
     * info must not be null, because buildRequestBody reads it; errors from handleTaskState also
     * reach the retry stage, which is given 3 and 500 ms.
     */
    public Observable<TaskResponse2> queryTaskState(@NotNull final AddTaskBean addTaskBean, ServiceInfo info) {
        RequestBody requestBody = buildRequestBody(addTaskBean, info);
        TaskStateApi taskStateApi = RetrofitSingleton.getInstance().getRetrofit().create(TaskStateApi.class);
        return taskStateApi.postTaskState(requestBody)
                .flatMap((TaskResponse2 it) -> handleTaskState(addTaskBean, info, it))
                .compose(IoMainTransformer.ioToMain())
                .retryWhen(new RetryWithDelay(3, 500L, "yccs"));
    }

    private RequestBody buildRequestBody(@NotNull AddTaskBean addTaskBean, ServiceInfo info) {
        Map<String, Object> params = new HashMap<>();
        params.put("tasktag", addTaskBean.getTaskTag());
        params.put("ifshowtxt", "1");
        params.put("productinfo", "YOUR_PRODUCT_INFO");
        params.put("deviceid", DeviceIdUtil.getDeviceId(MediaFileManager.appContext));
        params.put("devicetype", "android");
        // account and usertoken are added only as a pair, when both are non-empty.
        if (!TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getUserToken())) {
            params.put("account", info.getAccount());
            params.put("usertoken", info.getUserToken());
        }
        final long currentSeconds = TimeProvider.getInstance().currentSeconds();
        params.put("timestamp", currentSeconds);
        // timestamp is added before signing and datasign after it, so the MD5 of the signer's
        // output covers every other parameter but not datasign itself.
        final String queryString = QueryStringSigner.sign(params);
        final String datasign = Md5Util.md5(queryString);
        params.put("datasign", datasign);
        String requestJson = new Gson().toJson(params);
        // 日志中不输出用户令牌
        Map<String, Object> logParams = new HashMap<>(params);
        // The copy is made after requestJson was built, so removing usertoken changes only the log
        // line.
        logParams.remove("usertoken");
        Log.w("yccs", new Gson().toJson(logParams));

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                requestJson);
    }

    private ObservableSource<TaskResponse2> handleTaskState(AddTaskBean addTaskBean, ServiceInfo info, TaskResponse2 it) throws Throwable {
        final int code = it.getCode();
        Log.i("yccs", "response: " + new Gson().toJson(it));
        if (code == 52500) {
            // A 52500 reply fails with code -199 when its status detail is "-199", and with 52500
            // otherwise.
            if ("-199".equals(it.getStatusDetail())) {
                return Observable.error(new CodedApiException("", -199));
            } else {
                return Observable.error(new CodedApiException("", 52500));
            }
        } else if (code == 50000 || code == 20000) {
            //重试
            return Observable.timer(3, TimeUnit.SECONDS).flatMap(new Function<Long, ObservableSource<TaskResponse2>>() {
                @Override
                public ObservableSource<TaskResponse2> apply(@NotNull Long aLong) throws Exception {
                    // Each poll waits 3 seconds and then starts a complete new request with its
                    // own transformers and retry stage; nothing here limits the number of polls
                    // while the server keeps answering 50000 or 20000.
                    return queryTaskState(addTaskBean, info);
                }
            });
        } else if (code == 10000) {
            // Only code 10000 reaches subscribers as a value; codes not listed above fail as -199.
            return Observable.just(it);
        } else {
            return Observable.error(new CodedApiException("", -199));
        }
    }

    /**
     * Retrofit resolves the relative path against the base URL of the instance from
     * RetrofitSingleton.
     */
    private interface TaskStateApi {
        @POST("api/v4/taskstate")
        Observable<TaskResponse2> postTaskState(@Body RequestBody requestBody);
    }
}
