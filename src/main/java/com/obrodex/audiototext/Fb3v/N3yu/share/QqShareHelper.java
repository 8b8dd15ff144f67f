package com.obrodex.audiototext.Fb3v.N3yu.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.obrodex.audiototext.util.AppLogger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Shares a web page link to QQ through the Tencent SDK and acts as its own callback listener,
 * which only logs cancel, complete, error and warning. shareWebpage creates the Tencent instance
 * on first use with the application context and fills a Bundle with the request type, title,
 * summary, target URL, app name and an extra flag. It then posts doShare to the main looper, where
 * the request is sent only if the instance exists.
 */
public class QqShareHelper implements IUiListener {
    private Tencent tencent = null;

    private void doShare(Activity activity, Bundle param) {
        if (tencent != null) {
            tencent.shareToQQ(activity, param, this);
        }
    }

    private final String TAG = "QQShareModel";

    @Override
    public void onCancel() {
        AppLogger.info(TAG, "onCancel ");
    }

    @Override
    public void onComplete(Object arg0) {
        AppLogger.info(TAG, "onComplete ");
    }

    @Override
    public void onError(UiError arg0) {
        AppLogger.info(TAG,"onError ");
    }

    @Override
    public void onWarning(int i) {
        AppLogger.warn(TAG, "onWarning " + i);
    }

    /**
     * 分享网页链接到 QQ，在主线程发起
     */
    public void shareWebpage(Activity activity, String webpageUrl, String title, String desc) {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        }
        final Bundle param = new Bundle();
        param.putInt("req_type", 1);
        param.putString("title", title);
        param.putString("summary", desc);
        param.putString("targetUrl", webpageUrl);
        param.putString("appName", "录音识别王");
        param.putString("cflag", "其它附加功能");

        // Posting to the main looper lets shareWebpage be called from any thread; the SDK call
        // runs later, after this method has returned.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            doShare(activity, param);
        });
    }
}
