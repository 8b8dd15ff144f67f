/*
 * Holds the server-time response that Gson parses: a status code string, which
 * AccompanimentManager compares with "10000", and utctime, which it treats as seconds when it
 * computes the clock offset.
 */
package com.fenvavan.solnero.manager.accompaniment.enttity;

public class ServerTimeBean {

    private String code;
    private Long utctime;


    public String getCode() {
        return code;
    }

    public Long getUtctime() {
        return utctime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUtctime(Long utctime) {
        this.utctime = utctime;
    }

    @Override
    public String toString() {
        return "ServerTimeBean{" +
                "code='" + code + '\'' +
                ", utctime='" + utctime + '\'' +
                '}';
    }
}
