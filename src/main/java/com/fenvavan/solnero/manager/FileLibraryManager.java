/*
 * Manages a local audio and video library. It reads entries through AudioUtils; copies, deletes,
 * renames and searches files; and publishes the sort method and the more and share menus through
 * LiveData fields instead of return values. Sharing runs along several paths: shareFile either
 * sends audio straight to ShareManagerModel or merges it into an mp4 with a VideoMerger,
 * audioToStrFile runs speech recognition before calling shareFile, and shareSubtitles and shareTxt
 * hand the work to ShareManagerModel. Share outcomes go to the single IShareCallBack registered
 * with setShareCallBack, so it should be set before a share starts. The latest VideoMerger is kept
 * in a field so that cancelVideoShare can stop it.
 */
package com.fenvavan.solnero.manager;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.IListener.IShareCallBack;
import com.fenvavan.solnero.bean.PopFileLibraryBean;
import com.fenvavan.solnero.data.model.FileSortModel;
import com.fenvavan.solnero.db.BrowsingHistoryManager;
import com.fenvavan.util.AudioUtils;
import com.fenvavan.util.FileSortHelper;
import com.fenvavan.util.FileUtils;
import com.fenvavan.util.FilesSortHelper;
import com.eldaro.audiotofile.config.ServiceInfo;
import com.eldaro.audiotofile.media.StoragePaths;
import com.eldaro.audiotofile.model.options.Language;
import com.eldaro.audiotofile.network.beans.RecordAudioInfo;
import com.eldaro.audiotofile.network.request.download.DownloadParams;
import com.eldaro.audiotofile.share.ShareCallback;
import com.eldaro.audiotofile.share.model.ShareManagerModel;
import com.eldaro.audiotofile.recognize.RecognizeLauncher;
import com.eldaro.audiotofile.recognize.RecognizeTask;
import com.eldaro.audiotofile.recognize.VideoMerger;
import com.eldaro.audiotofile.util.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FileLibraryManager extends BaseManager {
    /**
     * Audio extensions, compared without the dot and case-sensitively, that searchAllFile leaves
     * out of its results.
     */
    private final String[] _Filter = {"awb"};

    /**
     * Each LiveData below is written with setValue, so the methods that publish to them must run
     * on the main thread, and observers receive only the latest value.
     */
    private final MutableLiveData<FilesSortHelper.SortMethod> mSortMethodObserver = new MutableLiveData<>();
    private final MutableLiveData<List<PopFileLibraryBean>> mMoreObserver = new MutableLiveData<>();
    private final MutableLiveData<List<PopFileLibraryBean>> mShareObserver = new MutableLiveData<>();
    private final MutableLiveData<List<Audio>> mSearchObserver = new MutableLiveData<>();

    /**
     * Receives every share event; while it is null, the forwarding methods below do nothing.
     */
    private IShareCallBack mShareCallBack;
    /**
     * Holds the VideoMerger created by the most recent shareVideoFile call; it stays null until
     * the first video share.
     */
    private VideoMerger model;
    private ShareManagerModel mShareManagerModel;
    private Context mContext;
    private Activity mActivity;

    public FileLibraryManager(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
        this.mShareManagerModel = new ShareManagerModel();
    }

    /**
     * Builds a free copy path next to songName by adding or raising a "(n)" counter before the
     * extension. songName must contain a '/' with a '.' after it, or substring throws. Example:
     * /sdcard/a(1).mp3 gives name "/a(1)", counter 2 and /sdcard/a(2).mp3, or /sdcard/a(3).mp3 if
     * that file already exists.
     */
    private String getCopyFileName(String songName) {
        String suffix = songName.substring(songName.lastIndexOf("."));
        // name keeps the leading '/', which is why the directory part below is cut without a
        // trailing separator.
        String name = songName.substring(songName.lastIndexOf("/"), songName.lastIndexOf("."));
        String firstSuffix = "(" + 1 + ")";
        int i;
        String newName;
        if (name.endsWith(")")) {
            String before = name.substring(name.lastIndexOf("(") + 1, name.lastIndexOf(")"));
            // stripped removes the three characters ending at the last ')', such as "(1)" from
            // "/a(1)", so it fits a one-digit counter.
            String stripped = name.substring(0, name.lastIndexOf(")") - 2);
            // A bracketed part that is empty or not all digits is kept in the name, so "/a(draft)"
            // becomes "/a(draft)(1)".
            if (!before.isEmpty() && isNumeric(before)) {
                // A counter beyond int range makes Integer.valueOf throw NumberFormatException.
                i = Integer.valueOf(before) + 1;
                // a two-digit counter needs one more character stripped
                if (i > 10) {
                    name = name.substring(0, name.lastIndexOf(")") - 3);
                } else {
                    name = stripped;
                }
                newName = name + "(" + i + ")";
            } else {
                newName = name + firstSuffix;
                i = 1;
            }
        } else {
            newName = name + firstSuffix;
            i = 1;
        }
        String copyPath = songName.substring(0, songName.lastIndexOf("/")) + newName + suffix;
        // Starting from the first candidate, the counter is raised until checkFileExists reports
        // no file at the path, so an existing copy is not chosen.
        while (FileUtils.checkFileExists(copyPath)) {
            i += 1;
            newName = name + "(" + i + ")";
            copyPath = songName.substring(0, songName.lastIndexOf("/")) + newName + suffix;
        }
        // The free name is searched in the source directory, and the returned path is in that
        // same directory.
        return copyPath;
    }

    /**
     * Returns true only if every character passes Character.isDigit; an empty string also returns
     * true, which is why the caller checks isEmpty first.
     */
    public static boolean isNumeric(String str) {
        int i = str.length();

        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts Chinese speech recognition on recordAudioInfo. On success it points the info at file
     * under name and shares it by type; errors and progress go to the share callback.
     */
    public void audioToStrFile(int type, final RecordAudioInfo recordAudioInfo, final File file, final String name) {
        ServiceInfo serviceInfo = new ServiceInfo("录音转文字助手", "6.3.0", 34, "", "");
        new RecognizeLauncher().start(recordAudioInfo, Language.ZH, serviceInfo, new RecognizeTask.RecognizeListener() {
            @Override
            public void converSuccess(DownloadParams param) {
                // The info is changed only after conversion succeeds, so shareFile shares file
                // rather than the path the info held when recognition began.
                recordAudioInfo.setPath(file.getAbsolutePath());
                recordAudioInfo.setName(name);

                shareFile(type, file, recordAudioInfo);
            }

            @Override
            public void error(Throwable throwable) {
                shareFail();
            }

            @Override
            public void doSrtIng(int progress) {
                shareProgress(progress);
            }
        });
    }

    /**
     * Cancels only the merger from the latest shareVideoFile call; before any video share it does
     * nothing.
     */
    public void cancelVideoShare(){
        if (model != null){
            model.cancel();
        }
    }

    /**
     * Copies songName to the next free "(n)" path in the same directory and returns
     * FileUtils.copyFile's result.
     */
    public boolean copyFile(String songName) {
        return FileUtils.copyFile(mContext, songName, getCopyFileName(songName));
    }

    public boolean deleteFile(String path) {
        return FileUtils.deleteFile(path);
    }

    /**
     * Keeps only entries with a non-empty URL inside the app's audio directory, or under Music/ve,
     * where the media store keeps what is saved through it (a separated accompaniment or voice from
     * Android 10, AudioUtils.storeMusicInfo's copies after it), in the date order returned by the
     * query.
     */
    public List<Audio> getAudioList() {
        List<Audio> audioList = new ArrayList<>();
        FileSortHelper sort = new FileSortHelper();
        sort.setSortMethod(FileSortHelper.SortMethod.date);
        List<Audio> audios = AudioUtils.getAllAudioSongs(mContext, sort);
        String audioPath = FileUtils.getAudioPath();
        String storePath = FileUtils.getStorageDirectory() + "Music/ve/";
        for (int i = 0; i < audios.size(); i++) {
            Audio bean = audios.get(i);
            // TextUtils.isEmpty also catches a null URL, which the startsWith calls below could
            // not handle.
            if (TextUtils.isEmpty(bean.getUrl())) {
                continue;
            }
            if (bean.getUrl().startsWith(audioPath) || bean.getUrl().startsWith(storePath)) {
                audioList.add(bean);
            }
        }
        return audioList;
    }

    public void getMoreList() {
        // Publishes the configured more-menu entries to mMoreObserver instead of returning them.
        mMoreObserver.setValue(SdkInitManager.getInstance().getSdkConfiguration().getMoreList());
    }

    public MutableLiveData<List<PopFileLibraryBean>> getMoreObserver() {
        return mMoreObserver;
    }

    /**
     * Copies an Audio's URL, duration (cast to int), display name and creation time into a new
     * RecordAudioInfo for the share and recognition paths.
     */
    public RecordAudioInfo getRecordAudioInfo(Audio bean) {
        RecordAudioInfo localAudioInfo = new RecordAudioInfo();
        localAudioInfo.setPath(bean.getUrl());
        localAudioInfo.setDuration((int) bean.getDurations());
        localAudioInfo.setName(bean.getDisplay_name());
        localAudioInfo.setCreateTime(bean.getCreateTime());
        return localAudioInfo;
    }

    /**
     * Same mapping for a Video, except that its date becomes the creation time.
     */
    public RecordAudioInfo getRecordVideoInfo(Video bean) {
        RecordAudioInfo localAudioInfo = new RecordAudioInfo();
        localAudioInfo.setPath(bean.getUrl());
        localAudioInfo.setDuration((int) bean.getDuration());
        localAudioInfo.setName(bean.getDisplay_name());
        localAudioInfo.setCreateTime(bean.getDate());
        return localAudioInfo;
    }

    public void getShareList() {
        // Publishes the configured share entries to mShareObserver.
        mShareObserver.setValue(SdkInitManager.getInstance().getSdkConfiguration().getShareList());
    }

    public MutableLiveData<List<PopFileLibraryBean>> getShareObserver() {
        return mShareObserver;
    }

    /**
     * Maps a FileSortModel mode to a FilesSortHelper.SortMethod and publishes it instead of
     * returning it. An unknown mode falls back to changeTimeNew2Old, the same result as
     * MODE_EDIT_TIME_NEW_TO_OLD.
     */
    public void getSortMethod(int sortMethod) {
        FilesSortHelper.SortMethod method;
        if (sortMethod == FileSortModel.MODE_EDIT_TIME_NEW_TO_OLD) {
            method = FilesSortHelper.SortMethod.changeTimeNew2Old;
        } else if (sortMethod == FileSortModel.MODE_EDIT_TIME_OLD_TO_NEW) {
            method = FilesSortHelper.SortMethod.changeTimeOld2New;
        } else if (sortMethod == FileSortModel.MODE_CREATED_TIME_NEW_TO_OLD) {
            method = FilesSortHelper.SortMethod.createTimeNew2Old;
        } else if (sortMethod == FileSortModel.MODE_CREATED_TIME_OLD_TO_NEW) {
            method = FilesSortHelper.SortMethod.createTimeOld2New;
        } else if (sortMethod == FileSortModel.MODE_SIZE_SMALL_TO_LARGE) {
            method = FilesSortHelper.SortMethod.sizeSmall2Big;
        } else if (sortMethod == FileSortModel.MODE_SIZE_LARGE_TO_SMALL) {
            method = FilesSortHelper.SortMethod.sizeBig2Small;
        } else if (sortMethod == FileSortModel.MODE_NAME_A_TO_Z) {
            method = FilesSortHelper.SortMethod.nameA2Z;
        } else if (sortMethod == FileSortModel.MODE_NAME_Z_TO_A) {
            method = FilesSortHelper.SortMethod.nameZ2A;
        } else {
            method = FilesSortHelper.SortMethod.changeTimeNew2Old;
        }
        mSortMethodObserver.setValue(method);
    }

    public MutableLiveData<FilesSortHelper.SortMethod> getSortMethodObserver() {
        return mSortMethodObserver;
    }

    /**
     * Returns every video from AudioUtils in a new list, queried with the date sort method and,
     * unlike getAudioList, with no path filter.
     */
    public List<Video> getVideoList() {
        List<Video> videoList = new ArrayList<>();
        FilesSortHelper sort = new FilesSortHelper();
        sort.setSortMethod(FilesSortHelper.SortMethod.date);
        List<Video> psVideoList = AudioUtils.getAllVideoSongs(mContext, sort);
        videoList.addAll(psVideoList);
        return videoList;
    }

    /**
     * Renames path to name plus the old extension, in the same directory. Example:
     * /sdcard/a/song.mp3 with name "tune" gives /sdcard/a/tune.mp3. path must contain a '.'.
     */
    public boolean reNameFile(String path, String name) {
        String suffix = path.substring(path.lastIndexOf("."));
        String fileName = new File(path).getName();
        String newFileName = name + suffix;

        String newFilePath = path.replace(fileName, newFileName);
        // An existing target is reported with a toast and false. This branch casts mContext to
        // Activity, so the manager must have been built with an Activity as its context.
        if (FileUtils.checkFileExists(newFilePath)) {
            onToast("文件已存在，请重新命名", ((Activity) mContext).getWindow().getDecorView());
            return false;
        }
        FileUtils.createFile(mContext, path, name, suffix);
        File file = new File(newFilePath);
        // Hands the new path to the media scanner so the media store learns of the renamed file.
        MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, null, null);
        return true;
    }

    /**
     * Keeps entries from the lists picked by currentFilePath ("all", "audio" or "video"; any other
     * value gives an empty result) whose display name contains songName, case-sensitively. Audios
     * come before videos, and an empty songName matches every entry.
     */
    public List<Object> searchAllFile(String songName, String currentFilePath, List<Audio> audios, List<Video> videos) {
        List<Object> _searchResult = new ArrayList<>();
        List<Object> _FileList = new LinkedList<>();
        if (currentFilePath.equals("all")) {
            _FileList.addAll(audios);
            _FileList.addAll(videos);
        }
        if (currentFilePath.equals("audio")) {
            _FileList.addAll(audios);
        }
        if (currentFilePath.equals("video")) {
            _FileList.addAll(videos);
        }
        for (Object object : _FileList) {
            if (object instanceof Audio) {
                Audio line = (Audio) object;
                String name = line.getDisplay_name();
                // An audio is added once for each filter its extension differs from. With the
                // single "awb" filter that is once, so rec.awb is skipped. A name without '.' is
                // compared whole.
                for (String filter : _Filter) {
                    if (!name.substring(name.lastIndexOf(".") + 1).equals(filter)) {
                        if (name.contains(songName)) {
                            _searchResult.add(line);
                        }
                    }
                }
            }
            if (object instanceof Video) {
                Video line = (Video) object;
                String name = line.getDisplay_name();
                if (name.contains(songName)) {
                    _searchResult.add(line);
                }
            }
        }
        return _searchResult;
    }

    /**
     * Set this before a share starts; the forwarding methods below deliver events only to this
     * callback.
     */
    public void setShareCallBack(IShareCallBack callBack) {
        this.mShareCallBack = callBack;
    }

    public void shareCancel() {
        if (mShareCallBack != null) {
            mShareCallBack.shareCancel();
        }
    }

    public void shareFail() {
        if (mShareCallBack != null) {
            mShareCallBack.shareFail();
        }
    }

    /**
     * Types 40001 and 40007 share the audio file directly, and 40002 first merges it into a video.
     * Any other type shares nothing, yet every call records a history entry for the type.
     */
    public void shareFile(int type, File file, RecordAudioInfo recordAudioInfo) {
        shareToStart(type);
        if (type == 40001 || type == 40007) {
            shareMusicFile(recordAudioInfo);
        } else if (type == 40002) {
            shareVideoFile(recordAudioInfo);
        }
        BrowsingHistoryManager.insertAll("", type, 1);
    }

    public void sharePdfOrWord(File file, int type, RecordAudioInfo recordAudioInfo) {

    }

    public void shareMusicFile(RecordAudioInfo recordAudioInfo) {
        mShareManagerModel.shareFile(mActivity, recordAudioInfo.getName(), recordAudioInfo.getPath());
    }

    public void shareProgress(int progress) {
        if (mShareCallBack != null) {
            mShareCallBack.shareProgress(progress);
        }
    }

    public void shareStart(String msg) {
        if (mShareCallBack != null) {
            mShareCallBack.shareStart(msg);
        }
    }

    public void shareSubtitles(RecordAudioInfo recordAudioInfo) {
        // Progress is set to 90 before the subtitle share starts; only the finish result is
        // forwarded, either as success with the produced path or as failure.
        shareProgress(90);
        mShareManagerModel.shareSrt(mActivity, recordAudioInfo, new ShareCallback() {
            public void toDoStart() {

            }

            public void doSrtIng(int progress) {

            }

            @Override
            public void toDoFinish(boolean state, String path) {
                if (state) {
                    shareSuccess(path);
                } else {
                    shareFail();
                }
            }
        });
    }

    public void shareSuccess(String path) {
        if (mShareCallBack != null) {
            mShareCallBack.shareSuccess(path);
        }
    }

    public void shareTxt(File file, RecordAudioInfo recordAudioInfo) {
        // Follows the same pattern as shareSubtitles: progress 90 first, then only the finish
        // result is forwarded.
        shareProgress(90);
        File srtFile = new File("");
        String fileNameTv = FileUtils2.removeExtension(recordAudioInfo.getName());
        // The text output goes to the share directory, named after the record without its
        // extension.
        String outputPathTxt = StoragePaths.getShareDirectory() + File.separator + fileNameTv + ".txt";
        File outputFileTxt = new File(outputPathTxt);
        mShareManagerModel.shareMergedVideo(mActivity, file, srtFile, outputFileTxt, fileNameTv, new ShareCallback() {
            public void toDoStart() {

            }

            public void doSrtIng(int progress) {

            }

            @Override
            public void toDoFinish(boolean state, String path) {
                if (state) {
                    shareSuccess(path);
                } else {
                    shareFail();
                }
            }
        });
    }

    public void shareToStart(int type) {

    }

    public void shareVideoFile(RecordAudioInfo recordAudioInfo) {
        // The name must contain a '.'. For example, "clip.mp3" gives "clip" and an output of
        // clip.mp4 in the camera directory.
        String fileName = recordAudioInfo.getName().substring(0, recordAudioInfo.getName().lastIndexOf("."));
        String outputPath = StoragePaths.getCameraDirectory() + File.separator + fileName + ".mp4";
        // Each call builds a new merger that replaces model, so cancelVideoShare reaches only the
        // latest one. Its listener maps start, progress, success, error and cancel onto the share
        // callback.
        model = new VideoMerger(mContext, new VideoMerger.MergeListener() {
            @Override
            public void onMergeVideoVideoCancel() {
                shareCancel();
            }

            @Override
            public void onMergeVideoVideoError(String msg) {
                shareFail();
            }

            @Override
            public void onMergeVideoVideoProgress(int pr) {
                shareProgress(pr);
            }

            @Override
            public void onMergeVideoVideoStart() {
                shareStart(mContext.getString(R.string.video_file_creating));
            }


            @Override
            public void onMergeVideoVideoSuccess(String path) {
                shareSuccess(path);
            }
        });
        model.start(recordAudioInfo.getPath(), recordAudioInfo.getDuration(), outputPath);
    }

}
