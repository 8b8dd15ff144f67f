/*
 * Supplies lists of video files as RxJava Singles that run on the io scheduler and deliver on the
 * Android main thread. The lists come from three sources: a MediaStore video query filtered by
 * file existence, duration, size and extension; a one-level listing of a folder that returns
 * subfolders and matching video files; and a recursive keyword search delegated to
 * LocalVideoProvider. Each private task wraps its work in Single.create, so nothing runs until
 * subscription. The public methods then filter or sort the result through MediaSortHelper.
 */
package com.fenvavan.solnero.data.repository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import android.content.ContentResolver;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.fenvavan.entity.MediaEntity;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.data.model.FileSortModel;
import com.fenvavan.solnero.sort.MediaSortHelper;
import com.fenvavan.util.AudioUtils;
import com.fenvavan.util.FileUtils;
import com.fenvavan.util.StorageUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class VideoDataRepository {

    /**
     * These extensions count as video. checkValidExtVideoFile tests whether a path ends with one;
     * enableEditedVideo requires the text after the last dot to equal one.
     */
    private static final String[] VIDEO_FORMAT = {
            "mp4",
            "mkv",
            "mts",
            "avi",
            "flv",
    };

    private final File mSdRootPath = new File(FileUtils.getStorageDirectory());
    private final String mRootPath = mSdRootPath.getPath();
    /**
     * Not assigned by loadVideoByContentProvider, which uses and closes its own cursor;
     * listVideosInDirectory applies its duration check only when this is set.
     */
    private Cursor cursor;
    private final LocalVideoProvider mLocalVideoProvider = new LocalVideoProvider();
    /**
     * One retriever is reused across every listVideosInDirectory call on this repository to read
     * file durations.
     */
    private final MediaMetadataRetriever mMetadataRetriever = new MediaMetadataRetriever();

    /**
     * 过滤隐藏文件
     */
    private final FileFilter mFileFilter = file -> !file.isHidden();



    /**
     * 扫描视频文件列表
     */
    private void listVideosInDirectory(String directoryPath, SingleEmitter<List<Video>> cb) throws Throwable {
        // Lists one level only. Each visible folder is returned as a folder entry without checking
        // its contents. Each file is kept when its extension matches, it exists and its size
        // passes FilterSize.
        List<Video> searchedVideos = new ArrayList<>();
        File current = getCurrentFile(directoryPath);
        File[] children = current.listFiles(mFileFilter);
        // listFiles returns null for an unreadable folder; both that and an empty folder emit an
        // empty list rather than an error.
        if (children == null || children.length <= 0) {
            cb.onSuccess(searchedVideos);
            return;
        }
        File sdroot = new File(StorageUtils.getStorageDirectory());
        for (File child : children) {
            // 是文件夹
            if (child.isDirectory()) {
                // The filter compares the bare folder name, so only folders named exactly as
                // listed there are dropped, at any depth.
                if (!isFilterDirectoryOrFile(child.getName())) {
                    // When listing the storage root's parent, every sibling folder except the root
                    // itself is left out.
                    if (child.getParent().equals(sdroot.getParent()) && !child.getPath().equals(sdroot.getPath())) {
                        continue;
                    }
                    searchedVideos.add(createVideo(child, true));
                }
            } else if (child.isFile()) {
                // 是文件
                if (isAvailableVideo(child.getAbsolutePath())) {
                    if (cursor != null) {
                        long duration = cursor.getLong(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                        if (FilterDuration(duration)) {
                            continue;
                        }
                    }
                    if (FilterSize(child.length())) {
                        continue;
                    }
                    Video video = createVideo(child, false);
                    // The duration is read from the file itself through the shared retriever.
                    long duration = AudioUtils.getMusicItemDuration(child.getPath(), mMetadataRetriever);
                    video.setDuration(duration);
                    searchedVideos.add(video);
                }
            }
        }

        cb.onSuccess(searchedVideos);
    }

    /**
     * 从系统媒体库中获取视频文件列表
     */
    private void queryVideosFromProvider(ContentResolver contentResolver, SingleEmitter<List<Video>> cb) throws Throwable {
        List<Video> videoList = loadVideoByContentProvider(contentResolver);
        cb.onSuccess(videoList);
    }

    private Single<List<Video>> taskRequestVideo(ContentResolver contentResolver) {
        // Single.create passes anything the lambda throws to the subscriber's onError. This is how
        // the Throwable declared by the task methods reaches callers.
        return Single.create(cb -> queryVideosFromProvider(contentResolver, cb));
    }

    private Single<List<Video>> taskRequestVideosWithDir(String directoryPath) {
        return Single.create(cb -> listVideosInDirectory(directoryPath, cb));
    }

    /**
     * 按关键字在给定路径中搜索视频
     */
    private void searchVideosByKeyword(LocalVideoProvider.ScanFileInterface scanFileInterface,
                                       List<String> paths, String keyword, SingleEmitter<List<Video>> cb) throws Throwable {
        // Replaces any earlier callback on the shared provider.
        mLocalVideoProvider.setScanFileInterface(scanFileInterface);
        // This runs on the io thread chosen by subscribeOn, so the ScanFileInterface callbacks are
        // invoked there, not on the main thread.
        List<Video> searchedVideos = mLocalVideoProvider.searchVideo(paths, keyword);
        cb.onSuccess(searchedVideos);
    }

    /**
     * 创建视频对象
     */
    private Video createVideo(File file, boolean isDir) {
        Video video = new Video(0, file.getName(), file.getPath(), file.lastModified(), 0L, file.length());
        video.setIsDirectory(isDir);
        return video;
    }

    private boolean enableEditedVideo(String name) {
        // Takes the text after the last dot in lower case: "Clip.MP4" gives "mp4". A name with no
        // dot is compared whole.
        String extName = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
        for (String mFile : VIDEO_FORMAT) {
            if (extName.equals(mFile)) {
                return true;
            }
        }
        return false;
    }

    private boolean FilterDuration(long duration) {
        // Returns true to reject durations under 10,000 ms or over 1,800,000 ms. A 9.5 s clip and
        // a 31-minute clip are dropped; exactly 10 s and exactly 30 min are kept.
        if (duration < 10 * 1000) {
            return true;
        }
        if (duration > 30 * 60 * 1000) {
            return true;
        }
        return false;
    }

    private boolean FilterSize(long filesize) {
        // Returns true to reject sizes over 31,457,280 bytes (30 × 1024 × 1024) or under 307
        // bytes; both bounds themselves are kept.
        if (filesize > 30 * 1024 * 1024) {
            return true;
        }
        if (filesize < 307) {
            return true;
        }
        return false;
    }

    /**
     * 转成时分秒
     */
    public String change(int sec) {
        // Builds zero-padded fields joined by colons and adds an hours field only when it is
        // non-zero. For example, 125 gives "02:05". For 3725, the division by 3600 gives 1 hour
        // and the remainder 125 gives 2 minutes 5 seconds, so "01:02:05".
        int midd = 0;
        int minu = 0;
        int seco = 0;
        if (sec > 60 * 60) {
            midd = sec / 60 / 60;
            if (sec % 3600 != 0) {
                if (sec % 3600 > 60) {
                    minu = sec % 3600 / 60;
                    if (sec % 3600 % 60 == 0) {
                        seco = 0;
                    } else {
                        seco = sec % 3600 % 60;
                    }
                } else {
                    minu = 0;
                    seco = sec % 3600;
                }
            } else {
                minu = 0;
                seco = 0;
            }
        } else {
            minu = sec / 60;
            if (sec % 60 == 0) {
                seco = 0;
            } else {
                seco = sec % 60;
            }
        }

        String data = "";
        if (midd > 0 && midd < 10) {
            data = "0" + midd;
        } else {
            data = "";
        }
        // Hours of ten or more are appended unpadded, so 36000 gives "10:00:00".
        if (midd >= 10) {
            data += midd;
        }
        if (midd == 0) {
            data = "00";
        }
        String minus = "";
        if (minu > 0 && minu < 10) {
            minus = "0" + minu;
        } else {
            minus = "";
        }
        if (minu >= 10) {
            minus += minu;
        }
        if (minu == 0) {
            minus = "00";
        }
        String senond = "";
        if (seco > 0 && seco < 10) {
            senond = "0" + seco;
        } else {
            senond = "";
        }
        if (seco >= 10) {
            senond += seco;
        }
        if (seco == 0) {
            senond = "00";
        }
        if (midd != 0) {
            data = data + ":" + minus + ":" + senond;
        } else {
            data = minus + ":" + senond;
        }
        return data;
    }

    /**
     * 从系统媒体库中读取符合要求的视频
     */
    private List<Video> loadVideoByContentProvider(ContentResolver contentResolver) {
        // Any exception, including one from a null cursor, ends the loop and returns the videos
        // collected so far, which may be none.
        List<Video> videoItems = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A null projection reads all columns, sorted by title. The DATA column supplies the
            // path used by the existence checks here and by the prefix test in requestEditVideos.
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Video.Media.TITLE);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA)); // 视频的路径
                if (!FileUtils.isExists(path)) {
                    continue;
                }
                File file1 = new File(path);
                if (!file1.exists() || TextUtils.isEmpty(path)) {
                    continue;
                }
                long duration = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                if (duration <= 0) {
                    continue;
                }
                if (FilterDuration(duration)) {
                    continue;
                }
                int id = cursor.getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String title = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                String resolution = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                long filesize = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                if (FilterSize(filesize)) {
                    continue;
                }
                // The cast applies to the long before the division. FilterDuration above has
                // already capped the value at 1,800,000 ms, so it fits in an int; 125,400 ms
                // becomes "02:05".
                String durationString = change((int) duration / 1000);
                long modify = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                Video video = new Video(id, path, title, resolution, filesize, modify, duration,
                        null, durationString);
                // The extension check uses DISPLAY_NAME, not the path, so an entry is kept or
                // dropped by its listed name.
                if (enableEditedVideo(title)) {
                    videoItems.add(video);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videoItems;
    }

    private File getCurrentFile(String path) {
        if (!path.equals(mRootPath)) {
            return new File(path);
        }
        return new File(mRootPath);
    }

    /**
     * @return 视频是否可用
     */
    private boolean isAvailableVideo(String path) {
        boolean avaliable = false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!checkValidExtVideoFile(path)
                    || !file.exists())
                avaliable = false;
            else
                avaliable = true;
        }
        return avaliable;
    }

    private boolean isFilterDirectoryOrFile(String path) {
        // These are exact name comparisons, unlike LocalVideoProvider's filter of the same name,
        // which matches substrings of full paths.
        if (path.equals("17rd") || path.equals("proc")) {
            return true;
        }
        return false;
    }

    /**
     * 是否为可用视频
     */
    public boolean checkValidExtVideoFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            for (String format : VIDEO_FORMAT) {
                // This is a plain suffix test on the whole lower-cased path, so no dot is needed:
                // "clipmp4" passes here, while enableEditedVideo would compare that whole name.
                if (path.toLowerCase().endsWith(format.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    // edit======================
    public Single<List<Video>> requestEditVideos(ContentResolver contentResolver) {
        return taskRequestVideo(contentResolver)
                .map(videos -> {
                    List<Video> editVideos = new ArrayList<>();
                    // Keeps only media-store videos under FileUtils.getAudioPath(), the same
                    // folder StoreRepository.storeAudio moves files into.
                    String basePath = FileUtils.getAudioPath();
                    for (Video video : videos) {
                        if (!TextUtils.isEmpty(video.getPath())
                                && video.getPath().startsWith(basePath)) {
                            editVideos.add(video);
                        }
                    }
                    return editVideos;
                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 视频列表：排序
    public Single<List<Video>> requestVideos(ContentResolver contentResolver,
                                           FileSortModel.ModeItem mode) {
        // Sorting runs inside map on the io thread, after the filters in
        // loadVideoByContentProvider; the sorted list is delivered on the main thread.
        return taskRequestVideo(contentResolver)
                .map(videos -> MediaSortHelper.getInstance().sortVideo(videos, mode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 视频列表：指定目录
    public Single<List<Video>> requestVideosWithDir(String path, FileSortModel.ModeItem mode) {
        return taskRequestVideosWithDir(path)
                .map(videos -> MediaSortHelper.getInstance().sortVideo(videos, mode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<Video>> searchVideoWithKeyword(List<String> paths, String keyword,
                                                    FileSortModel.ModeItem mode, final LocalVideoProvider.ScanFileInterface scanFileInterface) {
        // Unlike the other two sorted requests, this one passes mode.getMethod() to sortVideo
        // rather than the mode itself.
        return Single.<List<Video>>create(cb -> searchVideosByKeyword(scanFileInterface, paths, keyword, cb))
                .map(videos -> MediaSortHelper.getInstance().sortVideo(videos, mode.getMethod()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
