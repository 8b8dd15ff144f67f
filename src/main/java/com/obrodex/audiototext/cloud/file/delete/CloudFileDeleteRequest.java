/*
 * Asks the server to delete one cloud file and turns its reply into either the caller's list item
 * or an error. deleteCloudFile builds a signed JSON body from the item's filetag and posts it
 * through the Retrofit DeleteApi. checkDeleteResult then judges the reply inside flatMap. The
 * network call runs on the RxJava io scheduler and results arrive on the Android main thread.
 * Failed attempts, including rejected result codes, pass through RetryWithDelay.
 */
package com.obrodex.audiototext.cloud.file.delete;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.obrodex.audiototext.error.MessageException;
import com.obrodex.audiototext.network.config.PublicBeanManager;
import com.obrodex.audiototext.network.ApiClient;
import com.obrodex.audiototext.network.SignUtils;
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.network.retry.RetryWithDelay;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.network.beans.DefaultResultBean;
import com.obrodex.audiototext.network.beans.cloud.CloudListDataBean;
import com.obrodex.audiototext.util.AppLogger;
import com.lordatia.audiototext.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CloudFileDeleteRequest extends BaseRequest {
    /**
     * Retrofit creates an implementation of this interface on each deleteCloudFile call, with the
     * path resolved against the base URL of ApiClient's Retrofit.
     */
    private interface DeleteApi {
        @POST("v1/file/delete")
        Observable<DefaultResultBean> requestDelete(@Body RequestBody body);
    }

    /**
     * 构建请求的body
     */
    private RequestBody buildRequestBody(String filetag) {
        // Every key except sign must be in the map before signing, because buildSignSource sees
        // only what is present at that moment. usertoken is added only for a logged-in user, so
        // guests and users sign different key sets.
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", PublicBeanManager.getInstance().getServerSeconds());
        params.put("productinfo", "4C90566E7139F48DE991D19EADAF627CB2909AEA462470CA1BBFB4A55DB78D2B");
        params.put("machineid", AppPreferences.getInstance().getRandomUuid());
        params.put("filetag",filetag);
        if (UserInfoCache.getInstance().isLogin()) {
            params.put("usertoken", UserInfoCache.getInstance().getUserInfo().getUsertoken());
        }
        // The MD5 is put into the map only after it is computed, so the signature never covers
        // itself.
        String sign = Md5Utils.md5(SignUtils.buildSignSource(params, "YOUR_SIGN_KEY"));
        params.put("sign", sign);
        Gson gson = new Gson();
        String jsonParams = gson.toJson(params);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
    }

    private ObservableSource checkDeleteResult(CloudListDataBean originalBean, DefaultResultBean bean) throws Exception {
        // Only code 10000 succeeds. The server bean is dropped and the caller's own item is
        // emitted, so the subscriber learns which item was removed.
        if (bean.getCode() == 10000) {
            return Observable.just(originalBean);
        } else if (bean.getCode() == 20017 || bean.getCode() == 20018){
            //用户token失效，抛出异常
            UserInfoCache.getInstance().logout();
            // Codes 20017 and 20018 log the user out before the error is emitted, so the cached
            // login state is already cleared when the subscriber sees the message. Because
            // retryWhen sits downstream, this error also reaches RetryWithDelay.
            return Observable.error(new MessageException(context.getString(R.string.user_token_is_invalid)));
        } else {
            //返回结果失败
            AppLogger.e("CloudFileDeleteReq", "删除该云存储文件失败");
            // Any other code, for example 20001, ends here with the generic delete-failure
            // message.
            return Observable.error(new MessageException(context.getString(R.string.req_delete_cloud_file_fail)));
        }
    }

    public Observable<CloudListDataBean> deleteCloudFile(CloudListDataBean cloudListDataBean) {
        // The body, with its timestamp and sign, is built once here, so a retry resubscribes and
        // sends the same content.
        RequestBody requestBody = buildRequestBody(cloudListDataBean.getFiletag());
        return ApiClient.getInstance()
                .getRetrofit()//获取Retrofit
                .create(DeleteApi.class)//实例化
                .requestDelete(requestBody)
                .flatMap(defaultResultBean -> checkDeleteResult(cloudListDataBean,defaultResultBean))//接口返回结果处理
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调在UI线程中执行
                .retryWhen(new RetryWithDelay(3,500L,"CloudFileDeleteReq"));//异常重试
    }
}
