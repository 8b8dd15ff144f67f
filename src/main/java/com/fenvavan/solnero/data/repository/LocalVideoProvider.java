/*
 * Searches the folder trees under the given roots for video files whose names contain a keyword.
 * searchVideo canonicalizes each root, drops filtered paths and other volumes beside the storage
 * root, and hands each remaining root to scanFile. scanFile recurses through folders and
 * classifies regular files by the MIME type of their extension. The field lastScanPath is shared
 * by the whole recursion, and mCancel is checked between steps so a scan can stop early. An
 * optional ScanFileInterface receives each visible file path and, at the end, the number of
 * matches.
 */
package com.fenvavan.solnero.data.repository;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.fenvavan.entity.Video;
import com.fenvavan.util.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalVideoProvider {

    public static final String TAG = "LocalVideoProvider";
    private static final String VIDEO_MINE = "video";
    public static final int CUSTOM_SCAN = 0x3;
    private static final int DEFAULT_SCAN = 0x1;
    private static final int FAST_SCAN = 0x2;
    private static final String[] DEFAULT_DIRECTORY = {
            "/ttpod/",
            "/qqmusic/",
            "/Baidu_music/",
            "/DUOMI/",
            "/kgmusic/"
    };
    private final File ROOT_SD_DIR;
    private ContentResolver mContentResolver;
    private boolean mCancel;
    private ScanFileInterface mScanFileInterface;
    private String lastScanPath;

    public LocalVideoProvider() {
        ROOT_SD_DIR = new File(StorageUtils.getStorageDirectory());
    }

    /**
     * Despite the parameter name, this matches substrings of a full path: it returns true when the
     * path contains the storage root followed by "data/", or contains "/sys/", so such trees are
     * never entered.
     */
    private boolean isFilterDirectoryOrFile(String mimeType) {
        return mimeType.contains(StorageUtils.getStorageDirectory() + "data/") || mimeType
                .contains("/sys/");
    }

    /**
     * A null path, as left by a failed canonicalization in scanFile, counts as empty and yields
     * false.
     */
    private boolean isMusicAvaliable(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }

    // 扫描文件
    private void scanFile(List<Video> musicList, File originFile, String path) {
        if (!originFile.exists() || mCancel)
            return;
        // Folders enter this branch whether hidden or not. Hidden regular files also land here but
        // match neither inner check, so they are ignored.
        if (!originFile.isFile() || originFile.isHidden()) {
            if (originFile.isDirectory()) {
                File[] files = originFile.listFiles();
                if (files == null)
                    return;
                for (File file : files) {
                    if (mCancel)
                        return;
                    if (isFilterDirectoryOrFile(file.getAbsolutePath().toLowerCase()))
                        continue;
                    // Skips other entries that share the storage root's parent. With a root of
                    // /storage/emulated/0, a child /storage/emulated/1 is skipped, while
                    // /storage/emulated/0 itself is scanned.
                    if (ROOT_SD_DIR.getParentFile().equals(file.getParentFile())) {
                        // 是SDCard根目录的路径
                        if (!ROOT_SD_DIR.equals(file))
                            // 不是SDCard根目录
                            continue;
                    }
                    File parentFile;
                    try {
                        // The canonical path resolves symbolic links, so the checks below compare
                        // real locations. A child that resolves to the folder being listed is
                        // skipped rather than entered again.
                        parentFile = new File(file.getCanonicalPath());
                    } catch (IOException e) {
                        Log.w(TAG, "扫描路径异常：" + e.getMessage());
                        continue;
                    }
                    // lastScanPath keeps only the last canonical path entered, so only
                    // back-to-back repeats are skipped; each searchVideo call starts it afresh.
                    if (parentFile.getAbsolutePath().equals(lastScanPath))
                        continue;
                    lastScanPath = parentFile.getAbsolutePath();
                    if (originFile.equals(parentFile))
                        continue;
                    scanFile(musicList, parentFile, path);
                }
            }
        } else {
            // 用文件扩展名获得媒体MIME类型
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(originFile).toString());
            // The type comes only from the file-name extension; clip.mp4 maps to a video/ type. An
            // unknown extension gives null and the file is dropped below.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            String path1 = null;
            try {
                // If canonicalization fails, path1 stays null. The callback below then receives
                // null, and isMusicAvaliable rejects the file.
                path1 = originFile.getCanonicalPath().toLowerCase(Locale.getDefault());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // This fires for each visible regular file before the video and keyword filters, so it
            // reports scan progress, not matches.
            if (mScanFileInterface != null) {
                mScanFileInterface.scanFilePath(path1);
            }

            if (mimeType == null)
                return;
            if (!mimeType.contains(VIDEO_MINE))
                return;

            // The keyword test is a case-insensitive substring match on the file name only. An
            // empty keyword accepts every video file; the keyword must not be null.
            if (isMusicAvaliable(path1) && !originFile.getName().isEmpty()
                    && originFile.getName().toLowerCase().contains(path.toLowerCase())) {
                Video music = new Video(0, originFile.getName(),
                        originFile.getPath(), originFile.lastModified(), 0L,
                        originFile.length());
                music.setName(originFile.getName());
                music.setPath(originFile.getPath());
                music.setIsDirectory(false);
                music.setDate(originFile.lastModified());
                musicList.add(music);
            }
        }
    }


    /**
     * 在给定路径中扫描文件名包含关键字的视频
     *
     * @return 扫描到的视频列表
     */
    public List<Video> searchVideo(List<String> pathList, String path) {
        List<Video> mVideoList = new ArrayList<>();
        lastScanPath = null;
        for (int i = 0; i < pathList.size(); i++) {
            if (mCancel)
                break;
            File file = null;
            try {
                // Roots are resolved first, so a root given through a link or with ".." is
                // filtered by its real location. A root that fails to resolve is skipped.
                file = new File(pathList.get(i)).getCanonicalFile();
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            if (isFilterDirectoryOrFile(file.getAbsolutePath()))
                continue;
            // lastScanPath is also updated by scanFile's recursion, so a repeated root is skipped
            // only if no folder was entered between the two.
            if (file.getAbsolutePath().equals(lastScanPath))
                continue;
            if (ROOT_SD_DIR.getParentFile().equals(file.getParentFile())) {
                // 是SDCard根目录的路径
                if (!ROOT_SD_DIR.equals(file))
                    // 不是SDCard根目录
                    continue;
            }
            lastScanPath = file.getAbsolutePath();
            scanFile(mVideoList, file, path);
        }
        if (mScanFileInterface != null)
            mScanFileInterface.scanNewFileNum(mVideoList.size());
        return mVideoList;
    }

    public void setScanFileInterface(ScanFileInterface scanFileInterface) {
        this.mScanFileInterface = scanFileInterface;
    }


    public interface ScanFileInterface {
        void scanFilePath(String path);

        void scanNewFileNum(int songNum);
    }

}
