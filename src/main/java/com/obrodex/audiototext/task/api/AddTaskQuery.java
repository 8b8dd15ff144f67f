/*
 * Registers a speech-to-text task for one local file with the server. createTask takes the file
 * name and the recognize engine from the item and passes them to buildRequestBody.
 * buildRequestBody gathers the request fields, adds an MD5 signature and serializes the map as
 * JSON. The private Retrofit interface posts that body. The resulting Observable is composed with
 * SchedulerTransformers' ioMain and ApiResultTransformer's checkResult, then wrapped in
 * RetryWithDelay with 3, 500 and the request tag.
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
import com.obrodex.audiototext.data.enums.EnRecognizeEngine;
import com.obrodex.audiototext.data.enums.EnRecognizeLanguage;
import com.obrodex.audiototext.data.enums.EnVoiceOutputTextFormat;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.db.utils.ext.FileExtItemKtKt;
import com.obrodex.audiototext.network.beans.login.UserinfoBean;
import com.obrodex.audiototext.network.beans.translate.AddTaskBean;
import com.obrodex.audiototext.rx.transform.ApiResultTransformer;
import com.obrodex.audiototext.rx.transform.SchedulerTransformers;
import com.obrodex.audiototext.util.AppLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AddTaskQuery extends BaseRequest {
    /**
     * A single transformer instance is kept per AddTaskQuery object and reused by every createTask
     * call made on it.
     */
    ApiResultTransformer requestTransformer = new ApiResultTransformer();


    /**
     * The map is filled in two stages, fixed task fields first and optional login fields second;
     * only then is the signature computed over all of them.
     */
    private RequestBody buildRequestBody(String filename,
                                         EnRecognizeLanguage recognizeLanguage,
                                         EnRecognizeEngine engine) {

        // Server seconds from PublicBeanManager are used rather than the device clock, and the
        // value is one of the signed fields.
        long timestamp = PublicBeanManager.getInstance().getServerSeconds();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("tasktype", "voice2text");
        paramsMap.put("outputfileextension", EnVoiceOutputTextFormat.SRT.toString());
        paramsMap.put("fanyi_from", recognizeLanguage.name());
        // Evaluates to 200 * 1024 = 204800 and is sent as the string "204800", not as a number.
        paramsMap.put("limitsize", String.valueOf(Integer.parseInt("200") * 1024));
        paramsMap.put("filename", filename);
        paramsMap.put("filecount", 1);
        paramsMap.put("isshare", 0);
        paramsMap.put("timestamp", timestamp);
        paramsMap.put("softname", "录音识别王");
        paramsMap.put("softversion", "1.8.5.0");
        // The machine id is the random UUID kept in AppPreferences, so it stays the same for every
        // request sent from this install.
        paramsMap.put("machineid", AppPreferences.getInstance().getRandomUuid());
        paramsMap.put("productid", "YOUR_PRODUCT_ID");
        // Sent as a single string, the literal "convertcore:" followed by the engine enum
        // constant's name.
        paramsMap.put("parainfo", "convertcore:" + engine.name());

        // Both account and usertoken are added only when the cache reports a login and also holds
        // non-null user info; otherwise neither field is sent nor signed.
        if (UserInfoCache.getInstance().isLoggedIn()) {
            UserinfoBean userinfoBean = UserInfoCache.getInstance().getUserinfo();
            if (userinfoBean != null) {
                paramsMap.put("account", userinfoBean.getUsername());
                paramsMap.put("usertoken", userinfoBean.getUsertoken());
            }
        }

        // datasign must be computed after every other field is in the map and stored last, so it
        // covers them all but not itself; a field put after this line would go unsigned.
        String md5SignKeySrcJsonStr = SignUtils.buildDefaultSignSource(paramsMap);
        paramsMap.put("datasign", Md5Utils.md5(md5SignKeySrcJsonStr));

        // The body is serialized from the full map, usertoken included; only the separate copy
        // below has it removed.
        String jsonStr = new Gson().toJson(paramsMap);
        // The user token is left out of the log
        Map<String, Object> logMap = new HashMap<>(paramsMap);
        logMap.remove("usertoken");
        AppLogger.logRequest("AddVoiceToSrtTaskReq", new Gson().toJson(logMap));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }

    public Observable<AddTaskBean> createTask(FileExtItem fileExtItem,
                                              EnRecognizeLanguage recognizeLanguage) {
        final File file = new File(fileExtItem.getFilePath());
        // Only the bare file name, without its directory, goes to the server. The body is built
        // once here, so every retry resends the same timestamp and signature.
        final RequestBody requestBody = buildRequestBody(file.getName(), recognizeLanguage, FileExtItemKtKt.getRecognizeEngine(fileExtItem));

        // A new Retrofit service proxy is created on each call.
        final AddTaskApi apiService = ApiClient.getInstance().getRetrofit().create(AddTaskApi.class);

        // retryWhen is applied last, so errors from checkResult also reach RetryWithDelay and
        // trigger a resubscription of the whole chain.
        return apiService.postAddTask(requestBody)
                .compose(SchedulerTransformers.Factory.ioMain())
                .compose(requestTransformer.checkResult())
                .retryWhen(new RetryWithDelay(3, 500, "AddVoiceToSrtTaskReq"));
    }

    /**
     * Posts the JSON body to api/v4/uploadpar and parses the reply as an AddTaskBean.
     */
    private interface AddTaskApi {
        @POST("api/v4/uploadpar")
        Observable<AddTaskBean> postAddTask(@Body RequestBody requestBody);
    }
}
