/*
 * Supplies one media tab's list and its keyword search, choosing the source by mTabIndex: tab 0
 * loads through loadAudioData, 1 through loadSoundRecordingData, 2 through loadClipData and 3
 * through loadVideoData. Each load publishes through a LiveData field and also appends its results
 * to mAudioData or mVideoData through a callback. audioSearch hands a list, the keyword and
 * mLastKeyWord to a search use case. That use case publishes the filtered results and reports the
 * keyword back, so the next search can compare against it.
 */
package com.fenvavan.solnero.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.fenvavan.entity.Audio;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.data.model.FileSortModel;
import com.fenvavan.solnero.data.repository.AudioDataRepository;
import com.fenvavan.solnero.domain.RequestAudioDataUseCase;
import com.fenvavan.solnero.domain.RequestVideoDataUserCase;
import com.fenvavan.solnero.domain.SearchAudioUseCase;
import com.fenvavan.solnero.domain.SearchVideoUseCase;
import com.fenvavan.solnero.utils.SharedFileUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaListViewModel extends BaseViewModel {
    /**
     * Changed only by the search use cases, through setLastKeyWord and setLastKeyWord2.
     */
    private String mLastKeyWord = "";
    private final int mTabIndex;
    private final int mFunction;
    /**
     * Filled by appending in the load callbacks. It is the list searched when the keyword is
     * empty.
     */
    private final List<Audio> mAudioData = new ArrayList<>();
    private final List<Video> mVideoData = new ArrayList<>();
    private final MutableLiveData<List<Audio>> mAudioDataObserver = new MutableLiveData<>();
    private final MutableLiveData<List<Video>> mVideoDataObserver = new MutableLiveData<>();
    /**
     * Held only while onCreate runs and reset to null at its end.
     */
    private LifecycleOwner _LifecycleOwner;

    public MediaListViewModel(@NonNull Application application, int tabIndex, int function) {
        super(application);
        mTabIndex = tabIndex;
        mFunction = function;
    }

    /**
     * Receives the keyword that SearchAudioUseCase reports back.
     */
    private void setLastKeyWord(String currentPath) {
        mLastKeyWord = currentPath;
    }

    private FileSortModel.ModeItem getSortModeItem() {
        return SharedFileUtils.getInstance(getApplication()).getFileSortModeItem();
    }

    private void loadAudioData(@NonNull LifecycleOwner owner) {
        // addAll appends, so a second load on the same instance would add the items again.
        new RequestAudioDataUseCase().addLifecycleOwner(owner).addAudioDataObserver(mAudioDataObserver).loadAudioData(getApplication(), mAudioData::addAll);
    }

    private void loadClipData(@NonNull LifecycleOwner owner) {
        new RequestAudioDataUseCase().addLifecycleOwner(owner).addAudioDataObserver(mAudioDataObserver).loadClipData(getApplication(), mAudioData::addAll);
    }

    private void loadEditVideoData(@NonNull LifecycleOwner owner) {
        // Passes no callback, so this load does not fill mVideoData.
        new RequestVideoDataUserCase().addLifecycleOwner(owner).addVideoDataObserver(mVideoDataObserver).loadEditVideoData(getApplication());
    }

    private void loadSoundRecordingData(LifecycleOwner owner) {
        new RequestAudioDataUseCase().addLifecycleOwner(owner).addAudioDataObserver(mAudioDataObserver).loadSoundRecordingData(getApplication(), mAudioData::addAll);
    }

    private void loadVideoData(@NonNull LifecycleOwner owner) {
        new RequestVideoDataUserCase().addLifecycleOwner(owner).addVideoDataObserver(mVideoDataObserver).loadVideoData(getApplication(), mVideoData::addAll);
    }

    private void setLastKeyWord2(String keyword) {
        mLastKeyWord = keyword;
    }

    public void audioSearch(String keyword) {
        if (mTabIndex == 3) {
            // Tab 3 searches only mVideoData, the videos this model loaded.
            new SearchVideoUseCase().addSearchVideoObserver(mVideoDataObserver).searchVideo(mVideoData, keyword, mLastKeyWord, getSortModeItem(), this::setLastKeyWord2);
        } else {
            List<Audio> allAudio = AudioDataRepository.getAllAudio();
            // an empty keyword shows the tab's items; the recordings tab searches only the recordings
            List audioDataList = TextUtils.isEmpty(keyword) ? mAudioData : (mTabIndex == 1 ? AudioDataRepository.getRecordingAudio() : allAudio);
            // setLastKeyWord is passed as the callback, so the keyword the use case reports
            // becomes mLastKeyWord for the next call.
            new SearchAudioUseCase().addAudioDataObserver(mAudioDataObserver).audioSearch(audioDataList, keyword, mLastKeyWord, getSortModeItem(), this::setLastKeyWord);
        }
    }

    public MutableLiveData<List<Audio>> getAudioDataObserver() {
        return mAudioDataObserver;
    }

    public MutableLiveData<List<Video>> getVideoDataObserver() {
        return mVideoDataObserver;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        _LifecycleOwner = owner;
        // Each index matches at most one branch; any other value loads nothing.
        if (mTabIndex == 0) {
            loadAudioData(owner);
        }
        if (mTabIndex == 3) {
            loadVideoData(_LifecycleOwner);
        }
        if (mTabIndex == 1) {
            loadSoundRecordingData(_LifecycleOwner);
        }
        if (mTabIndex == 2) {
            loadClipData(_LifecycleOwner);
        }
        // Cleared so the model keeps no reference to the owner after onCreate.
        _LifecycleOwner = null;
    }

    /**
     * Ignores modelClass and always builds a MediaListViewModel from the stored application, tab
     * index and function.
     */
    public static class MediaListViewModelFactory implements ViewModelProvider.Factory {

        private final int mTabIndex;
        private final Application mApplication;
        private final int mFunction;

        public MediaListViewModelFactory(@NonNull Application application, int tabIndex, int function) {
            mTabIndex = tabIndex;
            mApplication = application;
            mFunction = function;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new MediaListViewModel(mApplication, mTabIndex, mFunction);
        }
    }

}
