/*
 * Backs the audio mixing screen by forwarding each action to an AudioMixingUseCase that handles
 * playback and mixing. The ViewModel creates the LiveData objects, and onCreate passes them to the
 * use case and registers it as a lifecycle observer, so onCreate must run before the use case can
 * publish state. The audio list is given to the use case at construction, and addItem, removeItem
 * and onNewIntent keep both in step. Mixing uses the strategy for function type 20006, and results
 * come from the use case's editResult.
 */
package com.fenvavan.solnero.vm;

import android.app.Application;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.audio.model.AudioWrap;
import com.fenvavan.solnero.data.DataResult;
import com.fenvavan.solnero.data.model.MixingPlayModel;
import com.fenvavan.solnero.data.result.EditorResult;
import com.fenvavan.solnero.domain.AudioMixingUseCase;
import com.alvaza.Music;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频混音ViewModel
 */
public class AudioMixingViewModel extends BaseViewModel {
    //数据源
    private ArrayList<Audio> mAudioData;
    private final MutableLiveData<List<AudioWrap>> mCropAudioWrapObserver = new MutableLiveData<>();
    private final MutableLiveData<MixingPlayModel> mItemPlayingObserver = new MutableLiveData<>();
    private final MutableLiveData<AudioWrap> mPlayCompletionObserver = new MutableLiveData<>();
    /**
     * True while at most two cropped tracks are listed, so the add button turns off once a third
     * track is present.
     */
    public final LiveData<Boolean> mAddBtnEnableObserver = Transformations.map(mCropAudioWrapObserver, input -> input.size() <= 2);
    private final MutableLiveData<List<Music>> mTryListeningObserver = new MediatorLiveData<>();
    private final AudioMixingUseCase mMixingUseCase;

    public AudioMixingViewModel(@NonNull Application application, ArrayList<Audio> audioData) {
        super(application);
        this.mAudioData = audioData;
        setProgressUiViewModel(new ProgressUiViewModel());
        mMixingUseCase = new AudioMixingUseCase(getApplication(), mAudioData);
    }

    public void addItem(ArrayList<Audio> audios) {
        // Appends to the local list but passes only the new audios on to the use case.
        mAudioData.addAll(audios);
        if (mMixingUseCase != null) {
            mMixingUseCase.onNewIntent(audios);
        }
    }

    /**
     * 开始混音
     *
     * @param isGirl 伴唱模式
     * @param isSave 保存混音
     */
    public void audioMixing(boolean isGirl, boolean isSave) {
        // Falls back to the default strategy in ApplicationViewModel when no strategy is
        // registered for 20006.
        PayStrategy payStrategy = getStrategy(20006);
        mMixingUseCase.audioMixing(isGirl, isSave, payStrategy);
    }

    /**
     * 混音取消
     */
    public void cancelMixing() {
        mMixingUseCase.cancelMixing();
    }

    public ArrayList<Audio> getAudioData() {
        return mAudioData;
    }

    public MutableLiveData<List<AudioWrap>> getCropAudioWrapObserver() {
        return mCropAudioWrapObserver;
    }

    public MutableLiveData<DataResult<EditorResult>> getMixingResult() {
        return mMixingUseCase.editResult;
    }

    public MutableLiveData<AudioWrap> getPlayCompletionObserver() {
        return mPlayCompletionObserver;
    }

    public MutableLiveData<MixingPlayModel> getPlayingObserver() {
        return mItemPlayingObserver;
    }

    public MutableLiveData<List<Music>> getTryListeningObserver() {
        return mTryListeningObserver;
    }

    public void itemPlay(AudioWrap audioWrap) {
        mMixingUseCase.itemPlay(audioWrap);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().addObserver(mMixingUseCase);
        mMixingUseCase.addAudioWrapObserver(mCropAudioWrapObserver).addTryListeningObserver(mTryListeningObserver)
                .addPlayCompletionObserver(mPlayCompletionObserver).addItemPlayingObserver(mItemPlayingObserver)
                .addToastObserver(getToastObserver()).addProgressUiViewModel(getProgressUiViewModel());
    }

    /**
     * TrackRecyclerView滑动状态改变
     *
     * @param pair     Pair
     * @param isGril   伴唱模式
     * @param isExport 导出模式
     */
    public void onDraggingStateChanged(Pair<Boolean, AudioWrap> pair, boolean isGril, boolean isExport) {
        // The preview is rebuilt for the current mode first; then the dragged item is paused if
        // pair.first is true, or seeked to otherwise.
        mMixingUseCase.tryListening(isGril, isExport);
        if (pair.first) {
            mMixingUseCase.itemPause(pair.second);
        } else {
            mMixingUseCase.seekTo(pair.second);
        }
    }

    public void onNewIntent(ArrayList<Audio> audioData) {
        // Replaces the list reference instead of appending, unlike addItem.
        this.mAudioData = audioData;
        if (mMixingUseCase != null) {
            mMixingUseCase.onNewIntent(mAudioData);
        }
    }

    public void removeItem(int index, boolean isGril, boolean isExport) {
        // Removes the same index from the local list and from the use case, then rebuilds the
        // preview; an out-of-range index makes ArrayList.remove throw.
        mAudioData.remove(index);
        mMixingUseCase.removeItem(index);
        mMixingUseCase.tryListening(isGril, isExport);
    }

    public void switchExportMode(boolean isGril, boolean isExport) {
        mMixingUseCase.tryListening(isGril, isExport);

    }

    public static class AudioMixingViewModelProvider implements ViewModelProvider.Factory {

        private final Application mApplication;
        private final ArrayList<Audio> mAudioData;

        public AudioMixingViewModelProvider(Application application, ArrayList<Audio> audioData) {
            this.mApplication = application;
            this.mAudioData = audioData;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Ignores modelClass and always builds an AudioMixingViewModel.
            return (T) new AudioMixingViewModel(mApplication, mAudioData);
        }
    }
}
