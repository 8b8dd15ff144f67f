// Stand-in for the maker's analytics wrapper over the Sensors Analytics SDK (com.solnero.sensors, not
// served by any registry). Analytics is an outside service: events are recorded in a local track log
// (see TrackLogger) and never sent anywhere.
package com.solnero.sensors.bean;

public class SensorsUserProfile extends HdBean {
    public String bindEmail;
    public String bindMobile;
    public Object createTime;
    public String head_portrait;
    public String lastLoginIp;
    public Object lastLoginTime;
    public String nickname;
    public Object nowTime;
    public String uid;
    public Object user_type;
    public String username;
    public Boolean is_vip;
    public Object vip_end_time;

    public void setVIP(boolean vip) {
        is_vip = vip;
    }

    public void setVipEndTime(Object endTime) {
        vip_end_time = endTime;
    }
}
