/*
 * Sends web page links and local files to WeChat through its open SDK, with WeChatScene choosing
 * friend chat or moments. Both static share methods first check that WeChat is installed, and if
 * it is not they show a toast and return. Otherwise they wrap the content in a media message with
 * the app logo as a PNG thumbnail and send it under a time-based transaction id. The IWXAPI lives
 * in one static field shared by all instances and by the static methods; ensureRegistered and
 * register fill it and hand it to the instance's OnApiReadyListener.
 */
package com.obrodex.audiototext.Fb3v.N3yu.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obrodex.audiototext.Fb3v.N3yu.scene.WeChatScene;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.weight.toast.CustomToast;
import com.obrodex.audiototext.wxapi.WXApiManager;
import com.lordatia.audiototext.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享
 */
public class WeChatShareHelper {

    /**
     * Set when the class loads and replaced by register. It must be non-null before a share method
     * runs, because checkWeChatInstalled calls it directly.
     */
    private static IWXAPI wxApi = WXApiManager.getInstance().getApi();
    private final static int ICON_RES_ID = R.drawable.ic_logo_st;

    private final OnApiReadyListener apiReadyListener;

    public interface OnApiReadyListener {
        void onApiReady(IWXAPI wxApi);
    }

    public WeChatShareHelper(OnApiReadyListener apiReadyListener) {
        this.apiReadyListener = apiReadyListener;
    }

    public static void shareWebpage(Context context, String webpageUrl,
                                    String title, String desc,
                                    WeChatScene scene) {
        if (!checkWeChatInstalled(context)) {
            return;
        }

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = desc;
        // The logo is decoded on each share and recycled after compression, so no bitmap is kept
        // between calls.
        msg.thumbData = bitmapToThumb(BitmapFactory.decodeResource(context.getResources(), getIconResId()), true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransaction(null);
        req.message = msg;
        // Friend chat sends 0 and moments sends 1.
        req.scene = scene.getValue();
        wxApi.sendReq(req);
    }

    private static boolean checkWeChatInstalled(Context context) {
        if (!wxApi.isWXAppInstalled()) {
            CustomToast.showShortRes(context, R.string.we_chat_not_install);
            return false;
        }
        return true;
    }

    public static void shareLocalFile(Context context, String filePath,
                                      String title, String desc,
                                      String typeStr,
                                      WeChatScene scene) {
        if (!checkWeChatInstalled(context)) {
            return;
        }
        AppLogger.error("WeChatShareModel","微信分享本地文件");
        WXFileObject fileObject = new WXFileObject();
        fileObject.filePath = filePath;
        WXMediaMessage msg = new WXMediaMessage(fileObject);
        msg.title = title;
        msg.description = desc;
        msg.thumbData = bitmapToThumb(BitmapFactory.decodeResource(context.getResources(), getIconResId()), true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransaction(typeStr);
        req.message = msg;
        req.scene = scene.getValue();
        wxApi.sendReq(req);
    }

    private static int getIconResId() {
        return ICON_RES_ID;
    }

    /**
     * Compresses to PNG, which ignores the quality value of 100. The bitmap is recycled only when
     * needRecycle is set, and after that the caller must not use it.
     */
    public static byte[] bitmapToThumb(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, so the empty catch loses nothing.
        try {
            output.close();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Prefixes the millisecond time with the type when one is given: type file at 123 ms gives
     * file123, and a null type gives 123.
     */
    private static String generateTransaction(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return type + System.currentTimeMillis();
        }
    }

    /**
     * 确保已就绪：若 api 为 null 则注册，并通过回调返回。
     */
    public void ensureRegistered(Context context) {
        IWXAPI api = wxApi;
        if (api == null) {
            String appId = "YOUR_WECHAT_APP_ID";
            register(context, appId);
        } else {
            apiReadyListener.onApiReady(api);
        }
    }

    /**
     * 动态注册微信 AppId，注册完成后将 api 写入 wxApi 并回调 onApiReady。
     */
    public void register(Context context, String appId) {
        // A null context returns early, so the listener is not called and wxApi keeps its old
        // value.
        if (context == null) {
            return;
        }

        IWXAPI api = WXApiManager.getInstance().register(context, appId);
        // Writes the static field, so every instance and both share methods use the newly
        // registered api.
        wxApi = api;

        if (apiReadyListener != null) {
            apiReadyListener.onApiReady(api);
        }
    }


}
