/*
 * Reads and writes whole text files by path: readTextFile joins every line with a trailing
 * newline, and writeTextFile replaces a file's contents in UTF-8. Neither method throws: reads
 * return whatever was gathered so far, and writes report success as a boolean.
 */
package com.eldaro.audiotofile.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public class FileTextIo {

    /**
     * Decodes with the platform default charset, unlike writeTextFile, which uses UTF-8. Each line
     * gets a "\n", so "a\r\nb" comes back as "a\nb\n", and a missing file yields "".
     */
    public static String readTextFile(String fileName) {
        // A null or empty path returns "" without touching the file system.
        if (TextUtils.isEmpty(fileName))
            return "";
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream(fileName));
            reader = new BufferedReader(inputStreamReader);
            String tempString;
            while ((tempString = reader.readLine()) != null) {
                builder.append(tempString).append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null)
                    reader.close();
                if (inputStreamReader != null)
                    inputStreamReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return builder.toString();
    }

    public static boolean writeTextFile(String content, String fileName) {
        OutputStreamWriter osw = null;
        FileOutputStream fos = null;
        BufferedWriter bw = null;
        try {
            // FileOutputStream truncates an existing file, so the old contents are gone even if
            // the write later fails.
            fos = new FileOutputStream(fileName);
            osw = new OutputStreamWriter(fos, StandardCharsets.UTF_8);
            bw = new BufferedWriter(osw);
            bw.write(content);
            bw.flush();
            osw.flush();
            fos.flush();
        } catch (Exception e) {
            Log.e("TAG", "saveText--------------error--->" + e);
            return false;
        } finally {

            try {
                if (fos != null) {
                    fos.close();
                }
                if (osw != null) {
                    osw.close();
                }
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

}
