/*
 * Scans given files and folders recursively for audio files whose lower-cased name has a valid
 * extension and contains the keyword, and builds an Audio for each one. Each visited path and each
 * new hit count go to the optional listener as the scan runs. The volatile cancel flag lets
 * another thread stop the scan. loadMusicItems clears the shared found list first and returns a
 * copy of it.
 */
package com.fenvavan.model;

import android.content.Context;

import com.fenvavan.entity.Audio;
import com.fenvavan.entity.MusicItem;
import com.fenvavan.solnero.utils.DateFormatUtil;
import com.fenvavan.util.AudioUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Finds the audio files in given files and folders (to a depth), whose names hold a keyword. */
public class MusicItems {
    private final Context context;
    private final List<Audio> found = new ArrayList<>();
    private OnShowScanFileInterface scanListener;
    /**
     * Volatile so a cancel set from another thread is seen; loadMusicItems does not reset it, so a
     * cancelled instance finds nothing until setIsCancel(false).
     */
    private volatile boolean cancel;

    public MusicItems(Context context) {
        this.context = context;
    }

    public void setOnShowScanFileInterface(OnShowScanFileInterface listener) {
        this.scanListener = listener;
    }

    /** A cancelled scan stops at the next file. */
    public void setIsCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void clear() {
        found.clear();
    }

    /** The audio files of the paths, folders looked into to `depth` levels; keyword "" takes all. */
    public ArrayList<Audio> loadMusicItems(int depth, ArrayList<String> paths, String keyword) {
        found.clear();
        for (String p : paths) {
            if (cancel) break;
            // The keyword is lower-cased once here, and scan compares it against lower-cased
            // names.
            if (p != null) scan(new File(p), depth, keyword == null ? "" : keyword.toLowerCase(Locale.ROOT));
        }
        return new ArrayList<>(found);
    }

    private void scan(File f, int depth, String keyword) {
        if (cancel) return;
        // Folders are reported too, not only audio hits.
        if (scanListener != null) scanListener.scanFilePath(f.getPath());
        if (f.isDirectory()) {
            // With depth 1 a folder's children are scanned at depth 0: files among them can match,
            // but subfolders are only reported. listFiles may return null, which skips the folder.
            File[] children = depth > 0 ? f.listFiles() : null;
            if (children != null) for (File c : children) scan(c, depth - 1, keyword);
            return;
        }
        if (!f.isFile() || !MusicItem.checkValidExtMusicFile(f.getName())
                || !f.getName().toLowerCase(Locale.ROOT).contains(keyword)) return;
        long duration = AudioUtils.getMusicItemDuration(f.getPath());
        // The id is the hit's index, so the first file found gets 0; the file name serves as both
        // title and display name.
        Audio a = new Audio(found.size(), f.getName(), null, null, f.getPath(), f.getName(), null,
                DateFormatUtil.formatAudioTime(duration), f.length(), DateFormatUtil.getDateByCalendar(f.lastModified()),
                duration, false, f.lastModified());
        found.add(a);
        if (scanListener != null) scanListener.scanNewFileNum(found.size());
    }
}
