/*
 * Backs a folder browser that lists one directory at a time and searches what it listed, in audio
 * mode or, when mFunction is 20008 or 200151, in video mode. In audio mode, loadLocalAudios builds
 * the listing with taskLoadLocalDir on an IO thread, sorts it with the saved sort mode and
 * publishes it on the main thread. doSearch then matches a keyword against the URLs of that last
 * listing. In video mode the work goes to RequestVideoDataUserCase and SearchVideoUseCase, which
 * are given this model's LiveData fields to publish into. mCurrentPath and mLastKeyWord carry
 * state from listing to searching, and onCreate starts the first listing at the storage root.
 */
package com.fenvavan.solnero.vm;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.entity.MusicItem;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.data.AudioSupportFormat;
import com.fenvavan.solnero.data.model.FileSortModel;
import com.fenvavan.solnero.domain.RequestVideoDataUserCase;
import com.fenvavan.solnero.domain.SearchVideoUseCase;
import com.fenvavan.solnero.sort.MediaSortHelper;
import com.fenvavan.solnero.utils.Configs;
import com.fenvavan.solnero.utils.SharedFileUtils;
import com.fenvavan.model.MusicItems;
import com.fenvavan.model.OnShowScanFileInterface;
import com.fenvavan.util.AudioUtils;
import com.fenvavan.util.FileUtils;
import com.fenvavan.util.StorageUtils;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FilesPathViewModel extends BaseViewModel {
    /**
     * Keeps hidden entries out of the listing that taskLoadLocalDir builds.
     */
    private final FileFilter mFileFilter = file -> !file.isHidden();
    public static int _mTabIndex;
    private String mLastKeyWord = "";
    /**
     * A value of 20008 or 200151 selects the video branch in doSearch, onBackPressed, onCreate and
     * onPause; any other value selects audio.
     */
    private final int mFunction;
    private final File mSdRootPath = new File(FileUtils.getStorageDirectory());
    private final String mRootPath = mSdRootPath.getPath();

    /**
     * Holds the last published directory listing. doSearch takes its URLs as the search scope, so
     * a search only sees the folder loaded last.
     */
    private List<Audio> mAudioData = new ArrayList<>();
    /**
     * Filled through the setVideoData callback from RequestVideoDataUserCase; searchVideo searches
     * only these paths.
     */
    private List<Video> mVideoData = new ArrayList<>();

    /**
     * The pending directory load is disposed before each new load and in onCleared, so an older
     * listing cannot reach setAudioData after a newer one was requested.
     */
    private Disposable mLoadFilesDisposable;
    /**
     * Holds the directory listed last; an empty search keyword reloads it.
     */
    private String mCurrentPath;
    private final MutableLiveData<String> mCurrentPathObserver = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mLoadingObserver = new MutableLiveData<>();
    private final MutableLiveData<String> mScanPathObserver = new MutableLiveData<>();
    private final MutableLiveData<List<Audio>> mAudiosDataObserver = new MutableLiveData<>();
    private final MutableLiveData<List<Audio>> mSearchAudioObserver = new MutableLiveData<>();

    private SearchVideoUseCase mSearchVideoUseCase;
    private final MutableLiveData<List<Video>> mVideoDataObserver = new MutableLiveData<>();
    private final MutableLiveData<List<Video>> mSearchVideoObserver = new MutableLiveData<>();
    private RequestVideoDataUserCase mVideoDataUserCase;

    /**
     * One retriever is reused for every duration lookup in taskLoadLocalDir and is released only
     * in onCleared.
     */
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    private MusicItems mAudioFileProvider;
    private Disposable mSearchDisposable;

    public FilesPathViewModel(@NonNull Application application, int function) {
        super(application);
        mFunction = function;
        setProgressUiViewModel(new ProgressUiViewModel());
    }

    public MutableLiveData<List<Audio>> getAudiosDataObserver() {
        return mAudiosDataObserver;
    }

    public MutableLiveData<String> getCurrentPathObserver() {
        return mCurrentPathObserver;
    }

    public String getLastKeyWord() {
        return mLastKeyWord;
    }

    public MutableLiveData<Boolean> getLoadingObserver() {
        return mLoadingObserver;
    }

    public MutableLiveData<String> getScanPathObserver() {
        return mScanPathObserver;
    }

    public MutableLiveData<List<Audio>> getSearchAudioObserver() {
        return mSearchAudioObserver;
    }

    public MutableLiveData<List<Video>> getSearchVideoObserver() {
        return mSearchVideoObserver;
    }

    public MutableLiveData<List<Video>> getVideoDataObserver() {
        return mVideoDataObserver;
    }

    public void loadLocalAudios(String currentPath) {
        // list the directory in the background, sort it, then publish on the main thread
        if (mLoadFilesDisposable != null)
            mLoadFilesDisposable.dispose();
        // The emitter runs taskLoadLocalDir on an IO thread through subscribeOn, so LiveData
        // writes inside it must use postValue. setAudioData runs after observeOn and may use
        // setValue. Errors are only printed, which leaves the previous listing in place.
        mLoadFilesDisposable = Single.<List<Audio>>create(
                        listener -> loadLocalDirAudios(currentPath, listener))
                .map(this::sortAudioList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setAudioData, Throwable::printStackTrace);
    }

    public void loadLocalVideos(String currentPath) {
        // Stored first so that an empty video search can reload this folder.
        mCurrentPath = currentPath;
        FileSortModel.ModeItem fileSortModeItem = SharedFileUtils.getInstance(getApplication()).getFileSortModeItem();
        // mVideoDataUserCase is assigned only in onCreate and onPause in video mode, so one of
        // them must run before this call. The use case publishes the list itself and also hands it
        // back through setVideoData for later searches.
        mVideoDataUserCase.addVideoDataObserver(mVideoDataObserver).addCurrentPathObserver(mCurrentPathObserver).loadVideosDataWithDir(currentPath, fileSortModeItem, this::setVideoData);
    }

    private void setVideoData(List mediaDatas) {
        this.mVideoData = mediaDatas;
    }

    private List sortAudioList(List list) throws Throwable {
        return MediaSortHelper.getInstance().sortAudio(list, getSortModeItem());
    }

    /**
     * Returns true for extensions found in Configs._AudioFilter, and taskLoadLocalDir skips such
     * files, so that set works as an exclusion list. A path with no dot returns false and the file
     * is kept.
     */
    private boolean FilterFormat(String path) {
        int index = path.lastIndexOf(".");
        if (index != -1) {
            String extension = path.substring(index + 1).toLowerCase(Locale.ROOT);
            return Configs._AudioFilter.contains(extension);
        } else
            return false;
    }

    private boolean FilterSize(File file) {
        long bytes = file.length();
        // Skips files under 307 bytes or over 30 MiB (31,457,280 bytes). A file of exactly
        // 31,457,280 bytes passes, while one of 31,457,281 bytes is skipped.
        return bytes < 307L || (bytes > 1024L * 1024L * 30L);
    }

    private void setAudioData(List mediaDatas) throws Throwable {
        mAudioData = mediaDatas;
        // Runs on the main thread after observeOn, so setValue is allowed here.
        mAudiosDataObserver.setValue(mediaDatas);
    }

    private void loadMusicItemsForSearch(ArrayList<String> fileList, String keyWord, SingleEmitter emitter) throws Throwable {
        // Runs on an IO thread, hence postValue; the result comes back on the main thread in
        // onSearchAudioResult.
        mLoadingObserver.postValue(true);
        emitter.onSuccess(mAudioFileProvider.loadMusicItems(5, fileList, keyWord));
    }

    private void onSearchAudioResult(List<Audio> audios) throws Throwable {
        mSearchAudioObserver.setValue(audios);
        // Clears the loading flag that loadMusicItemsForSearch raised.
        mLoadingObserver.setValue(false);
    }

    private MusicItems createMusicItems() {
        MusicItems mMusicItems = new MusicItems(getApplication());
        // Each scanned path is posted rather than set, so it can be reported from any thread. The
        // new-file count is ignored.
        mMusicItems.setOnShowScanFileInterface(new OnShowScanFileInterface() {
            @Override
            public void scanNewFileNum(int num) {
            }

            @Override
            public void scanFilePath(String path) {
                mScanPathObserver.postValue(path);
            }
        });
        return mMusicItems;
    }

    private File getCurrentFile(String currentPath) {
        File currentFile;
        if (!currentPath.equals(mRootPath)) {
            currentFile = new File(currentPath);
        } else {
            currentFile = new File(mRootPath);
        }
        return currentFile;
    }

    private FileSortModel.ModeItem getSortModeItem() {
        return SharedFileUtils.getInstance(getApplication()).getFileSortModeItem();
    }

    private boolean isAvailableFormat(String fileName) {
        // With no dot, lastIndexOf gives -1, so the whole name is compared. For example,
        // "song.MP3" yields "mp3", which matches when some AudioSupportFormat constant's toString,
        // lowercased, equals "mp3".
        String format = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
        for (AudioSupportFormat availableFormat : AudioSupportFormat.values()) {
            if (format.equals(availableFormat.toString().toLowerCase()))
                return true;
        }
        return false;
    }

    private boolean isFilterDirectoryOrFile(String path) {
        // Directories named exactly "17rd" or "proc" are left out of the listing. The match is
        // case-sensitive and checks the name only.
        return path.equals("17rd") || path.equals("proc");
    }

    private boolean isMusicAvailable(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // Both the extension check and the existence check must pass; an empty or null path
            // returns false.
            return MusicItem.checkValidExtMusicFile(path) && file.exists();
        }
        return false;
    }

    private void loadLocalDirAudios(String currentPath, SingleEmitter emitter) throws Throwable {
        List<Audio> listData = taskLoadLocalDir(currentPath);
        emitter.onSuccess(listData);
    }

    private void searchVideo(String keyword) {
        ArrayList<String> videoUrls = new ArrayList<>();
        // The search scope is the current folder's videos, as last handed back to setVideoData.
        for (Video video : mVideoData) {
            videoUrls.add(video.getPath());
        }
        // Created once and wired to this model's observers, so later searches reuse it.
        if (mSearchVideoUseCase == null) {
            mSearchVideoUseCase = new SearchVideoUseCase();
            mSearchVideoUseCase.addSearchVideoObserver(mSearchVideoObserver).addScanPathObserver(mScanPathObserver).addLoadingObserver(mLoadingObserver);

        }
        // An empty keyword cancels any running search and reloads the folder instead of searching.
        if (TextUtils.isEmpty(keyword)) {
            mSearchVideoUseCase.cancelSearch();
            loadLocalVideos(mCurrentPath);
            mLoadingObserver.setValue(false);
        } else
            mSearchVideoUseCase.searchVideoInDirectory(videoUrls, keyword, getSortModeItem());
    }

    private List<Audio> taskLoadLocalDir(String currentPath) {
        List<Audio> listData = new ArrayList<>();
        File currentFile = getCurrentFile(currentPath);
        // listFiles returns null when the path is not a directory or cannot be read, and that case
        // becomes an empty listing below.
        File[] list = currentFile.listFiles(mFileFilter);
        mCurrentPath = currentFile.getPath();
        // Posted because this runs on an IO thread. The path is published even when the listing
        // turns out empty.
        mCurrentPathObserver.postValue(mCurrentPath);
        if (list == null) list = new File[0];
        Audio audio;
        long time;
        File storageDirectory = new File(StorageUtils.getStorageDirectory());
        for (File file : list) {
            time = file.lastModified();
            // The entry is built before the type check and filled in per branch; skipped entries
            // are discarded.
            audio = new Audio(0, file.getName(), file.getAbsolutePath(), time, 0L, file.length());
            if (file.isDirectory()) {
                if (isFilterDirectoryOrFile(file.getName()))
                    continue;
                // among the siblings of the storage directory only the storage directory itself is shown
                if (file.getParent().equals(storageDirectory.getParent())) {
                    if (!file.getPath().equals(storageDirectory.getPath()))
                        continue;
                }
                audio.setImageRes(R.drawable.icon_list_directory);
                audio.setDisplay_name(file.getName());
                audio.setUrl(file.getAbsolutePath());
                // A new SimpleDateFormat is built per entry with the default locale, and the date
                // string goes into the year field.
                audio.setYear(new SimpleDateFormat("yyyy-MM-dd").format(new Date(time)));
                audio.setTimes(time);
                audio.setSize(file.length());
                audio.setDir(true);
                listData.add(audio);
            } else if (file.isFile()) {
                if (isMusicAvailable(file.getAbsolutePath())) {
                    // Checked before the duration lookup, so excluded files cost no metadata read.
                    if (FilterFormat(file.getAbsolutePath()) || FilterSize(file))
                        continue;
                    audio.setYear(new SimpleDateFormat("yyyy-MM-dd").format(new Date(time)));
                    audio.setSize(file.length());
                    audio.setImageRes(R.drawable.icon_sdk_playing);
                    audio.setDisplay_name(file.getName());
                    audio.setUrl(file.getAbsolutePath());
                    audio.setTimes(time);
                    // The duration is read for every file that passes the filters, even if
                    // isAvailableFormat then drops it.
                    long duration = AudioUtils.getMusicItemDuration(getApplication().getBaseContext(), audio.getUrl(), retriever);
                    audio.setDurations(duration);
                    audio.setDuration(duration);
                    // Only extensions that match an AudioSupportFormat constant are added to the
                    // listing.
                    if (isAvailableFormat(file.getName()))
                        listData.add(audio);
                }
            }
        }
        return listData;
    }

    private Disposable taskSearch(ArrayList<String> fileList, String keyWord) {
        return Single.<List<Audio>>create(
                        emitter -> loadMusicItemsForSearch(fileList, keyWord, emitter)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchAudioResult, throwable -> {
                    // On failure the stack trace is printed and the loading flag is cleared, so
                    // the UI does not stay busy.
                    throwable.printStackTrace();
                    mLoadingObserver.setValue(false);
                });
    }

    /**
     * A repeated non-empty keyword is ignored, but an empty keyword always runs and resets the
     * list. The keyword is recorded at the end whichever branch ran, so the next call compares
     * against it.
     */
    public void doSearch(String keyword) {
        if (!keyword.isEmpty() && TextUtils.equals(keyword, mLastKeyWord))
            return;
        if (mFunction == 20008 || mFunction == 200151) {
            searchVideo(keyword);
        } else {
            // Cancels the previous provider's scan and its subscription before starting again, so
            // only the newest keyword publishes results.
            if (mAudioFileProvider != null) mAudioFileProvider.setIsCancel(true);
            if ((mSearchDisposable != null) && !mSearchDisposable.isDisposed())
                mSearchDisposable.dispose();
            if (TextUtils.isEmpty(keyword)) {
                // An empty keyword restores the directory listing rather than searching.
                loadLocalAudios(mCurrentPath);
                mLoadingObserver.setValue(false);
            } else {
                ArrayList<String> fileList = new ArrayList<>();
                for (Audio audio : mAudioData) {
                    fileList.add(audio.getUrl());
                }
                // Each search gets a fresh provider, so the cancel flag set on the previous one
                // does not touch it.
                mAudioFileProvider = createMusicItems();
                mSearchDisposable = taskSearch(fileList, keyword);
            }
        }
        mLastKeyWord = keyword;
    }

    /**
     * Reloads the given folder in whichever mode this model runs; the caller chooses the path.
     */
    public void onBackPressed(String path) {
        if (mFunction == 20008 || mFunction == 200151) {
            loadLocalVideos(path);
        } else
            loadLocalAudios(path);
    }

    @Override
    protected void onCleared() {
        if (mLoadFilesDisposable != null)
            mLoadFilesDisposable.dispose();
        if (mSearchDisposable != null)
            mSearchDisposable.dispose();
        if (mAudioFileProvider != null)
            mAudioFileProvider.clear();
        // A failure to release is printed and ignored, so super.onCleared still runs.
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCleared();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Video mode builds here the use case that loadLocalVideos needs, then lists the storage
        // root; audio mode lists the root directly.
        if (mFunction == 20008 || mFunction == 200151) {
            mVideoDataUserCase = new RequestVideoDataUserCase();
            mVideoDataUserCase.addLifecycleOwner(owner);
            mVideoDataUserCase.addProgressUiViewModel(getProgressUiViewModel());
            loadLocalVideos(mSdRootPath.getAbsolutePath());
        } else
            loadLocalAudios(mSdRootPath.getAbsolutePath());
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // Works like onCreate: a new use case is built and the storage root is listed again,
        // replacing the current folder.
        if (mFunction == 20008 || mFunction == 200151) {
            mVideoDataUserCase = new RequestVideoDataUserCase();
            mVideoDataUserCase.addLifecycleOwner(owner);
            mVideoDataUserCase.addProgressUiViewModel(getProgressUiViewModel());
            loadLocalVideos(mSdRootPath.getAbsolutePath());
        } else
            loadLocalAudios(mSdRootPath.getAbsolutePath());
    }

    /**
     * Ignores modelClass and always builds a FilesPathViewModel from the stored application and
     * function.
     */
    public static class FilesPathViewModelFactory implements ViewModelProvider.Factory {

        private final Application mApplication;
        private final int mFunction;

        public FilesPathViewModelFactory(@NonNull Application application,int function) {
            mApplication = application;
            mFunction = function;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new FilesPathViewModel(mApplication,mFunction);
        }
    }

}
