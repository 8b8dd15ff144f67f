package com.fenvavan.solnero.libs.tools;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/** File names and places of the audio tools' work and cache files. */
public final class FilesUtils {
    private static final AtomicInteger SEQ = new AtomicInteger();

    private FilesUtils() {
    }

    /**
     * A new file name with the extension: the function code (when not -1) and, when readable, a
     * date-time stamp, else a millisecond stamp; a counter keeps names made in one instant apart.
     */
    public static String DefaultFileName(String extension, int code, boolean readable) {
        String stamp = readable
                ? new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date())
                : String.valueOf(System.currentTimeMillis());
        return (code == -1 ? "" : code + "_") + stamp + "_" + SEQ.incrementAndGet() + extension;
    }

    /** A file of that name in the app's cache folder (the folder is made when missing). */
    public static File CreateCacheFile(Context context, String name) {
        File dir = new File(context.getCacheDir(), "audio");
        dir.mkdirs();
        return new File(dir, name);
    }

    /** The extension of a path without the dot, lower case; "" when it has none. */
    public static String FileFormat(String path) {
        if (path == null) return "";
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** The file path a file:// or content:// (MediaStore DATA column) uri stands for; null if none. */
    public static String getFileUrl(Context context, android.net.Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (android.database.Cursor c = context.getContentResolver().query(uri,
                new String[]{android.provider.MediaStore.MediaColumns.DATA}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean DeleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
