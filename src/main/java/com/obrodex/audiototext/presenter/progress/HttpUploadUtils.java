/*
 * Uploads one fixed-size slice of a local file as the raw body of an HTTP POST and returns the
 * server's reply as text. uploadFileChunk reads the slice with a RandomAccessFile, then passes the
 * bytes to one of two private senders chosen by the URL scheme. Both senders follow the same
 * sequence: configure the connection, write and close the request body, then read the response
 * line by line before disconnecting. Errors are logged and rethrown, so callers see the original
 * exception.
 */
package com.obrodex.audiototext.presenter.progress;

import com.obrodex.audiototext.util.AppLogger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpUploadUtils {
    /**
     * The slice starts at chunk * chunksize. For example, chunk 2 with chunksize 1024 seeks to
     * byte 2048. On a 2500-byte file that read returns 452, and only datalen bytes are posted, so
     * the last slice can be shorter than chunksize.
     */
    public static String uploadFileChunk(String urlString, String filePath, int chunk, int chunksize) throws Exception {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(filePath, "r");
            byte[] tmpDatas = new byte[chunksize];
            int datalen = 0;
            raf.seek(chunk * chunksize);
            datalen = raf.read(tmpDatas);
            String response;
            if (urlString.startsWith("https://")) {
                response = postBytesHttps(urlString, tmpDatas, datalen);
            } else {
                response = postBytes(urlString, tmpDatas, datalen);
            }
            return response;
        } catch (Exception e) {
            AppLogger.i("BaseHttpUploadUtils", "uploadFile " + e.getMessage());
            throw e;
        } finally {
            // The file is closed whether the upload succeeded or threw.
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception e2) {
                    throw e2;
                }
            }
        }
    }

    // https
    private static String postBytesHttps(String urlString, byte[] data, int datalen) throws IOException {
        String result = null;
        HttpsURLConnection conn = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpsURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // The body is written and its stream closed before getInputStream is called, and that
            // call is where the response is read.
            DataOutputStream os = new DataOutputStream(conn.getOutputStream());
            os.write(data, 0, datalen);
            os.flush();
            os.close();
            StringBuilder sb = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            // readLine drops line terminators, so each line gets a newline appended and a
            // non-empty result always ends with one. The bytes are decoded with the platform
            // default charset.
            while ((line = br.readLine()) != null) {
                sb.append(line).append("\n");
            }
            result = sb.toString();
            br.close();
        } catch (IOException e) {
            AppLogger.i("", "发送POST请求出错。" + urlString);
            throw e;
        } finally {
            if (conn != null) {
                // Disconnecting in finally releases the connection on both the success path and
                // the error path.
                conn.disconnect();
            }
        }
        return result;
    }

    //http
    private static String postBytes(String urlString, byte[] data, int datalen) throws Exception {
        String result = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            DataOutputStream os = new DataOutputStream(conn.getOutputStream());
            os.write(data, 0, datalen);
            os.flush();
            os.close();
            StringBuilder sb = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line).append("\n");
            }
            result = sb.toString();
            br.close();
        } catch (Exception e) {
            AppLogger.i("BaseHttpUploadUtils", "发送POST请求出错" + urlString);
            throw e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

}
