package com.obrodex.audiototext.network.beans.pay;

import com.google.gson.annotations.SerializedName;

/**
 * The order the pay server places (api/v4/payapporder): the order number, Alipay's order string
 * (paygateway) and WeChat Pay's request fields (payappurl).
 */
public class PayBean {

    private String orderno;
    private String paygateway;
    private PayappurlBean payappurl;

    public String getOrderno() {
        return orderno;
    }

    public String getPaygateway() {
        return paygateway;
    }

    public PayappurlBean getPayappurl() {
        return payappurl;
    }

    /** WeChat Pay's PayReq fields, named as the server sends them. */
    public static class PayappurlBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
