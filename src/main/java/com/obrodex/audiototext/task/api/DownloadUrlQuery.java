/*
 * Asks the server for the download location of a task's result. buildRequestBody collects the
 * timestamp, device id, product info, optional login fields, the task tag and downtype 2. It signs
 * them with an MD5 over SignUtils' source string and serializes the map as JSON. queryDownloadUrl
 * posts that body to api/v4/taskdown, composes ioMain and checkResult, then wraps the result in
 * RetryWithDelay with 3, 500 and the class tag.
 */
package com.obrodex.audiototext.task.api;

import com.google.gson.Gson;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.network.ApiClient;
import com.obrodex.audiototext.network.SignUtils;
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.network.config.PublicBeanManager;
import com.obrodex.audiototext.network.retry.RetryWithDelay;
import com.obrodex.audiototext.network.beans.login.UserinfoBean;
import com.obrodex.audiototext.network.beans.translate.AddTaskBean;
import com.obrodex.audiototext.network.beans.translate.DownloadUrlTaskBean;
import com.obrodex.audiototext.rx.transform.ApiResultTransformer;
import com.obrodex.audiototext.rx.transform.SchedulerTransformers;
import com.obrodex.audiototext.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class DownloadUrlQuery extends BaseRequest {

    /**
     * The simple class name serves as both the log tag and the RetryWithDelay tag.
     */
    private final String tag = DownloadUrlQuery.class.getSimpleName();

    private final SchedulerTransformers resultTransformer = new SchedulerTransformers();
    private final ApiResultTransformer requestTransformer = new ApiResultTransformer();

    private RequestBody buildRequestBody(AddTaskBean addTaskBean) {
        Map<String, Object> paramsMap = new HashMap<>();
        // Server seconds are used so the timestamp matches the server's clock, and the value is
        // part of the signed fields.
        paramsMap.put("timestamp", PublicBeanManager.getInstance().getServerSeconds());
        paramsMap.put("deviceid", AppPreferences.getInstance().getRandomUuid());
        paramsMap.put("productinfo", "YOUR_PRODUCT_INFO");

        // account and usertoken are sent only when the cache reports a login and also holds
        // non-null user info; otherwise neither field is signed.
        if (UserInfoCache.getInstance().isLoggedIn()) {
            UserinfoBean userinfoBean = UserInfoCache.getInstance().getUserinfo();
            if (userinfoBean != null) {
                paramsMap.put("account", userinfoBean.getUsername());
                paramsMap.put("usertoken", userinfoBean.getUsertoken());
            }
        }

        // The task is identified by the tasktag from the AddTaskBean that AddTaskQuery returns;
        // downtype is sent as the integer 2.
        paramsMap.put("tasktag", addTaskBean.getTasktag());
        paramsMap.put("downtype", 2);

        // Signing has to follow every put above, and datasign is added last so it is not part of
        // its own source.
        String md5SignKeySrcJsonStr = SignUtils.buildDefaultSignSource(paramsMap);
        paramsMap.put("datasign", Md5Utils.md5(md5SignKeySrcJsonStr));

        // The sent JSON still contains usertoken; only the logged copy drops it.
        String jsonStr = new Gson().toJson(paramsMap);
        // The user token is left out of the log
        Map<String, Object> logMap = new HashMap<>(paramsMap);
        logMap.remove("usertoken");
        AppLogger.logRequest(tag, new Gson().toJson(logMap));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }

    /**
     * The body is built once, so every retry resends the same timestamp and signature.
     */
    public Observable<DownloadUrlTaskBean> queryDownloadUrl(AddTaskBean addTaskBean) {
        final RequestBody requestBody = buildRequestBody(addTaskBean);

        final DownloadUrlApi apiService = ApiClient.getInstance().getRetrofit().create(DownloadUrlApi.class);
        return apiService.postDownloadUrl(requestBody)
                .compose(resultTransformer.ioMain())
                .compose(requestTransformer.checkResult())
                .retryWhen(new RetryWithDelay(3, 500, tag));
    }

    /**
     * Posts to api/v4/taskdown and parses the reply as a DownloadUrlTaskBean.
     */
    private interface DownloadUrlApi {
        @POST("api/v4/taskdown")
        Observable<DownloadUrlTaskBean> postDownloadUrl(@Body RequestBody requestBody);
    }

}
