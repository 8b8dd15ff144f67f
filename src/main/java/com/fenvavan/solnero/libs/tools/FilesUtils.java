package com.fenvavan.solnero.libs.tools;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import androidx.lifecycle.ViewModelProvider;

import com.fenvavan.api.SdkEntry;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.data.DataResult;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.data.result.EditorResult;
import com.fenvavan.solnero.vm.ApplicationViewModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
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

    /** The extension of a path with its dot (".mp3"), lower case; "" when it has none. */
    public static String FileFormat(String path) {
        if (path == null) return "";
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot).toLowerCase(Locale.ROOT);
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

    /** DefaultFileName(extension, code, true). */
    public static String DefaultFileName(String extension, int code) {
        return DefaultFileName(extension, code, true);
    }

    /** The results folder: the one SdkEntry was given, else the app's "audio" files folder. */
    public static File OutputDir() {
        return outputDir(null);
    }

    private static File outputDir(String type) {
        File base = SdkEntry.getOutputDir();
        if (base == null) {
            File f = SDKApplication.mContext.getExternalFilesDir("audio");
            base = f != null ? f : new File(SDKApplication.mContext.getFilesDir(), "audio");
        }
        File dir = type == null ? base : new File(base, type);
        dir.mkdirs();
        return dir;
    }

    /** A file of that name in the results folder. */
    public static File CreateOutputFile(String name) {
        return new File(outputDir(null), name);
    }

    /** A file of that name in the results folder's sub-folder for the type (e.g. DCIM). */
    public static File CreateOutputFile(String type, String name) {
        return new File(outputDir(type == null ? null : new File(type).getName()), name);
    }

    /** Deletes the tools' cache files. */
    public static void ClearCache(Context context) {
        File[] files = new File(context.getCacheDir(), "audio").listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    /** The file name of the path without its extension. */
    public static String FileName(String path) {
        return FileName(path, false);
    }

    /** The file name of the path, with its extension when withExtension. */
    public static String FileName(String path, boolean withExtension) {
        if (path == null) return "";
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return withExtension || dot < 0 ? name : name.substring(0, dot);
    }

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    /** Moves the file (copy and delete when renaming fails); true when the target holds it. */
    public static boolean MoveFile(String from, String to) {
        File src = new File(from), dst = new File(to);
        if (dst.getParentFile() != null) dst.getParentFile().mkdirs();
        if (src.renameTo(dst)) return true;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[65536];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        } catch (IOException e) {
            return false;
        }
        src.delete();
        return true;
    }

    /** The display name of a content or file uri. */
    public static String getFileName(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return new File(uri.getPath()).getName();
        try (android.database.Cursor c = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) return c.getString(0);
        } catch (RuntimeException e) {
            // not a provider uri
        }
        return uri.getLastPathSegment();
    }

    /** The uri of a file path. */
    public static Uri getFileUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }

    /** Hands a tool's result to the host (the EditorResultListener) and closes the screen. */
    public static void ReturnLink(Activity activity, String path, int code, ResultStatus status) {
        ReturnLink(activity, path == null ? new ArrayList<>() : Collections.singletonList(path), code, status);
    }

    public static void ReturnLink(Activity activity, List<String> paths, int code, ResultStatus status) {
        ApplicationViewModel vm = new ViewModelProvider((SDKApplication) activity.getApplication()).get(ApplicationViewModel.class);
        DataResult<EditorResult> result = new DataResult<>(new EditorResult(new ArrayList<>(paths), code), status);
        vm.audioEditorResult.postValue(result);
        EditorResult.EditorResultListener listener = vm.getEditorResultListener();
        if (listener != null) listener.onResult(result);
        activity.finish();
    }
}
