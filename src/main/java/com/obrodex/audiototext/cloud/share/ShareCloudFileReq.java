/*
 * Asks the server for a share link for a file already stored there, identified by its file tag,
 * and reports the outcome through ShareResultListener. requestShare checks connectivity and has
 * buildRequestBody assemble a signed JSON body. It posts the body through the Retrofit ShareApi on
 * an IO thread, parses the reply with parseShareResult and handles it on the main thread. Success
 * passes the first returned CloudFileInfoBean to onShareSuccess, and every failure path ends in
 * onShareFail with a localized message.
 */
package com.obrodex.audiototext.cloud.share;

import com.google.gson.Gson;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil;
import com.obrodex.audiototext.network.ApiClient;
import com.obrodex.audiototext.network.NetworkUtils;
import com.obrodex.audiototext.network.SignUtils;
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils;
import com.obrodex.audiototext.network.config.PublicBeanManager;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.network.retry.RetryWithDelay;
import com.obrodex.audiototext.network.beans.cloud.share.ShareCloudFileResult;
import com.obrodex.audiototext.network.beans.cloud.upload.CloudFileInfoBean;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil;
import com.lordatia.audiototext.R;

import java.util.HashMap;
import java.util.List;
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

/**
 * 请求分享已经存在于服务器中的文件
 */
public class ShareCloudFileReq extends BaseRequest {

    /**
     * Receives the outcome of each requestShare call. It is set once in the constructor and never
     * null-checked, so callers must pass a non-null listener.
     */
    private final ShareResultListener listener;
    private String fileTag;

    public ShareCloudFileReq(ShareResultListener listener) {
        this.listener = listener;
    }


    /**
     * json参数对象
     *
     * @param fileTag 文件标记
     */
    private RequestBody buildRequestBody(String fileTag) {
        // This is stored as the most recently requested tag. A second request before the first
        // returns replaces it.
        this.fileTag = fileTag;

        Map<String, Object> map = new HashMap<>();
        // timestamp comes from PublicBeanManager's server seconds and machineid from the stored
        // random UUID, so both are fixed at the moment the body is built.
        map.put("timestamp", PublicBeanManager.getInstance().getServerSeconds());
        map.put("productinfo", "YOUR_PRODUCT_INFO");
        map.put("machineid", AppPreferences.getInstance().getRandomUuid());
        // 如果是登录了的话就带上
        if (UserInfoCache.getInstance().isLoggedIn()) {
            // usertoken is only added for a logged-in user, so it is part of the signed source
            // only in that case.
            map.put("usertoken", UserInfoCache.getInstance().getUserInfo().getUsertoken());
        }
        //控制输入密码
        map.put("ispwd", 1);

        //文件标记
        map.put("filetag", fileTag);

        // 计算签名
        String key = SignUtils.buildSignSource(map, "YOUR_SIGN_SALT");
        // The sign source is built from the map before the sign key is added, so sign never covers
        // itself; Md5Utils then hashes that source.
        String sign = Md5Utils.md5(key);
        map.put("sign", sign);
        String json = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }


    /**
     * json对象 解析
     * @param json json字符串
     * @return bean对象
     * @throws Exception 异常
     */
    private ShareCloudFileResult parseShareResult(String json) throws Exception{
        // A Gson parse error thrown here becomes an error in the Rx chain, so it goes to retryWhen
        // first and reaches onError only if the retry policy passes it on.
        return new Gson().fromJson(json,ShareCloudFileResult.class);
    }

    /**
     * The body is built once per call, so any resubscription from retryWhen (RetryWithDelay with 3
     * and 500L) re-posts the same timestamp and sign. observeOn puts every listener call on the
     * main thread.
     */
    public void requestShare(String fileTag) {
        // Without an active network, the failure is reported at once and no body is built or sent.
        if (!NetworkUtils.isActiveNetworkAvailable(context)) {
            listener.onShareFail(context.getString(R.string.network_error));
            return;
        }

        // 构建请求体
        RequestBody body = buildRequestBody(fileTag);

        // 使用Retrofit请求
        ApiClient.getInstance().getRetrofit()
                .create(ShareApi.class)
                .postShareFile(body)
                .map(response -> parseShareResult(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 500L, "ShareCloudFileReq"))
                .subscribe(new Observer<ShareCloudFileResult>() {

                    // The Disposable is not kept, so this class cannot cancel the request.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShareCloudFileResult bean) {
                        // Codes 10000 and 30000 are both handled as success, but a success whose
                        // data list is empty is still reported as a failure.
                        if (bean.getCode() == 10000 || bean.getCode() == 30000) {
                            List<CloudFileInfoBean> flist = bean.getData();
                            if (CollectionUtil.isEmpty(flist)) {
                                AppLogger.w("ShareCloudFileReq", "分享私密链接失败 私密链接是空的");
                                listener.onShareFail(context.getString(R.string.req_share_privacy_link_fail));
                            } else {
                                // Only the first entry of the returned list is passed on; any
                                // further entries are ignored.
                                listener.onShareSuccess(flist.get(0));
                            }
                        } else if(bean.getCode() == 20212){
                            // For 20212, local share data for this request's tag is cleared before the
                            // failure is reported.
                            AppLogger.w("ShareCloudFileReq", "分享私密链接失败 ");
                            // 按本次请求的文件标记清除本地分享数据
                            FileExtItemDbUtil.clearItemDataByShareTag(fileTag);
                            listener.onShareFail(context.getString(R.string.req_share_privacy_link_fail_retry));
                        }else {
                            // Any other code logs the server's message, but the listener gets the
                            // same generic string as the empty-list case.
                            AppLogger.w("ShareCloudFileReq", "分享私密链接失败 " + bean.getMessage());
                            listener.onShareFail(context.getString(R.string.req_share_privacy_link_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network, HTTP and parse errors that the retry policy does not absorb all
                        // end here with the generic failure message.
                        AppLogger.w("ShareCloudFileReq", " onError " + e.toString());
                        listener.onShareFail(context.getString(R.string.req_share_privacy_link_fail));
                    }

                    @Override
                    public void onComplete() {
                        // nothing
                    }
                });
    }

    private interface ShareApi {
        /**
         * The reply is read as a raw String and parsed afterwards by parseShareResult instead of
         * by a Retrofit converter.
         */
        @POST("v1/file/share")
        Observable<String> postShareFile(@Body RequestBody body);
    }

    /**
     * 请求链接和分享码结果监听者
     */
    public interface ShareResultListener {
        // 获取分享码成功
        void onShareSuccess(CloudFileInfoBean f);

        // 获取分享码失败
        void onShareFail(String errMsg);
    }

}
