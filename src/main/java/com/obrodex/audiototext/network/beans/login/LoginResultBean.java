package com.obrodex.audiototext.network.beans.login;

import com.obrodex.audiototext.network.beans.translate.BaseResponse;

/** Answer of the login, bind and profile calls: code/message and the account. */
public class LoginResultBean extends BaseResponse {
    private UserinfoBean userinfo;

    public UserinfoBean getUserinfo() { return userinfo; }
    public void setUserinfo(UserinfoBean userinfo) { this.userinfo = userinfo; }
}
