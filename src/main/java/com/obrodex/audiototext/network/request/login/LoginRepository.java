/*
 * Performs one-key login against api/v4/loginaccelerate and, on success, stores the user and
 * announces the login. buildLoginBody signs the request fields with an MD5 digest. oneKeyLogin
 * posts that body and receives the reply as a raw string, which handleLoginResponse parses into a
 * LoginResultBean. Code 10000 leads to onLoginSuccess, which updates UserInfoCache, registers a
 * UserInfoBeanUseCase on UseCaseBus, sends the login-status broadcast and tracks the event. Any
 * other code is tracked as a failure and surfaces as a ServerException.
 */
package com.obrodex.audiototext.network.request.login;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

import com.google.gson.Gson;
import com.solnero.sensors.bean.HdLoginResult;
import com.solnero.sensors.bean.HdLoginType;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.rx.transform.SchedulerTransformers;
import com.obrodex.audiototext.data.usecase.UserInfoBeanUseCase;
import com.obrodex.audiototext.exception.ServerException;
import com.obrodex.audiototext.function.shence.HdSensorsExtUtil;
import com.obrodex.audiototext.network.beans.login.LoginResultBean;
import com.obrodex.audiototext.network.beans.login.UserinfoBean;
import com.obrodex.audiototext.network.ApiClient;
import com.obrodex.audiototext.network.SignUtils;
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils;
import com.obrodex.audiototext.network.config.PublicBeanManager;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.runc.broadcast.BroadcastSender;
import com.obrodex.audiototext.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class LoginRepository extends BaseRequest {
    private final String tag = LoginRepository.class.getSimpleName();

    private interface LoginApi {
        @POST("api/v4/loginaccelerate")
        Observable<String> login(@Body RequestBody body);
    }

    /**
     * 一键登录成功，缓存用户信息并通知登录状态
     *
     * @param userinfoBean
     */
    private Observable<LoginResultBean> onLoginSuccess(LoginResultBean userinfoBean) {
        UserinfoBean updateUserBean = userinfoBean.getUserinfo();

        // The cache is written before the trackLogin call below, which reads the user id back from
        // UserInfoCache.
        UserInfoCache.getInstance().setLoginState(1);
        UserInfoCache.getInstance().setUserInfo(updateUserBean);
        UseCaseBus.getInstance().register(new UserInfoBeanUseCase( updateUserBean, "一键登录"));

        BroadcastSender.sendRefreshLoginStatusBroadcast("一键登录");
        HdSensorsExtUtil.trackLogin(updateUserBean, UserInfoCache.getInstance().getUserId(), HdLoginType.OneKeyLogin, "", HdLoginResult.Success);

        // Wraps the same bean so the flatMap in oneKeyLogin passes it downstream unchanged.
        return Observable.just(userinfoBean);
    }


    private RequestBody buildLoginBody(String token) {
        long curTime = PublicBeanManager.getInstance().getServerSeconds();
        Map<String, Object> map = new HashMap<>();
        map.put("deviceid", AppPreferences.getInstance().getRandomUuid());
        map.put("timestamp", curTime);
        map.put("productinfo", "4C90566E7139F48DE991D19EADAF627CB2909AEA462470CA1BBFB4A55DB78D2B");
        map.put("accesstoken", token);
        // Unlike the bind request, login also sends showvip set to 1 and has no usertoken field.
        // The digest is still taken before datasign is added.
        map.put("showvip", 1);
        String md5Json = SignUtils.buildDefaultSignSource(map);
        String dataSign = Md5Utils.md5(md5Json);
        map.put("datasign", dataSign);
        String json = new Gson().toJson(map);

        // 只记录参数名，避免令牌写入日志
        AppLogger.d(tag, "params：" + map.keySet());
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    public Observable<LoginResultBean> oneKeyLogin(String token) {
        RequestBody bodys = buildLoginBody(token);
        return ApiClient.getInstance().getRetrofit()
                .create(LoginApi.class)
                .login(bodys)
                .flatMap(jsonRsp -> handleLoginResponse(jsonRsp))
                .compose(SchedulerTransformers.Factory.ioMain());
    }

    /**
     * 10000 is the only success code. For any other code, the failure is tracked with a null user
     * and an empty id, and the returned error observable carries the server's message and code.
     */
    private ObservableSource handleLoginResponse(String jsonRsp) throws Exception {
        LoginResultBean bean = new Gson().fromJson(jsonRsp, LoginResultBean.class);
        if (10000 == bean.getCode()) {
            return onLoginSuccess(bean);
        }
        //失败记录
        HdSensorsExtUtil.trackLogin(null, "", HdLoginType.OneKeyLogin, "", HdLoginResult.Fail);
        return Observable.error(new ServerException(bean.getMessage(), bean.getCode()));
    }
}
