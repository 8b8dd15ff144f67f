/*
 * Exposes one JavaScript-callable method to a WebView page; when the page calls it, the method
 * opens the personal page and then finishes the hosting activity.
 */
package com.obrodex.audiototext.feature.web.js

import android.app.Activity
import android.webkit.JavascriptInterface
import com.obrodex.audiototext.config.openPersonalPage

class LogoutJsInterface(private val mActivity: Activity) {
    @JavascriptInterface
    fun fdUserAccountLoginOut() {
        mActivity.openPersonalPage()
        mActivity.finish()
    }
}
