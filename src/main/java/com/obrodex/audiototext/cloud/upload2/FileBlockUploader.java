/*
 * Two blocking static helpers: one reads a file in fixed-size chunks and the other posts a chunk
 * to an upload URL. readFileChunk returns the bytes found at a given offset. uploadBlock sends a
 * byte array as a raw application/octet-stream POST and reports the response text through
 * UploadCallback on the calling thread.
 */
package com.obrodex.audiototext.cloud.upload2;

import com.obrodex.audiototext.util.AppLogger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件块的读取与上传
 */
public class FileBlockUploader {

    public interface UploadCallback {
        void onSuccess(String response);
        void onFailure(String reason);
    }

    /**
     * 读取文件块数据
     * @param offset 起始位置
     * @param file 文件
     * @param chunkSize 块大小
     * @return 块数据
     */
    public static byte[] readFileChunk(long offset,File file, int chunkSize) {
        // The full chunkSize buffer is allocated up front. A negative chunkSize throws
        // NegativeArraySizeException, which is not caught here because it is not an IOException.
        byte[] buffer = new byte[chunkSize];
        byte[] smallerBuffer = null;
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r")) {
            randomAccessFile.seek(offset);
            int bytesRead = randomAccessFile.read(buffer);
            // Example with chunkSize 1024 and a 2500-byte file: offset 0 returns the full
            // 1024-byte buffer. Offset 2048 reads 452 bytes and returns a 452-byte copy. Offset
            // 2500 or beyond returns an empty array, because seeking past the end is allowed and
            // read then yields -1.
            if (bytesRead == -1) {
                // 到达文件末尾
                return new byte[0];
            } else if (bytesRead == buffer.length) {
                // 读取到了整个块的数据
                return buffer;
            } else {
                // 读取到的数据少于一个块，创建较小的数组保存实际读取到的数据
                smallerBuffer = new byte[bytesRead];
                System.arraycopy(buffer, 0, smallerBuffer, 0, bytesRead);
            }
            return smallerBuffer;
        } catch (IOException e) {
            AppLogger.d("FileUploadUtil",""+e.getMessage());
        }
        // An IOException returns null, so it is not mistaken for end of file.
        return null;
    }

    /**
     * 上传文件块
     * @param urlStr 上传地址
     * @param data 需要上传的数据
     * @param callback 上传回调
     */
    public static void uploadBlock(final String urlStr,
                                   final byte[] data,
                                   UploadCallback callback) {
        String result = "";
        HttpURLConnection connection = null;
        // Runs synchronously and can block the calling thread for up to the two 20-second
        // timeouts; the callback fires before this method returns.
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(1000 * 20);
            connection.setReadTimeout(1000 * 20);

            connection.setRequestProperty("Content-Type", "application/octet-stream");

            try (DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream())) {
                dataOutputStream.write(data);
                dataOutputStream.flush();

                StringBuilder buf = new StringBuilder();
                InputStreamReader inputStreamReader;
                // Statuses below 400 read the input stream and all others read the error stream.
                // Only a body read from the input stream goes to onSuccess.
                if (connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
                    inputStreamReader = new InputStreamReader(connection.getInputStream());
                } else {
                    // getErrorStream can return null when the server sent no error body. The
                    // InputStreamReader constructor then throws NullPointerException, which the
                    // outer catch turns into onFailure.
                    inputStreamReader = new InputStreamReader(connection.getErrorStream());
                }

                BufferedReader reader = new BufferedReader(inputStreamReader);
                String line;
                while ((line = reader.readLine()) != null) {
                    buf.append(line);
                    // Every line, the last included, is followed by a newline, so a non-empty
                    // result always ends with one.
                    buf.append("\n");
                }
                result = buf.toString();
                reader.close();
            }
            if(callback != null){
                if (connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure("文件块上传失败");
                }
            }
        } catch (Exception e) {
            // Malformed URLs, timeouts and stream failures all land here and give the same failure
            // text as an HTTP error status; result then stays empty for the final log.
            AppLogger.e("FileUploadUtil","发送POST请求出错 "+e.getMessage());
            if(callback != null){
                callback.onFailure("文件块上传失败");
            }
        } finally {
            if (connection != null) {
                // Runs on every path, after the callback has already been invoked.
                connection.disconnect();
            }
        }
        AppLogger.d("FileUploadUtil","uploadFileBlock "+result);
    }

}
