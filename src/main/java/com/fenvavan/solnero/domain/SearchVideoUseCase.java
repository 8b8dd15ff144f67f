/*
 * Searches videos in two ways: by filtering a given list on an io thread, or by scanning
 * directories through the repository. Either way, results are sorted by the given mode and pushed
 * to the search observer. Each new search disposes the previous one through a single shared
 * disposable. The directory search also drives a loading flag and reports each scanned path.
 * Observers are optional and set through the add methods.
 */
package com.fenvavan.solnero.domain;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.fenvavan.entity.Video;
import com.fenvavan.solnero.data.model.FileSortModel;
import com.fenvavan.solnero.data.repository.LocalVideoProvider;
import com.fenvavan.solnero.data.repository.VideoDataRepository;
import com.fenvavan.solnero.sort.MediaSortHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoUseCase extends BaseUseCase {
    private final VideoDataRepository mVideoDataRepository = new VideoDataRepository();
    private Disposable mSearchDisposable;
    private MutableLiveData<List<Video>> mSearchVideoObserver;
    private MutableLiveData<Boolean> mLoadingObserver;
    private MutableLiveData<String> mScanPathObserver;

    private void emitterVideoData(List<Video> videos, FileSortModel.ModeItem time) {
        if (mSearchVideoObserver != null) {
            // postValue is needed because this runs on the io scheduler thread.
            mSearchVideoObserver.postValue(MediaSortHelper.getInstance().sortVideo(videos, time));
        }
    }

    private void runSearchTask(List<Video> videoList, String queryKeyword, String oldKeyword, FileSortModel.ModeItem modeItem, BaseUseCase.Callback<String> callback, SingleEmitter emitter) throws Throwable {
        taskSearchVideo(videoList, queryKeyword, oldKeyword, modeItem, callback);
        // Success is signalled only after filtering, so the keyword callback in searchVideo runs
        // on the main thread after the results are posted.
        emitter.onSuccess(Boolean.TRUE);
    }

    private void postSearchResults(List<Video> videos) throws Throwable {
        if (mLoadingObserver != null) {
            mLoadingObserver.setValue(false);
        }

        if (mSearchVideoObserver != null) {
            mSearchVideoObserver.setValue(videos);
        }
    }

    private void taskSearchVideo(List<Video> videoList, String queryKeyword, String oldKeyword, FileSortModel.ModeItem modeItem, Callback<String> callback) {
        List<Video> searchResult = new ArrayList<>();

        // An unchanged non-empty keyword returns with nothing posted, yet runSearchTask still
        // signals success, so the callback still fires. An empty keyword is never skipped this
        // way.
        if (!queryKeyword.isEmpty() && TextUtils.equals(queryKeyword, oldKeyword)) {
            return;
        }

        if (TextUtils.isEmpty(queryKeyword)) {
            // For an empty query the callback runs here on the io thread, and again on the main
            // thread once the Single succeeds.
            if (callback != null) callback.onValueChange(queryKeyword);
            emitterVideoData(videoList, modeItem);
            return;
        }

        for (Video video : videoList) {
            // Matching is a case-insensitive substring test on the video name.
            if (video.getName().toUpperCase().contains(queryKeyword.toUpperCase())) {
                searchResult.add(video);
            }
        }

        emitterVideoData(searchResult, modeItem);
    }

    public void addLoadingObserver(MutableLiveData<Boolean> observer) {
        mLoadingObserver = observer;
    }

    public SearchVideoUseCase addScanPathObserver(MutableLiveData<String> observer) {
        mScanPathObserver = observer;
        return this;
    }

    public SearchVideoUseCase addSearchVideoObserver(MutableLiveData<List<Video>> observer) {
        mSearchVideoObserver = observer;
        return this;
    }

    public void cancelSearch() {
        if (mSearchDisposable != null) mSearchDisposable.dispose();
    }

    public void searchVideo(List<Video> videos, String queryKeyword, String oldKeyword, FileSortModel.ModeItem time, BaseUseCase.Callback<String> callback) {
        if (mSearchDisposable != null) {
            // Disposing the previous search keeps its results from arriving after newer ones.
            mSearchDisposable.dispose();
        }

        mSearchDisposable = Single.create(
                emitter -> runSearchTask(videos, queryKeyword, oldKeyword, time, callback, emitter)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            if (callback != null) callback.onValueChange(queryKeyword);
        });
    }

    public void searchVideoInDirectory(List<String> dirs, String queryKeyword, FileSortModel.ModeItem time) {
        if (mLoadingObserver != null) {
            // setValue means this method must be called on the main thread.
            mLoadingObserver.setValue(true);
        }

        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
        }

        mSearchDisposable = mVideoDataRepository.searchVideoWithKeyword(dirs, queryKeyword, time, new LocalVideoProvider.ScanFileInterface() {
            @Override
            public void scanFilePath(String path) {
                if (mScanPathObserver != null) {
                    // postValue lets scan paths be reported from any thread.
                    mScanPathObserver.postValue(path);
                }
            }

            @Override
            public void scanNewFileNum(int newFileNum) {

            }
        }).subscribe(this::postSearchResults);
    }

}
