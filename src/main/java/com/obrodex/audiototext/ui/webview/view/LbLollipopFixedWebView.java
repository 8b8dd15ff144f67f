/*
 * WebView subclass whose constructor gives the superclass a context made by
 * createConfigurationContext from a freshly constructed Configuration, instead of the caller's
 * context.
 */
package com.obrodex.audiototext.ui.webview.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LbLollipopFixedWebView extends WebView {
    public LbLollipopFixedWebView(Context context, AttributeSet attrs) {
        super(withDefaultConfiguration(context), attrs);
    }

    public static Context withDefaultConfiguration(Context context) {
        // Returns a new Context whose resources follow the given Configuration; the caller's
        // context itself is not changed.
        return context.createConfigurationContext(new Configuration());
    }

    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
    }
}
