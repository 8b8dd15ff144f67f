/*
 * Turns a Uri into a local file path for the rest of the app. getPath sends file, missing or
 * unknown schemes to the Uri's own path. It sends content Uris to a MediaStore query. When that
 * query returns a non-null DATA column, that value is used. Otherwise the content is streamed into
 * the external cache directory under its display name and the copy's path is returned. A null
 * result means no path could be produced.
 */
package com.obrodex.audiototext.file.util;

import com.obrodex.audiototext.runc.file.io.FileUtils2;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @Description: URI 相关方法
 */
public class UriUtil {

    /**
     * Each read from the source stream moves at most 8192 bytes into the cache file.
     */
    private static final int BYTE_BUFFER_SIZE = 8192;

    /**
     * Returns null for a null stream, a name that resolves outside the cache directory, or a failed
     * copy. The caller owns and closes the stream.
     */
    private static File copyStreamToCache(Context context, InputStream inputStream, String displayName) {
        if (inputStream == null) return null;

        byte[] data = new byte[BYTE_BUFFER_SIZE];

        File cacheDir = context.getExternalCacheDir();
        File cacheFile = new File(cacheDir, displayName);
        // getExternalCacheDir can return null. In that case the File is built from the display
        // name alone and resolves against the working directory, so that directory becomes the
        // base for the containment check.
        File baseDir = cacheDir != null ? cacheDir : new File("").getAbsoluteFile();
        // Rejects display names that resolve outside the base. For example, with base /cache, a
        // name of "../a" resolves to /a and the copy is refused.
        if (!isInsideDir(baseDir, cacheFile)) return null;
        if (cacheFile.exists()) {
            // A same-named file from an earlier copy is removed before writing the new content.
            FileUtils2.deleteQuietly(cacheFile);
        }

        try (OutputStream outputStream = new FileOutputStream(cacheFile)) {
            int count;
            while ((count = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, count);
            }
            outputStream.flush();
        } catch (Exception e) {
            // A partly written file is removed, so a failed copy leaves nothing behind under that
            // name.
            FileUtils2.deleteQuietly(cacheFile);
            return null;
        }

        return cacheFile;
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            // The separator is appended before the prefix test. With base /cache, a target of
            // /cache2/x fails the test against "/cache/", and so does /cache itself.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // If either path cannot be canonicalised, the file is treated as outside the
            // directory.
            return false;
        }
    }

    /**
     * @param context     context
     * @param uri         文件 Uri
     * @param displayName 文件名
     * @return 拷贝后的文件路径   --  null 表示 拷贝失败
     */
    private static String copyUriToCache(Context context, Uri uri, String displayName) {
        String path = null;

        String authority = uri.getAuthority();
        // Returns null without opening any stream when the Uri has no authority or there is no
        // context.
        if (authority == null || context == null) return path;
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) return path;

        // The stream is closed here, which is the caller's side of copyStreamToCache's contract.
        // Exceptions such as a failed open are swallowed and leave the path null.
        try (InputStream inputStream = contentResolver.openInputStream(uri)) {
            File cacheFile = copyStreamToCache(context, inputStream, displayName);
            path = cacheFile == null ? null : cacheFile.getPath();
        } catch (Exception ignored) {

        }

        return path;
    }


    /**
     * 获取数据绝对路径
     *
     * @param context context
     * @param uri     uri
     * @return path
     */
    private static String getDataColumnPath(Context context, Uri uri) throws SecurityException {


        String path = null;
        if (uri == null) return null;

        String[] projection = new String[]{
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
        };
        // A null cursor leaves the path null. The context is dereferenced here, so this method
        // needs a non-null one.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // 没有DATA列时将内容拷贝到缓存目录
                int dataColumnIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // Prefer the DATA column. Providers without it, or that leave it empty (as a
                // documents provider does), get their content copied into the cache instead.
                if (dataColumnIdx > -1 && !cursor.isNull(dataColumnIdx)) {
                    path = cursor.getString(dataColumnIdx);
                } else {
                    int displayNameColumnIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                    String displayName = cursor.getString(displayNameColumnIdx);
                    path = copyUriToCache(context, uri, displayName);
                }
            }
            cursor.close();
        }
        return path;
    }

    /**
     * @param context context
     * @param uri     文件 Uri
     * @return 文件路径
     */
    public static String getPath(Context context, Uri uri) throws SecurityException {
        if (uri == null) return null;

        String scheme = uri.getScheme();
        // A Uri without a scheme, such as one parsed from a bare "/sdcard/a.mp3", is handled like
        // a file Uri.
        switch (scheme == null ? ContentResolver.SCHEME_FILE : scheme) {
            case ContentResolver.SCHEME_FILE:
            default:
                // The default branch also takes any other scheme and returns the absolute form of
                // the Uri's path component.
                return new File(uri.getPath()).getAbsolutePath();
            case ContentResolver.SCHEME_CONTENT:
                return getDataColumnPath(context, uri);
        }
    }
}
