/*
 * Builds two web addresses that carry device details collected from the running device.
 * collectPersonalInfo fills a PersonalInformationBean with the current user and labelled entries
 * for brand, model, OS version, screen size, operator, network type and OAID. Each URL builder
 * serializes that bean to JSON with Gson, Base64-encodes it and URL-encodes the result as the d
 * parameter. It then appends an app name from string resources as n. The constructor's context is
 * held behind a lazy property and is read only for those string lookups.
 */
package com.lordatia.audiototext.ui.main.other.activity

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.Base64
import app.device.info.util.DeviceInfo
import com.google.gson.Gson
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.network.beans.InfosBean
import com.obrodex.audiototext.network.beans.PersonalInformationBean
import com.obrodex.audiototext.network.beans.UserBean
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.lordatia.audiototext.R
import java.net.URLEncoder

class LbAboutMeModel(_context: Context) : LbBaseViewModel() {

    /**
     * lazy calls the provider on first read and caches the constructor's context after that; the
     * default lazy mode synchronizes that first read.
     */
    private val contextLazy = lazy(ContextProvider(_context))

    private val appContext: Context
        get() = contextLazy.value

    fun buildAbstractUrl(activity: Activity): String {
        val personalInformationBean: PersonalInformationBean = collectPersonalInfo(activity)

        // 应用名称
        val nCode = "&n=" + appContext.getString(R.string.application_name)
        val json = Gson().toJson(personalInformationBean)
        val bytes = json.toByteArray(charset = Charsets.UTF_8)
        // NO_WRAP keeps the Base64 on one line, so URL encoding only has to escape Base64's own
        // symbols: a trailing '=' pad becomes %3D, '+' becomes %2B and '/' becomes %2F.
        val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
        val pCode = "&d=" + URLEncoder.encode(base64, "UTF-8")

        return "https://h5.privacy-portal.example/m/privacy/abstract/" +
                "?p=com.lordatia.audiototext" +
                "&h=" + 0.toString() +
                pCode +
                nCode
    }

    fun buildPrivacyUrl(activity: Activity): String {
        val personalInformationBean: PersonalInformationBean = collectPersonalInfo(activity)
        // 应用名称
        val nCode = "&n=" + appContext.getString(R.string.app_name)
        val json = Gson().toJson(personalInformationBean)
        val bytes = json.toByteArray(charset = Charsets.UTF_8)
        val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
        val pCode = "&d=" + URLEncoder.encode(base64, "UTF-8")

        return "https://h5.privacy-portal.example/m/privacy/" +
                "?p=com.lordatia.audiototext" +
                "&h=" + 0.toString() +
                pCode +
                nCode

    }

    /**
     * Both URL builders call this anew, so each address reflects the device state at the moment of
     * the call.
     */
    fun collectPersonalInfo(activity: Activity): PersonalInformationBean {
        val personalInformationBean = PersonalInformationBean()
        personalInformationBean.user = UserBean.getInstance()
        //厂家
        personalInformationBean.infos.add(
            InfosBean.getInstance("手机品牌:", Build.BRAND, "适配你当前设备", "使用APP过程中")
        )
        //机型
        personalInformationBean.infos.add(
            InfosBean.getInstance("机型代码:", Build.MODEL, "适配你当前设备", "使用APP过程中")
        )
        //版本
        personalInformationBean.infos.add(
            InfosBean.getInstance(
                "操作系统版本:",
                if (DeviceInfo.isHarmonyOs()) ("HarmonyOS " + DeviceInfo.harmonyOsVersion()!!) else("Android " + Build.VERSION.RELEASE.toString()),
                "适配你当前设备",
                "使用APP过程中"
            )
        )
        //分辨率
        val windowManager = activity.window.windowManager
        // getRealSize reports the full display in pixels, including system bars, in the current
        // orientation, so a 1080 by 2400 portrait screen gives the value 1080*2400.
        val real = Point()
        windowManager.defaultDisplay.getRealSize(real)
        personalInformationBean.infos.add(
            InfosBean.getInstance(
                "屏幕分辨率:",
                real.x.toString() + "*" + real.y,
                "适配你当前设备",
                "使用APP过程中"
            )
        )

        // The operator and network type lookups take their context from AppContext.getContext()
        // rather than from the activity or this model's own context.
        personalInformationBean.infos.add(
            InfosBean.getInstance(
                "运营商:",
                DeviceInfo.operatorName(AppContext.getContext())!!,
                "帮助实现手机运营商提供的一键登录功能",
                "使用APP过程中"
            )
        )

        personalInformationBean.infos.add(
            InfosBean.getInstance(
                "网络类型:",
                DeviceInfo.networkType(AppContext.getContext()),
                "帮助识别网络状态和排查故障",
                "使用APP过程中"
            )
        )

        // The OAID is sent exactly as stored in AppPreferences.
        personalInformationBean.infos.add(
            InfosBean.getInstance(
                "OAID:",
                AppPreferences.getInstance().oaid,
                "用于识别设备和安全保障等功能",
                "使用APP过程中"
            )
        )
        return personalInformationBean
    }

}
