package com.fenvavan.solnero.domain;

import LZ1M.fXDn.oIVQ.fXDn.zsC9.zsC9;
import LZ1M.fXDn.oIVQ.sxpu.fXDn;
import LZ1M.fXDn.oIVQ.tVaW.tVaW;
import LZ1M.fXDn.oIVQ.zsC9.cMnD;
import LZ1M.fXDn.oIVQ.zsC9.vrtJ;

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
    private tVaW mSearchDisposable;
    private MutableLiveData<List<Video>> mSearchVideoObserver;
    private MutableLiveData<Boolean> mLoadingObserver;
    private MutableLiveData<String> mScanPathObserver;

    private void emitterVideoData(List<Video> videos, FileSortModel.ModeItem time) {
        if (mSearchVideoObserver != null) {
            // postValue works from any thread, and this runs inside the subscription started in
            // searchVideo.
            mSearchVideoObserver.postValue(MediaSortHelper.getInstance().sortVideo(videos, time));
        }
    }

    private void runSearchTask(List<Video> videoList, String queryKeyword, String oldKeyword, FileSortModel.ModeItem modeItem, BaseUseCase.Callback<String> callback, vrtJ emitter) throws Throwable {
        taskSearchVideo(videoList, queryKeyword, oldKeyword, modeItem, callback);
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

        // queryKeyword must be non-null. An empty keyword always re-emits the full list, even when
        // it equals the previous one.
        if (!queryKeyword.isEmpty() && TextUtils.equals(queryKeyword, oldKeyword)) {
            return;
        }

        if (TextUtils.isEmpty(queryKeyword)) {
            if (callback != null) callback.onValueChange(queryKeyword);
            emitterVideoData(videoList, modeItem);
            return;
        }

        for (Video video : videoList) {
            // Case-insensitive substring match on the name. Matches are sorted before they are
            // emitted.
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
        // Disposes any running search so a newer keyword replaces the older one. Directory
        // searches share this reference, so the two kinds cancel each other.
        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
        }

        mSearchDisposable = cMnD.nkDJ(
                emitter -> runSearchTask(videos, queryKeyword, oldKeyword, time, callback, emitter)
        ).sxpu(fXDn.zsC9())
                .ErJu(zsC9.zsC9()).LZ1M(o -> {
            // For an empty keyword, taskSearchVideo has already called the callback too.
            if (callback != null) callback.onValueChange(queryKeyword);
        });
    }

    public void searchVideoInDirectory(List<String> dirs, String queryKeyword, FileSortModel.ModeItem time) {
        // Set true here and cleared in postSearchResults. setValue means the caller must be on the
        // main thread.
        if (mLoadingObserver != null) {
            mLoadingObserver.setValue(true);
        }

        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
        }

        mSearchDisposable = mVideoDataRepository.searchVideoWithKeyword(dirs, queryKeyword, time, new LocalVideoProvider.ScanFileInterface() {
            @Override
            public void scanFilePath(String path) {
                if (mScanPathObserver != null) {
                    // postValue is used so scan callbacks can report paths from any thread.
                    mScanPathObserver.postValue(path);
                }
            }

            @Override
            public void scanNewFileNum(int newFileNum) {

            }
        }).LZ1M(this::postSearchResults);
    }

}
