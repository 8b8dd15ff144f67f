/*
 * Sends an image file to the quick OCR service in one blocking HTTP POST and returns the response
 * body as text. postQuickOcr first collects the request fields: a server-time timestamp, the
 * stored device id, the OCR type, and the language and user token when present. It signs those
 * fields with an MD5 of the sign source and sends the same fields plus the signature as request
 * headers, while the body carries only the raw file bytes. An empty file or any exception yields
 * an empty string, so callers must read "" as failure; the call blocks the calling thread.
 */
package com.obrodex.audiototext.ocr;

import android.text.TextUtils;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.runc.file.io.FileUtils2;
import com.obrodex.audiototext.network.SignUtils;
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils;
import com.obrodex.audiototext.network.config.AppUrls;
import com.obrodex.audiototext.network.config.PublicBeanManager;
import com.obrodex.audiototext.network.beans.ocr.QuickOcrParam;
import com.obrodex.audiototext.util.AppLogger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 快速OCR识别
 */
public class QuickOcrHttpUtil {

    /**
     * 快速识别
     */
    public static String postQuickOcr(QuickOcrParam param) {
        File file = new File(param.path);
        String deviceId = AppPreferences.getInstance().getRandomUuid();
        // Holds the response body and stays "" whenever the request is skipped or fails before the
        // body is read.
        String returnUrl = "";
        //时间戳
        String timestamp = "" + PublicBeanManager.getInstance().getServerSeconds();
        //识别类别
        String ocrType = param.ocrtype.getValue();
        //识别语言
        String langType = param.langtype.getValue();
        //文件名
        String fileName = file.getName();
        //用户token
        String usertoken = "";
        // Without cached user info the token stays empty and is later left out of both the
        // signature and the headers.
        if (UserInfoCache.getInstance().getUserInfo() != null) {
            usertoken = UserInfoCache.getInstance().getUserInfo().getUsertoken();
        }

        //组装请求参数
        Map<String, Object> paramMap = new LinkedHashMap<>();
        // These entries are exactly what datasign covers, and the headers below repeat them;
        // deviceid, filename and langtype are signed raw but sent URL-encoded.
        paramMap.put("timestamp", timestamp);
        paramMap.put("deviceid", deviceId);
        paramMap.put("productinfo", "YOUR_PRODUCT_INFO");
        paramMap.put("filename", fileName);
        paramMap.put("ocrtype", ocrType);
        // Signed as the integer 1 but sent as the header string "1".
        paramMap.put("isparagraph", 1);
        // Language and token are added only when non-empty, so the signed set and the header set
        // change together.
        if (!TextUtils.isEmpty(langType)) {
            paramMap.put("langtype", langType);
        }
        //用户token
        if (!TextUtils.isEmpty(usertoken)) {
            paramMap.put("usertoken", usertoken);
        }

        // The signature is computed before datasign is put in the map, so it never covers itself.
        String md5Json = SignUtils.buildDefaultSignSource(paramMap);
        String dataSign = Md5Utils.md5(md5Json);
        paramMap.put("datasign", dataSign);

        String url = AppUrls.getQuickOcrUrl();

        // The whole file is read into memory only after signing; its bytes are not part of the
        // signature.
        byte[] bytes = FileUtils2.readBytes(param.path);

        // An empty read returns "" without opening a connection, which the caller reports the same
        // way as a network failure.
        if (bytes.length == 0) {
            AppLogger.d("QuickOcrHttpUtil", "返回结果：");
            return "";
        }

        HttpURLConnection conn = null;

        try {
            URL uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            //连接超时
            conn.setConnectTimeout(30 * 1000);
            //读取超时
            conn.setReadTimeout(30 * 1000);
            //请求方式
            conn.setRequestMethod("POST");
            //设置是否向HttpURLConnection输出,
            conn.setDoOutput(true);
            //设置是否从HttpURLConnection读入,默认情况下是true;
            conn.setDoInput(true);
            //不使用缓存
            conn.setUseCaches(false);

            //添加头
            conn.setRequestProperty("Content-Type", "multipart/form-data");
            // The body is exactly the raw bytes, so the length is the byte count, e.g. 24576 for a
            // 24 KB image.
            conn.setRequestProperty("Content-Length", String.valueOf(bytes.length));

            // UTF-8 percent-encoding keeps non-ASCII characters in the device id out of the header
            // as raw text.
            conn.setRequestProperty("deviceid", URLEncoder.encode(deviceId, "UTF-8"));
            conn.setRequestProperty("timestamp", timestamp);
            conn.setRequestProperty("productinfo", "YOUR_PRODUCT_INFO");
            conn.setRequestProperty("filename", URLEncoder.encode(fileName, "UTF-8"));
            if (!TextUtils.isEmpty(langType)) {
                conn.setRequestProperty("langtype", URLEncoder.encode(langType, "UTF-8"));
            }
            conn.setRequestProperty("ocrtype", ocrType);
            conn.setRequestProperty("isparagraph", "1");
            //用户token
            if (!TextUtils.isEmpty(usertoken)) {
                conn.setRequestProperty("usertoken", usertoken);
            }
            conn.setRequestProperty("datasign", dataSign);

            // Opening the output stream starts the request, so every header must already be set at
            // this point.
            OutputStream outputStream = conn.getOutputStream();
            // The try-with-resources block closes the body stream before the response is read.
            try (DataOutputStream dos = new DataOutputStream(outputStream)) {
                dos.write(bytes);
                dos.flush();
            }

            StringBuilder responseData = new StringBuilder();
            // HttpURLConnection throws here for an error status, which drops into the catch block
            // and leaves the result "".
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // A newline is appended after each line, so even a one-line JSON reply ends
                    // with "\n".
                    responseData.append(line).append("\n");
                }
                returnUrl = responseData.toString();
            }
            AppLogger.d("QuickOcrHttpUtil", "返回结果：" + returnUrl);
        } catch (Exception e) {
            // Every exception is only logged, so callers never see the cause, only an empty
            // string.
            AppLogger.d("QuickOcrHttpUtil", "发送POST请求出错:" + e.getMessage());
        } finally {
            if (conn != null) conn.disconnect();
        }
        return returnUrl;
    }
}
