package com.fenvavan.util;

import android.content.Context;
import android.os.Environment;

import com.fenvavan.solnero.libs.tools.FilesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Folders and file moves of the audio tools: the saved audio folder, the temp folder. */
public final class FileUtils {
    private FileUtils() {
    }

    /** The root of the shared storage, ending in a separator. */
    public static String getStorageDirectory() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }

    /** The folder the tools' saved audio goes to. */
    public static String getAudioPath() {
        return FilesUtils.OutputDir().getPath();
    }

    /** The folder of the tools' work files, ending in a separator. */
    public static String getTempPath() {
        File dir = new File(FilesUtils.OutputDir(), "temp");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /** The folder the recorder keeps its files in (listed by the picker), or null if none. */
    public static String getFilePath() {
        File dir = new File(getStorageDirectory(), "Recordings");
        return dir.isDirectory() ? dir.getPath() : null;
    }

    /** A new work file path: prefix_time.ext in the temp folder, never one that exists. */
    public static String getTempFileNameForSdcard(String prefix, String ext) {
        return getTempFileNameForSdcard(prefix, ext, false);
    }

    /** With onlyName the name is prefix.ext (a counter is added when it exists). */
    public static String getTempFileNameForSdcard(String prefix, String ext, boolean onlyName) {
        String base = onlyName ? prefix : prefix + "_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
        String dot = ext == null || ext.isEmpty() ? "" : (ext.startsWith(".") ? ext : "." + ext);
        File f = new File(getTempPath() + base + dot);
        for (int i = 1; f.exists(); i++) f = new File(getTempPath() + base + "(" + i + ")" + dot);
        return f.getPath();
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean checkFileExists(String path) {
        return isExists(path);
    }

    public static long getAccessTime(String path) {
        return new File(path).lastModified();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static void deleteAll(String path) {
        if (path != null) deleteAll(new File(path));
    }

    /** Deletes the file or the folder with all it holds. */
    public static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File c : children) deleteAll(c);
        file.delete();
    }

    /** Moves the file into the folder; true when it is there. */
    public static boolean moveFile(String path, String dirPath) {
        File src = new File(path), dir = new File(dirPath);
        dir.mkdirs();
        File dst = new File(dir, src.getName());
        return src.renameTo(dst) || (copy(src, dst) && src.delete());
    }

    /** Copies src to dst; true when done. */
    public static boolean copyFile(Context context, String src, String dst) {
        return copy(new File(src), new File(dst));
    }

    /** Renames the file at path to name + suffix in its folder. */
    public static boolean createFile(Context context, String path, String name, String suffix) {
        File src = new File(path);
        String ext = suffix == null ? "" : (suffix.isEmpty() || suffix.startsWith(".") ? suffix : "." + suffix);
        return src.renameTo(new File(src.getParentFile(), name + ext));
    }

    private static boolean copy(File src, File dst) {
        if (dst.getParentFile() != null) dst.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[65536];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
