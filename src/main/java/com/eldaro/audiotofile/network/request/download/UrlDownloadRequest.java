/*
 * Downloads one URL to a local file and reports success as a boolean instead of throwing. The
 * constructor wraps the URL and path in a DownloadParams, and download() reads both from it,
 * streaming the response body to the path in 1 KB reads.
 */
package com.eldaro.audiotofile.network.request.download;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

public class UrlDownloadRequest {

    private String url = "";
    private String targetPath = "";
    private DownloadParams params;

    public UrlDownloadRequest(String url, String targetPath) {
        this.url = url;
        this.targetPath = targetPath;
        this.params = new DownloadParams(url, targetPath);
    }

    /**
     * 下载文件
     * @return 下载成功返回 true，出现异常返回 false
     */
    public boolean download() {
        boolean result = true;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        Log.d("UrlDownloadRequest", "doHttpConnection ");
        try {
            URL downloadUrl = new URL(params.getUrl());
            URLConnection conn = downloadUrl.openConnection();//打开网络连接
            conn.connect();//打开连接
            // fileSize feeds only the progress log; it is -1 when the server sends no content
            // length.
            long fileSize = conn.getContentLength();//获取文件的大小
            bis = new BufferedInputStream(downloadUrl.openStream());
            fos = new FileOutputStream(params.getTargetPath());
            long totalReadSize = 0;

            byte[] data = new byte[1024];
            int readStatus = 0;
            while (true) {
                readStatus = bis.read(data);
                if (readStatus == -1) {
                    break;
                }
                totalReadSize += readStatus;
                fos.write(data, 0, readStatus);
                // Progress example: after 51200 bytes of a 204800-byte file, (51200 / 204800f) *
                // 100 = 25.
                Log.d("UrlDownloadRequest", "下载文件进度----------->" + (int) ((totalReadSize / (float)fileSize) * 100));
           }

           fos.flush();
           // The finally block closes both streams again through closeQuietly, which swallows any
           // error from that second close.
           bis.close();
           fos.close();
       } catch (Exception e) {
           Log.d("UrlDownloadRequest", "下载抛出异常doHttpConnection ----------->" + e.getMessage());
           e.printStackTrace();
           // Any failure, such as a malformed URL, an unwritable path or a network error, yields
           // false, and a partly written file may remain at the target path.
           result = false;
       } finally {
           closeQuietly(bis);
           closeQuietly(fos);
       }
       return result;
    }

    /**
     * Closes a stream only if it is non-null and ignores any close exception, so cleanup cannot
     * replace the result already chosen.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    public DownloadParams getParams() {
        return params;
    }
}
