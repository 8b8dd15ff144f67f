/*
 * Shows one web page in a WebView under the app title bar, taking the URL and an optional title
 * from a WebViewUseCase held by the transient data provider. onCreate reads that data and closes
 * at once when the URL is empty. Otherwise it inflates the layout and runs initData and then
 * initView, which configures the WebView and starts loading. The title-bar back button and the
 * hardware back key both step through the WebView history before leaving the page. When no title
 * was supplied, the title bar follows the titles reported by the page.
 */
package com.obrodex.audiototext.ui.webview.activity

import android.content.DialogInterface
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import com.obrodex.audiototext.binding.ActivityWebviewBinding
import com.obrodex.audiototext.data.usecase.WebViewUseCase
import com.obrodex.audiototext.feature.web.js.LogoutJsInterface
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.util.AppLogger
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

/**
 * 统一WebView页面
 */
class LbWebViewActivity : LbBaseActivity() {
    /**
     * Assigned in onCreate only after a non-empty URL has been found.
     */
    private lateinit var mBinding: ActivityWebviewBinding
    private val logTag = LbWebViewActivity::class.java.simpleName
    /**
     * Filled from WebViewUseCase in onCreate before configureWebView loads it.
     */
    private var url = ""
    /**
     * Title supplied by the caller; when it is non-empty it stays fixed and page titles are
     * ignored.
     */
    private var initialTitle = ""
    /**
     * Last page title that did not look like a URL, reused when the page reports a URL as its
     * title.
     */
    private var currentTitle = ""
    override fun initData() {
        AppLogger.d(logTag, "显示页面 url:$url title:$initialTitle")
    }

    override fun initView() {
        mBinding.titleBar.titleBarText.text = initialTitle

        // Steps back through the page history first and closes the screen only when there is none;
        // the click is then reported to the Sensors analytics helper.
        mBinding.titleBar.btnTitleBarBack.setOnClickListener { view ->
            if (mBinding.webView.canGoBack()) {
                mBinding.webView.goBack()
            } else {
                finish()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        configureWebView(mBinding.webView)
    }

    private fun configureWebView(
        webView: WebView
    ) {
        val webSettings: WebSettings = webView.settings

        // 安全浏览（如果可用）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Safe browsing exists only from API 26, hence the version check.
            webSettings.safeBrowsingEnabled = true
        }

        // 兼容模式：HTTPS 页面不加载 HTTP 脚本等主动内容，HTTP 图片等被动内容仍可加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // 启用 JavaScript
        webSettings.javaScriptEnabled = true
        // LOAD_NO_CACHE makes every load fetch from the network instead of the WebView cache. Page
        // scripts can then reach LogoutJsInterface through the global object named android.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        //增加JS交互
        webView.addJavascriptInterface(LogoutJsInterface(this), "android")

        // 缩放设置
        webView.settings.setSupportZoom(true)
        // A textZoom of 100 keeps page text at its designed size, while setSupportZoom above still
        // allows zooming.
        webSettings.textZoom = 100

        // 启用 DOM Storage
        webSettings.domStorageEnabled = true


        // SSL 错误时交由系统默认处理（取消加载）
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                AppLogger.d(logTag, "onPageFinished " + view.title)
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Only logs the primary error code; super then applies the WebView's default
                // handling.
                AppLogger.d(logTag, "onReceivedSslError " + error.primaryError)
                super.onReceivedSslError(view, handler, error)
            }

        }
        webView.webChromeClient = object : WebChromeClient() {
            // Progress updates are ignored.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                if (initialTitle.isEmpty() && title.isNotEmpty()) {
                    if (title.startsWith(("http"))) {
                        mBinding.titleBar.titleBarText.text = currentTitle
                    } else {
                        currentTitle = title
                        mBinding.titleBar.titleBarText.text = title
                    }
                }
            }
        }

        // 加载 URL
        webView.loadUrl(url)
        //上报神策
        JSHookAop.loadUrl(webView, url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The URL and title must be read before initView, because configureWebView loads url
        // straight away.
        if (getTransientDataProvider().hasData(WebViewUseCase::class.java)) {
            val webViewUseCase = getTransientDataProvider().getData(WebViewUseCase::class.java)
            if (webViewUseCase != null) {
                url = webViewUseCase.url
                initialTitle = webViewUseCase.title
            }
        }

        // Without a URL there is nothing to show, so the screen closes before the layout is
        // inflated.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }

        mBinding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initData()
        initView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed while the WebView has history; otherwise it falls through to
        // the default activity handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK && mBinding.webView.canGoBack()) {
            mBinding.webView.goBack()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    fun showSslErrorDialog(view: WebView?, handler: SslErrorHandler, error: SslError) {
        val builder = AlertDialog.Builder(this)
        var message: String
        when (error.primaryError) {
            SslError.SSL_DATE_INVALID -> message = "The date of the certificate is invalid"
            SslError.SSL_EXPIRED -> message = "The certificate has expired."
            SslError.SSL_IDMISMATCH -> message = "The certificate Hostname mismatch."
            SslError.SSL_NOTYETVALID -> message = "The certificate is not yet valid."
            SslError.SSL_UNTRUSTED -> message = "The certificate authority is not trusted."
            else -> message = "A generic error occurred"
        }
        message += " Do you want to continue anyway?"

        builder.setTitle("SSL Certificate Error")
        builder.setMessage(message)
        builder.setPositiveButton("OK", ProceedClickListener(handler))
        builder.setNegativeButton("Cancel", CancelClickListener(handler))
        val dialog = builder.create()
        dialog.show()
    }

    private class ProceedClickListener(private val handler: SslErrorHandler) :
        DialogInterface.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(dialog: DialogInterface, which: Int) {
            handler.proceed()
            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        }
    }

    private class CancelClickListener(private val handler: SslErrorHandler) :
        DialogInterface.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(dialog: DialogInterface, which: Int) {
            handler.cancel()
            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        }
    }
}
