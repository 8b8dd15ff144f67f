/*
 * Uploads one fixed-size block of a local file as a raw application/octet-stream POST and returns
 * the response body as text. uploadFileChunk seeks to chunk * blockSize and reads up to blockSize
 * bytes. It passes them to postHttps or postHttp depending on the URL prefix. The two senders
 * differ in connection class, timeouts (30 s versus 20 s) and the exception type they catch.
 * Failures are logged and rethrown to the caller.
 */
package com.eldaro.audiotofile.network.request.upload;

import android.util.Log;

import com.google.firebase.database.annotations.NotNull;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * 文件上传
 */
public class HttpUploader {

    /**
     * 上传文件
     * @param urlStr 上传地址
     * @param targetFileAbsPath 上传的文件路径
     * @param chunk 文件块序号
     * @param blockSize 文件块大小
     * @return 服务器返回的内容
     */
    public static String uploadFileChunk(@NotNull String urlStr,
                                         @NotNull String targetFileAbsPath, int chunk, int blockSize)
        throws Exception {
        RandomAccessFile raf = null;
        byte[] buf;
        try {
            raf = new RandomAccessFile(targetFileAbsPath, "r");
            buf = new byte[blockSize];
            // The cast to long before multiplying avoids int overflow: chunk 3000 with blockSize
            // 1048576 seeks to 3145728000, which is beyond the int range.
            raf.seek((long) chunk * blockSize);
            // size is the number of bytes actually read, so the last chunk may be shorter than
            // blockSize and only buf[0, size) is posted.
            int size = raf.read(buf);
            if(urlStr.startsWith("https://")) {
                return postHttps(urlStr, buf, size);
            } else {
                return postHttp(urlStr, buf, size);
            }
        } catch (Exception e) {
            Log.d("BaseHttpUploadUtils", "uploadFile "+e.getMessage());
            throw e;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ignored) {
                    throw ignored;
                }
            }
        }
    }

    /**
     * Writes size bytes of buf as the body with 30-second connect and read timeouts. It then reads
     * the response line by line, adding a newline after each line, so a non-empty result always
     * ends with a newline.
     */
    private static String postHttps(@NotNull String urlStr, byte[] buf, int size) throws IOException {
        HttpsURLConnection conn = null;
        String result = null;
        try {
            conn = (HttpsURLConnection) new URL(urlStr).openConnection();

            conn.setRequestMethod("POST");
            // Output must be enabled before getOutputStream, whose stream carries the POST body.
            conn.setDoOutput(true);

            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "application/octet-stream");

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.write(buf, 0, size);
            dos.flush();
            dos.close();

            StringBuilder resultBuffer = new StringBuilder();
            // getInputStream throws an IOException for HTTP error statuses of 400 and above, so
            // such responses reach the catch and are rethrown.
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));
            String responseLine = null;

            while ((responseLine = responseReader.readLine()) != null) {
                resultBuffer.append(responseLine);
                resultBuffer.append("\n");
            }
            result = resultBuffer.toString();
            responseReader.close();
        }catch (IOException e){
            Log.d("", "发送POST请求出错。" + urlStr);
            throw e;
        } finally {
            if (conn != null) {
                // disconnect in finally releases the connection whether the request succeeded or
                // threw.
                conn.disconnect();
            }
        }
        return result;
    }


    /**
     * Same flow as postHttps, but with 20-second timeouts, and it catches and rethrows any
     * Exception rather than only IOException.
     */
    private static String postHttp(@NotNull String urlStr, byte[] buf, int size) throws Exception {
        HttpURLConnection conn = null;
        String result = null;
        try {
            conn = (HttpURLConnection) new URL(urlStr).openConnection();

            conn.setRequestMethod("POST");
            conn.setDoOutput(true);

            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setRequestProperty("Content-Type", "application/octet-stream");

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.write(buf, 0, size);
            dos.flush();
            dos.close();

            StringBuilder resultBuffer = new StringBuilder();
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));
            String responseLine = null;

            while ((responseLine = responseReader.readLine()) != null) {
                resultBuffer.append(responseLine);
                resultBuffer.append("\n");
            }
            result = resultBuffer.toString();
            responseReader.close();
        } catch (Exception e){
            Log.d("BaseHttpUploadUtils", "发送POST请求出错" + urlStr);
            throw e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }
}
