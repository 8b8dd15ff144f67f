/*
 * Caches the signed-in account, its profile and its VIP data in memory and in the shared
 * preferences file, loading everything once in the constructor when the holder builds the single
 * instance. Login checks combine a stored login flag with the token held in the account bean. VIP
 * checks read a separately stored VIP bean first and fall back to the account bean. Setters update
 * a field and its key together, and clear resets both. The constructor uses AppPreferences'
 * preferences object, so AppPreferences.init must have run before the first getInstance.
 */
package com.obrodex.audiototext.cache.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.prefs.PhoneChecker;
import com.google.gson.Gson;
import com.obrodex.audiototext.network.beans.login.UserinfoBean;
import com.obrodex.audiototext.network.beans.login.VipBean;
import com.obrodex.audiototext.network.beans.pay.OrderListEntity;
import com.obrodex.audiototext.network.beans.user.UserBaseInfoBean;

public class UserInfoCache {
    private SharedPreferences prefs = null;
    private UserinfoBean userinfoBean = null;
    private UserBaseInfoBean.BasicinfoBean basicInfo  = null;

    /**
     * Integer flag where only 1 means logged in; setLoginState and setLoginType write it.
     */
    private Integer isLogin= 0;
    /** How the user last signed in: 1 = with the phone (SMS code) or WeChat; 0 = another way. */
    private int loginType = 0;
    private VipBean vipBean = null;
    private String headUrl = null;

    private String nickName = "";
    /**
     * True only after a stored account had isvip 1 and viptime 0; on its own it makes isVip and
     * isForeverVip return true.
     */
    private boolean allWaysVip = false;

    private UserInfoCache() {
        // Each absent or empty key leaves its field at the null or empty value given above.
        prefs = AppPreferences.getInstance().getPrefs();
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
        isLogin = prefs.getInt("key_is_login", 0);
        loginType = prefs.getInt("key_login_type", 0);
        allWaysVip = prefs.getBoolean("key_all_ways_vip", false);
        nickName = prefs.getString("key_nick_name", "");
    }

    public static UserInfoCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // ---- login state and token ----

    /** Logged in: the login flag is set and an account with a token is held. */
    public boolean isLogin() {
        // E.g. flag 1 with a bean whose token is empty gives false here and true in
        // isTokenInvalid; flag 0 gives false in both.
        return isLogin != null && isLogin == 1 && userinfoBean != null
                && !TextUtils.isEmpty(userinfoBean.getUsertoken());
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public boolean isAuth() {
        return isLogin();
    }

    /** The token is gone although the login flag still says logged in. */
    public boolean isTokenInvalid() {
        return isLogin != null && isLogin == 1
                && (userinfoBean == null || TextUtils.isEmpty(userinfoBean.getUsertoken()));
    }

    public void setLoginState(int state) {
        isLogin = state;
        // Stored so the constructor restores it; clear writes 0 here rather than removing the key.
        prefs.edit().putInt("key_is_login", state).apply();
    }

    /** A login that names its way: the way is kept apart from the login state, which it sets. */
    public void setLoginType(int type) {
        loginType = type;
        prefs.edit().putInt("key_login_type", type).apply();
        // Setting the type always marks the user logged in, so it belongs after a login has
        // succeeded.
        setLoginState(1);
    }

    public int getLoginType() {
        return loginType;
    }

    /** Stores the account the server returned; its nickname and avatar become the shown ones. */
    public void setUserInfo(UserinfoBean bean) {
        userinfoBean = bean;
        SharedPreferences.Editor editor = prefs.edit();
        // Null removes only the stored bean; nickname, avatar and the always-VIP flag keep their
        // values until clear.
        if (bean == null) {
            editor.remove("key_UserinfoBean");
        } else {
            editor.putString("key_UserinfoBean", new Gson().toJson(bean));
            // An empty nickname or avatar in the new bean keeps the previous value instead of
            // blanking it.
            if (!TextUtils.isEmpty(bean.getNickname())) {
                nickName = bean.getNickname();
                editor.putString("key_nick_name", nickName);
            }
            // The avatar field wins, and head_portrait is used only when it is empty.
            String avatar = !TextUtils.isEmpty(bean.getAvatar()) ? bean.getAvatar() : bean.getHead_portrait();
            if (!TextUtils.isEmpty(avatar)) {
                headUrl = avatar;
                editor.putString("key_user_head_url", headUrl);
            }
            // A member whose membership has no end (viptime 0) is an always-VIP member.
            allWaysVip = bean.getIsvip() == 1 && bean.getViptime() == 0;
            // Recomputed from every non-null bean, so a later bean with a viptime above 0 turns
            // the flag off again.
            editor.putBoolean("key_all_ways_vip", allWaysVip);
        }
        editor.apply();
    }

    public void setUserinfoBean(UserinfoBean bean) {
        setUserInfo(bean);
    }

    public void saveUserInfo(UserinfoBean bean) {
        setUserInfo(bean);
    }

    public UserinfoBean getUserinfoBean() {
        return userinfoBean;
    }

    public UserinfoBean getUserInfoBean() {
        return userinfoBean;
    }

    public UserinfoBean getUserInfo() {
        return userinfoBean;
    }

    public UserinfoBean getUserinfo() {
        return userinfoBean;
    }

    /** Forgets the account, its profile and VIP state (logout, or the server said the token died). */
    public void clear() {
        userinfoBean = null;
        basicInfo = null;
        vipBean = null;
        headUrl = null;
        nickName = "";
        isLogin = 0;
        loginType = 0;
        allWaysVip = false;
        // key_is_login is set to 0 rather than removed; the constructor reads 0 either way.
        prefs.edit().remove("key_UserinfoBean").remove("USER_BASE_INFO").remove("key_VipBean")
                .remove("key_user_head_url").remove("key_nick_name").remove("key_login_type")
                .remove("key_all_ways_vip").putInt("key_is_login", 0).apply();
    }

    public void logout() {
        clear();
    }

    // ---- account fields ----

    public String getUserId() {
        // Empty string when no account is held.
        return userinfoBean == null ? "" : userinfoBean.getUid();
    }

    public String getUid() {
        return getUserId();
    }

    public String getUserName() {
        return userinfoBean == null || userinfoBean.getUsername() == null ? "" : userinfoBean.getUsername();
    }

    /** The bound phone; after a phone login without one, the phone signed in with (the account name). */
    public String getPhone() {
        String bound = getBindMobile();
        // E.g. with no bound mobile and a user name PhoneChecker accepts, the user name is
        // returned; a bound mobile always wins; with neither, the empty string.
        return bound.isEmpty() && PhoneChecker.isPhoneNumber(getUserName()) ? getUserName() : bound;
    }

    public boolean isBindMobile() {
        return !TextUtils.isEmpty(getBindMobile());
    }

    public String getBindMobile() {
        return userinfoBean == null || userinfoBean.getBindmobile() == null ? "" : userinfoBean.getBindmobile();
    }

    public String getNickName() {
        return nickName;
    }

    /** The nickname, else the user name. */
    public String getDisplayName() {
        return !TextUtils.isEmpty(nickName) ? nickName : getUserName();
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getAvatarUrl() {
        return headUrl;
    }

    public UserBaseInfoBean.BasicinfoBean getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(UserBaseInfoBean.BasicinfoBean info) {
        basicInfo = info;
        if (info == null) {
            prefs.edit().remove("USER_BASE_INFO").apply();
        } else {
            prefs.edit().putString("USER_BASE_INFO", new Gson().toJson(info)).apply();
        }
    }

    public void saveBasicInfo(UserBaseInfoBean.BasicinfoBean info) {
        setBasicInfo(info);
    }

    // ---- VIP ----

    private int vipFlag() {
        // A VIP bean loaded from storage overrides the account bean; with neither bean held, the
        // flag is 0.
        if (vipBean != null) return vipBean.getIsvip();
        return userinfoBean == null ? 0 : userinfoBean.getIsvip();
    }

    /** End of membership in seconds since 1970; 0 = none set. */
    public long getVipEndTime() {
        if (vipBean != null) return vipBean.getViptime();
        return userinfoBean == null ? 0 : userinfoBean.getViptime();
    }

    public long getVipExpireTime() {
        return getVipEndTime();
    }

    public boolean isAllWaysVip() {
        return allWaysVip;
    }

    public boolean getAllWaysVip() {
        return allWaysVip;
    }

    /** A member without an end time (or marked always-VIP). */
    public boolean isForeverVip() {
        // Without allWaysVip this needs a login, a VIP flag of 1 and an end time of 0.
        return allWaysVip || (isLogin() && vipFlag() == 1 && getVipEndTime() == 0);
    }

    public boolean isLifetimeVip() {
        return isForeverVip();
    }

    /** A member whose membership has not ended yet (by the device clock). */
    public boolean isVip() {
        if (allWaysVip) return true;
        if (!isLogin() || vipFlag() != 1) return false;
        long end = getVipEndTime();
        // The end time is in seconds and is multiplied by 1000 to compare with the millisecond
        // clock; e.g. an end one hour ahead passes, one a second ago fails, and 0 counts as no
        // end.
        return end == 0 || end * 1000L > System.currentTimeMillis();
    }

    public boolean getIsVipActive() {
        return isVip();
    }

    public boolean isSvip() {
        return isForeverVip();
    }

    public boolean isMonthVip() {
        // The type follows the same precedence as vipFlag, and a forever member is never counted
        // here even with type 1.
        int type = vipBean != null ? vipBean.getViptype() : userinfoBean == null ? 0 : userinfoBean.getViptype();
        return isVip() && !isForeverVip() && type == 1;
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
         * Built on the first getInstance call, when this holder class loads.
         */
        static UserInfoCache INSTANCE = new UserInfoCache();
    }
}
