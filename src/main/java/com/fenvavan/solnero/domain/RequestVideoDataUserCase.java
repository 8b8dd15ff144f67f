/*
 * Loads video lists from the video repository and publishes them to an optional LiveData observer
 * and an optional callback. Lists can come from the content resolver (all or edited videos) or
 * from one directory. The directory load also publishes the directory path. One disposable holds
 * the latest load; release disposes it, and onDestroy calls release once a lifecycle owner is
 * registered.
 */
package com.fenvavan.solnero.domain;

import io.reactivex.rxjava3.disposables.Disposable;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.fenvavan.entity.Video;
import com.fenvavan.solnero.data.model.FileSortModel;
import com.fenvavan.solnero.data.repository.VideoDataRepository;
import com.fenvavan.solnero.utils.SharedFileUtils;

import java.util.List;

public class RequestVideoDataUserCase extends BaseUseCase {
    private final VideoDataRepository mVideoDataRepository = new VideoDataRepository();
    private MutableLiveData<List<Video>> mVideoDataObserver;
    private MutableLiveData<String> mCurrentPathObserver;
    private Disposable mLoadVideoDisposable;

    /**
     * Unlike postVideos, the callback receives the list before the observer does.
     */
    private void postDirectoryVideos(BaseUseCase.Callback<List<Video>> listCallback, List<Video> videos) throws Throwable {
        if (listCallback != null) listCallback.onValueChange(videos);
        if (mVideoDataObserver != null) mVideoDataObserver.setValue(videos);
    }

    /**
     * Edited-video loads have no callback, so only the observer is updated.
     */
    private void postEditVideos(List<Video> videos) throws Throwable {
        if (mVideoDataObserver != null) mVideoDataObserver.setValue(videos);
    }

    /**
     * The observer is set before the callback runs, so the callback can read the new LiveData
     * value.
     */
    private void postVideos(BaseUseCase.Callback<List<Video>> listCallback, List<Video> videos) throws Throwable {
        if (mVideoDataObserver != null) mVideoDataObserver.setValue(videos);
        if (listCallback != null) listCallback.onValueChange(videos);
    }

    public RequestVideoDataUserCase addCurrentPathObserver(MutableLiveData<String> observer) {
        mCurrentPathObserver = observer;
        return this;
    }

    public RequestVideoDataUserCase addLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
        return this;
    }

    public RequestVideoDataUserCase addVideoDataObserver(MutableLiveData<List<Video>> observer) {
        mVideoDataObserver = observer;
        return this;
    }

    public void loadEditVideoData(Context context) {
        // Unlike the sorted loaders, this one does not read the sort mode.
        mLoadVideoDisposable = mVideoDataRepository.requestEditVideos(context.getContentResolver()).subscribe(this::postEditVideos);
    }

    public void loadVideoData(Context context, BaseUseCase.Callback<List<Video>> callback) {
        FileSortModel.ModeItem time = SharedFileUtils.getInstance(context).getFileSortModeItem();
        mLoadVideoDisposable = mVideoDataRepository.requestVideos(context.getContentResolver(), time).subscribe(videos -> postVideos(callback, videos));
    }

    public void loadVideosDataWithDir(String path, FileSortModel.ModeItem time, BaseUseCase.Callback<List<Video>> callback) {
        // The path observer is used without a null check, so addCurrentPathObserver must be called
        // first.
        mCurrentPathObserver.setValue(path);
        // The previous load is disposed before the stored reference is replaced.
        release();
        mLoadVideoDisposable = mVideoDataRepository.requestVideosWithDir(path, time).subscribe(videos -> postDirectoryVideos(callback, videos));
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        release();
    }

    /**
     * The reference is kept after disposing. Disposing an already disposed RxJava Disposable again
     * has no effect, so repeated calls are harmless.
     */
    public void release() {
        if (mLoadVideoDisposable != null) {
            mLoadVideoDisposable.dispose();
        }
    }
}
