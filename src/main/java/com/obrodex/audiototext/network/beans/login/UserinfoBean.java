/*
 * A plain holder whose field names match the server's JSON keys, with getters and setters that
 * copy values without checks. It implements Serializable but declares no serialVersionUID, so the
 * version is derived from the class. Adding, removing or retyping a field changes that version,
 * and reading back a copy written before the change then throws InvalidClassException.
 */
package com.obrodex.audiototext.network.beans.login;

import java.io.Serializable;

/**
 * The account the server returns on login and on profile refresh ("userinfo"): the token that
 * signs later requests, the names, and the VIP state (isvip 1 = member; viptime = end of
 * membership in seconds since 1970, 0 = no end, i.e. a lifetime member; viptype 1 = month).
 */
public class UserinfoBean implements Serializable {
    private String uid;
    private String username;
    private String usertoken;
    private String nickname;
    private String avatar;
    /**
     * head_portrait sits beside avatar under its own name. Nothing here links the two, so reading
     * one never falls back to the other.
     */
    private String head_portrait;
    private String bindmobile;
    private String bindemail;
    private String accounttype;
    private String createtime;
    private String lastloginip;
    private String lastlogintime;
    /**
     * The time fields createtime, lastlogintime and nowtime stay as the server's strings and are
     * not parsed here. Of the times, only viptime is numeric.
     */
    private String nowtime;
    /**
     * The VIP fields are primitives, so when unset they hold 0. That reads as isvip 0 (not a
     * member) and viptime 0; the no-end meaning of viptime 0 only matters together with isvip 1.
     */
    private int isvip;
    private long viptime;
    private int viptype;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getUsertoken() { return usertoken; }
    public void setUsertoken(String usertoken) { this.usertoken = usertoken; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getHead_portrait() { return head_portrait; }
    public void setHead_portrait(String head_portrait) { this.head_portrait = head_portrait; }
    public String getBindmobile() { return bindmobile; }
    public void setBindmobile(String bindmobile) { this.bindmobile = bindmobile; }
    /**
     * From bindemail to nowtime there are getters only. These values can be filled only by writing
     * the fields directly, as a JSON reader does, and not through setters.
     */
    public String getBindemail() { return bindemail; }
    public String getAccounttype() { return accounttype; }
    public String getCreatetime() { return createtime; }
    public String getLastloginip() { return lastloginip; }
    public String getLastlogintime() { return lastlogintime; }
    public String getNowtime() { return nowtime; }
    public int getIsvip() { return isvip; }
    public void setIsvip(int isvip) { this.isvip = isvip; }
    public long getViptime() { return viptime; }
    public void setViptime(long viptime) { this.viptime = viptime; }
    public int getViptype() { return viptype; }
    public void setViptype(int viptype) { this.viptype = viptype; }
}
