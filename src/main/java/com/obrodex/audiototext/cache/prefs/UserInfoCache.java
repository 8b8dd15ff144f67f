package com.obrodex.audiototext.cache.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrodex.audiototext.network.beans.login.UserinfoBean;
import com.obrodex.audiototext.network.beans.login.VipBean;
import com.obrodex.audiototext.network.beans.pay.OrderListEntity;
import com.obrodex.audiototext.network.beans.user.UserBaseInfoBean;

import np.dcc.protect.EntryPoint;

/**
 * Holds login, profile and VIP data loaded from prefs. Constructing it reads AppPreferences'
 * prefs, so AppPreferences.init has to run first.
 */
public class UserInfoCache {
    private SharedPreferences prefs = null;
    private UserinfoBean userinfoBean = null;
    private UserBaseInfoBean.BasicinfoBean basicInfo  = null;

    private Integer isLogin= 0;
    private VipBean vipBean = null;
    private String headUrl = null;

    private String nickName = "";
    private boolean allWaysVip = false;

    private UserInfoCache() {
        prefs = AppPreferences.getInstance().getPrefs();
        // An empty entry leaves the matching bean null. Gson parse errors are not caught and
        // escape the constructor.
        String json = prefs.getString("key_UserinfoBean", "");
        if (!TextUtils.isEmpty(json)) {
            userinfoBean = new Gson().fromJson(json, UserinfoBean.class);
        }
        String basicJson = prefs.getString("USER_BASE_INFO", "");
        if (!TextUtils.isEmpty(basicJson)) {
            basicInfo = new Gson().fromJson(basicJson, UserBaseInfoBean.BasicinfoBean.class);
        }
        String vipJson = prefs.getString("key_VipBean", "");
        if (!TextUtils.isEmpty(vipJson)) {
            vipBean = new Gson().fromJson(vipJson, VipBean.class);
        }
        headUrl = prefs.getString("key_user_head_url", null);
        // Defaults when a key is absent: not logged in (0), allWaysVip false, headUrl null and
        // nickName empty.
        isLogin = prefs.getInt("key_is_login", 0);
        allWaysVip = prefs.getBoolean("key_all_ways_vip", false);
        nickName = prefs.getString("key_nick_name", "");
    }

    // Native method bodies are registered by the protection runtime
    static {
        // Runs once during class initialization, before any native method in this class can be
        // called.
        EntryPoint.stub(21);
    }

    private native void rmhQ(UserinfoBean userinfoBean);

    public static native UserInfoCache tVaW();

    public native String CwiR();

    public native UserBaseInfoBean.BasicinfoBean ErJu();

    public native boolean Fb3v();

    public native UserinfoBean LZ1M();

    public native boolean Msbq();

    public native String N3yu();

    public native void NvFw(OrderListEntity orderListEntity);

    public native boolean SvTb();

    public native void Tkdw(UserinfoBean userinfoBean);

    public native boolean WM3E();

    public native void ZtLq();

    public native void cMnD(UserBaseInfoBean.BasicinfoBean basicinfoBean);

    public native String e7Oj();

    public native int fXDn();

    public native void g6kJ(VipBean vipBean);

    public native void gkUX(int value);

    public native void kjxH(String value);

    public native String nkDJ();

    public native void q6K8(boolean enabled);

    public native boolean runc();

    public native String sxpu(UserinfoBean userinfoBean);

    public native long sz1a();

    public native void vrtJ(String value);

    public native boolean wX5Z();

    public native String xIoh();

    public native boolean zIpv();

    public native String zsC9();

    private static class SingletonHolder {
        /**
         * Created the first time the holder class is accessed, and by then AppPreferences.init
         * must have run.
         */
        static UserInfoCache INSTANCE = new UserInfoCache();
    }
}
