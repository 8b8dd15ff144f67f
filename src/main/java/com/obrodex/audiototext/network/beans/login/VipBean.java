package com.obrodex.audiototext.network.beans.login;

import java.io.Serializable;

/** VIP state kept apart from the account (key_VipBean): same meaning as UserinfoBean's fields. */
public class VipBean implements Serializable {
    private int isvip;
    private long viptime;
    private int viptype;

    public int getIsvip() { return isvip; }
    public long getViptime() { return viptime; }
    public int getViptype() { return viptype; }
}
