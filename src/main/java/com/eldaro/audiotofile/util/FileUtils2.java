/*
 * File helpers: deleting files with or without error reporting, stripping a file name's extension,
 * turning a byte count into a two-decimal size label, and copying a file byte for byte.
 * deleteFileSafely guards its input and delegates to deleteFile, which uses java.nio deletion on
 * API 26+ and File.delete below that; the other helpers stand alone.
 */
package com.eldaro.audiotofile.util;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.DecimalFormat;

public class FileUtils2 {

    /**
     * Returns false for null or nonexistent files and swallows any exception, so callers only
     * learn whether a deletion happened.
     */
    public static boolean deleteFileSafely(File file) {
        try {
            if (file != null && file.exists()) {
                return FileUtils2.deleteFile(file);
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * Cuts at the last dot, so "a.b.mp3" becomes "a.b" and ".nomedia" becomes ""; names with no
     * dot, null and "" come back unchanged.
     */
    public static String removeExtension(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            // Remove the extension.
            int extensionIndex = fileName.lastIndexOf('.');
            if (extensionIndex > -1 && extensionIndex < fileName.length()) {
                fileName = fileName.substring(0, extensionIndex);
            }
        }
        return fileName;
    }


    public static String formatFileSize(long size) {
        //格式化时带小数的标准
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        //文件大小为 0B，单独进行判断
        if (size == 0) {
            return "0B";
        }
        //文件小于 1024B用B来显示大小
        if (size < 1024) {
            return decimalFormat.format((double) size) + "B";
        }
        //文件小于 1024KB用KB显示大小
        if (size < 1048576) {
            // The thresholds are powers of 1024: 1536 becomes 1.5, shown as "1.50KB", and 3145728
            // is shown as "3.00MB".
            return decimalFormat.format(size / 1024.0) + "KB";
        }
        //文件小于 1024MB用MB显示大小
        if (size < 1073741824) {
            return decimalFormat.format(size / 1048576.0) + "MB";
        }
        //文件不小于 1024MB用GB显示大小
        return decimalFormat.format(size / 1073741824.0) + "GB";
    }


    public static boolean deleteFile(File file) {
        // On API 26+ Files.delete reports failure by throwing, which is mapped here to false;
        // older versions use File.delete's boolean. Either way, a directory is only deleted when
        // it is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Files.delete(file.toPath());
            } catch (Exception e) {
                return false;
            }
            return true;
        } else {
            return file.delete();
        }
    }

    public static boolean deleteFileByPath(String pathTxt) {

        File f = new File(pathTxt);
        // Only regular files are deleted; a directory or a missing path returns false.
        if (f.exists() && f.isFile()) {
            return f.delete();
        }
        return false;
    }

    /**
     * destPath is the full destination file path and is overwritten. A failed copy can
     * leave a partial file.
     */
    public static boolean copyFile(String srcPath, String destPath) {

        Log.d("TAG", "copyFile----srcPath：" + srcPath + ",destDir:" + destPath);

        File srcFile = new File(srcPath);
        if (!srcFile.exists())
            return false;

        File destFile = new File(destPath);
        // Copies in 1 KB chunks; try-with-resources closes both streams even when a read or write
        // throws, and the method then returns false.
        try (FileInputStream fis = new FileInputStream(srcPath); FileOutputStream fos = new FileOutputStream(destFile)) {
            byte[] buf = new byte[1024];
            int read;
            while ((read = fis.read(buf)) != -1) {
                fos.write(buf, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


}
