/*
 * Central table of the app's server and web page addresses. Every getter passes its address
 * through local, which swaps the scheme and host for the audiototext.server system property when
 * that property is set, so one property redirects all traffic. Some getters build on another
 * getter's result. A few choose the host by whether ChannelHelper reports a domestic build, or add
 * values taken from a Context or an argument.
 */
package com.obrodex.audiototext.network.config;

import android.content.Context;
import android.text.TextUtils;

import com.obrodex.audiototext.runc.channel.ChannelHelper;
import com.obrodex.audiototext.runc.channel.ChannelInfo;
import com.lordatia.audiototext.R;

/**
 * 应用所有 API 地址的单一数据源
 */
public class AppUrls {

    /**
     * When the system property audiototext.server is set (LocalServer.start() sets it to
     * http://127.0.0.1:PORT), every URL below goes to that server in place of its own host.
     */
    public static String local(String url) {
        String server = System.getProperty("audiototext.server");
        // The regex matches the scheme and everything up to the first slash or question mark, so
        // only the host and port are replaced and the path and query survive: a base ending in
        // "/web_api/" becomes the property value followed by "/web_api/".
        return server == null ? url : url.replaceFirst("^https?://[^/?]+", server);
    }

    public static String getAppConfigUrl() {
        return local("https://oss-config.service-c.example/android_cloud_json/com.lordatia.audiototext/com.lordatia.audiototext_6.3.0.json");
    }

    // Backend Business Requests
    public static String getBaseUrl() {
        // Domestic builds use one backend host and all other builds another; the three api/v4
        // getters below inherit this choice.
        if (ChannelHelper.isDomesticBuild()) {
            return local("https://api.service-a.example/");
        }
        return local("https://app.service-b.example/");
    }

    public static String getKuaishouApiUrl() {
        return local("https://api.service-f.example/");
    }

    public static String getShareUploadUrl() {
        // getBaseUrl has already gone through local and ends with a slash, so the override applies
        // once and the appended path needs no leading slash.
        return getBaseUrl().concat("api/v4/shareuploadfile");
    }

    public static String getQuickOcrUrl() {
        return getBaseUrl().concat("api/v4/quickocr");
    }

    public static String getUploadFileUrl() {
        return getBaseUrl().concat("api/v4/uploadfile");
    }

    public static String getSharePrivateUrl() {
        // Built on the H5 base, so it follows that host and its override.
        return getH5BaseUrl().concat("share/app_private_share/");
    }

    // H5 Web Pages & Info Base
    public static String getH5BaseUrl() {
        return local("https://h5.service-d.example/");
    }

    public static String getApiBaseUrl() {
        return local("https://h5.service-d.example/web_api/");
    }

    public static String getLogoutUrl() {
        return local("https://h5.service-d.example/user/account_login_out.html");
    }

    public static String getHelpUrl() {
        return local("https://h5.service-d.example/app/app_android_yuyin/help-android.html");
    }

    public static String getFeedbackUrl(Context context) {
        return local("https://jinshuju.net/f/FEEDBACK_FORM_ID");
    }

    public static String getThirdPartyListUrl() {
        return local("https://h5.service-d.example/m/privacy/thirdList/?h=0&p=com.lordatia.audiototext");
    }

    public static String getUserApiUrl() {
        return local("https://user.api.service-c.example/");
    }

    public static String getOssBaseUrl() {
        return local("https://oss.service-b.example/");
    }

    // Policies
    public static String getUserAgreementUrl(Context context) {
        String sensorName = ChannelInfo.getSensorAppChannelName(context);
        boolean hasSensor = !TextUtils.isEmpty(sensorName);
        // The soft_name value is the application_name string resource read through the given
        // Context.
        String softName = context.getString(R.string.application_name);
        if (ChannelHelper.isDomesticBuild()) {
             return local("https://h5.service-e.example/app/portal/user.html?soft_name=" + softName + "&packageId=com.lordatia.audiototext&platform=android&version=1.8.5.0");
        }
        return local("https://h5.service-e.example/app/portal/user.html?soft_name=" + softName + "&packageId=com.lordatia.audiototext&platform=android&version=1.8.5.0");
    }

    public static String getPrivacyPolicyUrl(Context context) {
        String sensorName = ChannelInfo.getSensorAppChannelName(context);
        boolean hasSensor = !TextUtils.isEmpty(sensorName);
        String softName = context.getString(R.string.application_name);
        if (ChannelHelper.isDomesticBuild()) {
            return local("https://h5.service-e.example/app/portal/privacy.html?soft_name=" + softName + "&packageId=com.lordatia.audiototext&platform=android&version=1.8.5.0");
        }
        return local("https://h5.service-e.example/app/portal/privacy.html?soft_name=" + softName + "&packageId=com.lordatia.audiototext&platform=android&version=1.8.5.0");
    }

    // Customer Service
    public static String getCustomerServiceUrl(int uid) {
        // The uid is appended in decimal at the end of the query, so 42 gives a query ending in
        // uid=42; getCustomerServiceDefaultUrl is the same address without it.
        return local("https://ruanjian.qiyukf.com/client?k=YOUR_QIYU_APP_KEY&wp=1&qtype=4490087&gid=1049844&robotShuntSwitch=1&uid=" + uid);
    }

    public static String getCustomerServiceDefaultUrl() {
        return local("https://ruanjian.qiyukf.com/client?k=YOUR_QIYU_APP_KEY&wp=1&qtype=4490087&gid=1049844&robotShuntSwitch=1");
    }
}
