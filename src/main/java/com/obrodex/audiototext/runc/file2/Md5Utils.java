/*
 * Computes lowercase hex MD5 digests. md5OfStream reads its stream to the end in 1 KB chunks,
 * closes it and returns an empty string on any failure. md5OfFile returns null only when the file
 * cannot be opened; a read failure inside md5OfStream still yields an empty string.
 */
package com.obrodex.audiototext.runc.file2;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Utils {
    public static String md5OfStream(InputStream inputStream) {
        try {
            /* 获得完整文件的哈希 */
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int numRead = 0;
            while ((numRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                messageDigest.update(buffer, 0, numRead);
            }
            inputStream.close();

            byte[] md5Byte = messageDigest.digest();
            StringBuilder md5StringBuilder = new StringBuilder();
            for (int i = 0; i < md5Byte.length; ++i) {
                // Bytes are signed, so the mask maps them to 0..255. Values below 16 get a leading
                // zero so each byte gives two digits, for example 0x0a gives 0a, not a. A
                // successful result is therefore 32 characters long.
                int value = md5Byte[i] & 0xFF;
                if (value < 16) {
                    md5StringBuilder.append("0");
                }
                md5StringBuilder.append(Integer.toHexString(value));
            }
            return md5StringBuilder.toString();
        } catch (Exception e) {
            return "";
        }

    }

    public static String md5OfFile(String filePath) {
        try (FileInputStream fileInputStream = new FileInputStream(filePath)) {
            return md5OfStream(fileInputStream);
        } catch (Exception e) {
            return null;
        }
    }
}
