/*
 * Checks whether WeChat or QQ is installed and starts either app at a fixed launcher activity,
 * given by package and class name. The QQ check scans every installed package, while the WeChat
 * check asks for one package and treats NameNotFoundException as not installed. AppLauncher
 * exposes all four extensions as static methods for Java callers.
 */
package com.obrodex.audiototext.permission

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

// 打开微信
fun Context.openWeChat() {
    launchApp("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
}

// 判断qq是否可用
fun Context.isQQInstalled(): Boolean {
    val pm: PackageManager = getPackageManager()
    val pinfo: List<PackageInfo> = pm.getInstalledPackages(0)
    for (i in pinfo.indices) {
        val pn: String = pinfo.get(i).packageName
        if ("com.tencent.mobileqq" == pn) {
            return true
        }
    }
    return false
}

// 打开QQ
fun Context.openQQ() {
    launchApp("com.tencent.mobileqq", "com.tencent.mobileqq.activity.HomeActivity")
}

/**
 * Builds an explicit MAIN/LAUNCHER intent. NEW_TASK lets a non-Activity context start it, and a
 * component that cannot be resolved makes startActivity throw to the caller.
 */
fun Context.launchApp(pkg: String, cls: String) {
    val intent = Intent()
    val componentName = ComponentName(pkg, cls)
    intent.action = Intent.ACTION_MAIN
    intent.addCategory(Intent.CATEGORY_LAUNCHER)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.component = componentName
    startActivity(intent)
}

// 微信是否安装
fun Context.isWeChatInstalled(): Boolean {//验证是否安装
    val packageManager: PackageManager = this.packageManager
    return try {
        //判断wechat是否安装
        val packageInfo = packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_GIDS)
        packageInfo != null
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        false
    }
}

/** The callers' static form: AppLauncher.isWeChatInstalled(context) and the rest. */
object AppLauncher {
    @JvmStatic
    fun openWeChat(context: Context) = context.openWeChat()

    @JvmStatic
    fun isQQInstalled(context: Context): Boolean = context.isQQInstalled()

    @JvmStatic
    fun openQQ(context: Context) = context.openQQ()

    @JvmStatic
    fun isWeChatInstalled(context: Context): Boolean = context.isWeChatInstalled()
}
