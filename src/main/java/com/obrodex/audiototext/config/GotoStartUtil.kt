package com.obrodex.audiototext.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.usecase.WebViewUseCase
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.network.config.AppUrls
import com.obrodex.audiototext.ui.main.activity.LbMainActivity
import com.obrodex.audiototext.ui.webview.activity.LbWebViewActivity
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.R
import java.io.IOException
import java.net.URL

/**
 * The page jumps of the start chain (welcome screen, policy dialog, web pages).
 */

/**
 * WebView快速入口
 */
@Suppress("UNUSED")
fun Activity?.openWebView(title: String, url: String) {
    this?.apply {
        val webViewIntent = Intent(this, LbWebViewActivity::class.java)
        // Title and URL travel through UseCaseBus rather than as Intent extras. The use case is
        // registered before startActivity so it is already present when the page is launched.
        UseCaseBus.getInstance().register(WebViewUseCase(title, url))
        startActivity(webViewIntent)
    }
}

/**
 * 查看隐私政策（带离线兜底：若线上 URL 不可达则载入本地 asset/web/privacy.html）
 */
@Suppress("unused")
fun Activity?.openPrivacyPolicy() {
    this?.apply {
        val title = "${getString(R.string.application_name)}--${getString(R.string.private_rules)}"
        val onlineUrl = AppUrls.getPrivacyPolicyUrl(this)
        // The reachability check runs before the page opens, so this call waits on the ping (at
        // most its 2-second deadline). An unreachable host loads the bundled asset copy instead.
        val url = if (isUrlReachable(onlineUrl)) onlineUrl else "file:///android_asset/web/privacy.html"
        openWebView(title, url)
    }
}

/**
 * 查看用户协议（带离线兜底：若线上 URL 不可达则载入本地 asset/web/user-agreement.html）
 */
@Suppress("unused")
fun Activity?.openUserProtocol() {
    this?.apply {
        // The tracking event is sent before the reachability check, so it is recorded even when
        // the offline copy is shown.
        trackTask(this, R.string.statistic_main_get_user_protocol)
        val onlineUrl = AppUrls.getUserAgreementUrl(this)
        // Same offline fallback as the privacy policy, pointing at the bundled user-agreement
        // page.
        val url = if (isUrlReachable(onlineUrl)) onlineUrl else "file:///android_asset/web/user-agreement.html"
        openWebView("", url)
    }
}

/**
 * ping 一次 URL 的主机，判断是否可达
 */
fun isUrlReachable(url: String): Boolean {
    // Throws MalformedURLException if url is not absolute. Only the host is tested, so a host that
    // answers ping but serves no page still counts as reachable.
    val host = URL(url).host
    // "-c 1" sends one echo request and "-w 2" sets a 2-second deadline, well under the
    // app-not-responding limit of a UI thread. waitFor blocks the calling thread until ping exits.
    // Exit code 0 means a reply came back. Any other code yields false, and so does ping being
    // unavailable (exec throws IOException).
    return try {
        Runtime.getRuntime().exec("ping -c 1 -w 2 $host").waitFor() == 0
    } catch (e: IOException) {
        false
    }
}

@Suppress("UNUSED")
fun Context?.gotoMainActivity() {
    AppLogger.debug("GotoActivityUtil", "gotoMainActivity ")
    // Passing null still writes the "key.data" extra, but with a null value, so the main page gets
    // no review item.
    gotoMainActivity(null)
}

@Suppress("UNUSED")
internal fun Context?.gotoMainActivity(arg: AudioReviewArgItem?, funcToolsName: String = "") {
    this?.apply {
        val intent = Intent(this, LbMainActivity::class.java).apply {
            // Both extras are always written. funcToolsName defaults to an empty string.
            putExtra("key.data", arg)
            putExtra("key.hdname", funcToolsName)
        }
        startActivity(intent)
    }
}

/**
 * 在 WebView 中打开个人页面，已登录时带上用户 uid
 */
@Suppress("unused")
fun Activity?.openPersonalPage() {
    this?.apply {
        // The default URL stays in use when the user is logged out or no user info is cached.
        var url = AppUrls.getCustomerServiceDefaultUrl()
        if (UserInfoCache.getInstance().isLoggedIn()) {
            val bean = UserInfoCache.getInstance().getUserinfoBean()
            if (bean != null) {
                // The personal page URL is built from the cached uid.
                url = AppUrls.getCustomerServiceUrl(bean.uid.toInt())
            }
        }
        openWebView("", url)
    }
}
