package com.fenvavan.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.alvaza.VirtualAudio;
import com.fenvavan.entity.Audio;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.utils.DateFormatUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The device's audio and video files (MediaStore) and the media facts of a file. */
public final class AudioUtils {
    private AudioUtils() {
    }

    /**
     * Every audio file of the MediaStore whose file exists, in the helper's order. The copy that
     * storeMusicInfo makes under Music/ve of a file the store also lists in the tools' folder is the
     * same audio, so only the tools' folder row is kept.
     */
    public static ArrayList<Audio> getAllAudioSongs(Context context, FileSortHelper sort) {
        ArrayList<Audio> list = new ArrayList<>();
        String[] cols = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DATE_MODIFIED, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE};
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols, null, null, null)) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(2);
                if (path == null || !new File(path).isFile()) continue;
                long modified = c.getLong(3) * 1000L;
                Audio a = new Audio(c.getLong(0), c.getString(1), null, null, path, c.getString(1), null,
                        DateFormatUtil.formatAudioTime(c.getLong(4)), c.getLong(5), DateFormatUtil.getDateByCalendar(modified),
                        c.getLong(4), false, modified);
                list.add(a);
            }
        } catch (RuntimeException e) {
            // no media store
        }
        String tools = FileUtils.getAudioPath() + File.separator, copies = FileUtils.getStorageDirectory() + "Music/ve/";
        Set<String> inTools = new HashSet<>();
        for (Audio a : list) if (a.getUrl().startsWith(tools)) inTools.add(a.getDisplay_name());
        list.removeIf(a -> a.getUrl().startsWith(copies) && inTools.contains(a.getDisplay_name()));
        if (sort != null) Collections.sort(list, sort.getComparator());
        return list;
    }

    /** Every video file of the MediaStore whose file exists, in the helper's order. */
    public static List<Video> getAllVideoSongs(Context context, FilesSortHelper sort) {
        List<Video> list = new ArrayList<>();
        String[] cols = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
        try (Cursor c = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cols, null, null, null)) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(2);
                if (path == null || !new File(path).isFile()) continue;
                list.add(new Video(c.getLong(0), c.getString(1), path, c.getLong(3) * 1000L, c.getLong(4), c.getLong(5)));
            }
        } catch (RuntimeException e) {
            // no media store
        }
        if (sort != null) Collections.sort(list, (a, b) -> sort.getComparator().compare(a, b));
        return list;
    }

    /**
     * Adds the saved file to the MediaStore and has it scanned; true when the row was made. After
     * Android 10 the store takes no file path, so there (as StoreRepository.storeMusicInfo) the row
     * is a copy of the file under Music/ve.
     */
    public static boolean storeMusicInfo(Context context, String path, MediaScannerConnection.OnScanCompletedListener listener) {
        File f = new File(path);
        if (!f.isFile()) return false;
        boolean copy = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;
        ContentValues v = new ContentValues();
        if (copy) v.put(MediaStore.MediaColumns.RELATIVE_PATH, "Music/ve");
        else v.put(MediaStore.MediaColumns.DATA, f.getPath());
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, f.getName());
        v.put(MediaStore.MediaColumns.TITLE, FileName(f));
        v.put(MediaStore.MediaColumns.SIZE, f.length());
        v.put(MediaStore.MediaColumns.DATE_MODIFIED, f.lastModified() / 1000);
        v.put(MediaStore.Audio.Media.DURATION, getMusicItemDuration(path));
        v.put(MediaStore.Audio.Media.IS_MUSIC, true);
        ContentResolver r = context.getContentResolver();
        Uri uri;
        try {
            uri = r.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
            if (copy && uri != null) {
                try (OutputStream out = r.openOutputStream(uri)) {
                    Files.copy(f.toPath(), out);
                } catch (IOException e) {
                    r.delete(uri, null, null);
                    uri = null;
                }
            }
        } catch (RuntimeException e) {
            uri = null;
        }
        MediaScannerConnection.scanFile(context, new String[]{f.getPath()}, null, listener);
        return uri != null;
    }

    private static String FileName(File f) {
        String n = f.getName();
        int dot = n.lastIndexOf('.');
        return dot < 0 ? n : n.substring(0, dot);
    }

    /** The length in milliseconds; 0 when the file can't be read. */
    public static long getMusicItemDuration(String path) {
        return getMusicItemDuration(path, null);
    }

    public static long getMusicItemDuration(Context context, String path, MediaMetadataRetriever retriever) {
        return getMusicItemDuration(path, retriever);
    }

    /** Read by the media engine (WAVE), else by the retriever (other formats). */
    public static long getMusicItemDuration(String path, MediaMetadataRetriever retriever) {
        float s = VirtualAudio.getMediaInfo(path, null);
        if (s > 0) return Math.round(s * 1000);
        MediaMetadataRetriever r = retriever != null ? retriever : new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            if (retriever == null) releaseRetriever(r);
        }
    }

    private static void releaseRetriever(MediaMetadataRetriever r) {
        try {
            r.release();
        } catch (Exception e) {
            // already released
        }
    }
}
