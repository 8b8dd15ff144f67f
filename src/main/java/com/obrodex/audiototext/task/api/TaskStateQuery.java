/*
 * Polls the server for a task's state until the task finishes or fails. queryTaskState posts a
 * signed state request, and handleResponse maps the reply. Code 10000 yields the response, 50000
 * or 20000 schedule a fresh query three seconds later, and 52500 or any other code becomes a
 * ServerException. Each poll calls queryTaskState again, so each one builds a new body with a
 * fresh timestamp and signature and gets its own retry wrapper.
 */
package com.obrodex.audiototext.task.api;

import com.google.gson.Gson;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.exception.ServerException;
import com.obrodex.audiototext.network.ApiClient;
import com.obrodex.audiototext.network.SignUtils;
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils;
import com.obrodex.audiototext.network.config.PublicBeanManager;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.network.retry.RetryWithDelay;
import com.obrodex.audiototext.network.beans.login.UserinfoBean;
import com.obrodex.audiototext.network.beans.translate.AddTaskBean;
import com.obrodex.audiototext.network.beans.voicetotext.TaskResponse;
import com.obrodex.audiototext.rx.transform.SchedulerTransformers;
import com.obrodex.audiototext.util.AppLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class TaskStateQuery extends BaseRequest {

    /**
     * ifshowtxt is sent as the string "1" and devicetype as "android". timestamp is the last plain
     * field added and must be in the map before signing.
     */
    private RequestBody buildRequest(AddTaskBean addTaskBean) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("tasktag", addTaskBean.getTasktag());
        paramsMap.put("ifshowtxt", "1");
        paramsMap.put("productinfo", "YOUR_PRODUCT_INFO");
        paramsMap.put("deviceid", AppPreferences.getInstance().getRandomUuid());
        paramsMap.put("devicetype", "android");

        if (UserInfoCache.getInstance().isLoggedIn()) {
            UserinfoBean userinfoBean = UserInfoCache.getInstance().getUserinfo();
            if (userinfoBean != null) {
                paramsMap.put("account", userinfoBean.getUsername());
                paramsMap.put("usertoken", userinfoBean.getUsertoken());
            }
        }
        paramsMap.put("timestamp", PublicBeanManager.getInstance().getServerSeconds());

        String md5SignKeySrcJsonStr = SignUtils.buildDefaultSignSource(paramsMap);
        paramsMap.put("datasign", Md5Utils.md5(md5SignKeySrcJsonStr));

        String jsonStr1 = new Gson().toJson(paramsMap);
        // The user token is left out of the log
        Map<String, Object> logMap = new HashMap<>(paramsMap);
        logMap.remove("usertoken");
        AppLogger.logRequest("VoiceToSrtTaskStateReq", new Gson().toJson(logMap));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr1);
    }

    /**
     * Returns a raw ObservableSource, which is either an error, a single TaskResponse, or a
     * delayed follow-up query.
     */
    private ObservableSource handleResponse(AddTaskBean addTaskBean, TaskResponse taskResponse) throws Exception {
        int code = taskResponse.getCode();
        // For example, code 52500 with statusdetail "-199" gives a ServerException coded -199,
        // while any other statusdetail gives one coded 52500.
        if (code == 52500) {
            String statusdetail = taskResponse.getStatusdetail();
            if ("-199".equals(statusdetail)) {
                return Observable.error(new ServerException("转换失败，请重新转换", -199));
            }
            return Observable.error(new ServerException("转换失败，请重新转换", 52500));
        }
        if (code == 50000 || code == 20000) {
            // Query the task state again after 3 seconds
            return Observable.timer(3, TimeUnit.SECONDS).flatMap(new Function<Long, ObservableSource<TaskResponse>>() {
                @Override
                public ObservableSource<TaskResponse> apply(Long aLong) throws Exception {
                    return queryTaskState(addTaskBean);
                }
            });
        } else if (code == 10000) {
            return Observable.just(taskResponse);
        }
        // Any code not handled above, for example 30000, is reported with code 52500.
        return Observable.error(new ServerException("转换失败，请重新转换", 52500));
    }


    public Observable<TaskResponse> queryTaskState(AddTaskBean addTaskBean) {
        final RequestBody requestBody = buildRequest(addTaskBean);
        final TaskStateApi apiService = ApiClient.getInstance().getRetrofit().create(TaskStateApi.class);
        // flatMap sits before retryWhen, so errors produced by handleResponse, 52500 included, are
        // also passed to RetryWithDelay. Retries resend the body built above.
        return apiService.postTaskState(requestBody)
                .flatMap(response -> handleResponse(addTaskBean, response))
                .compose(SchedulerTransformers.Factory.ioMain())
                .retryWhen(new RetryWithDelay(3, 500, "VoiceToSrtTaskStateReq"));
    }

    /**
     * Posts to api/v4/taskstate and parses the reply as a TaskResponse.
     */
    private interface TaskStateApi {
        @POST("api/v4/taskstate")
        Observable<TaskResponse> postTaskState(@Body RequestBody requestBody);
    }
}
