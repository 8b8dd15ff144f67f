/*
 * Loads audio lists from the audio repository and delivers each emitted list first to an optional
 * callback, then to the LiveData observer. Three loaders cover all audio, edited clips and sound
 * recordings. Each reads the saved sort mode from SharedFileUtils at call time, so a changed
 * setting applies on the next load. The last subscription is kept so that onDestroy can dispose it
 * when a lifecycle owner was registered.
 */
package com.fenvavan.solnero.domain;

import io.reactivex.rxjava3.disposables.Disposable;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.data.model.FileSortModel;
import com.fenvavan.solnero.data.repository.AudioDataRepository;
import com.fenvavan.solnero.utils.SharedFileUtils;

import java.util.List;

public class RequestAudioDataUseCase extends BaseUseCase {
    private final AudioDataRepository mAudioDataRepository;
    private MutableLiveData<List<Audio>> mAudioDataObserver;
    private Disposable mLoadAudioDisposable;

    public RequestAudioDataUseCase() {
        mAudioDataRepository = new AudioDataRepository();
    }

    /**
     * The observer is called without a null check, so addAudioDataObserver must be called before
     * any result arrives. setValue requires the main thread.
     */
    private void postSoundRecordings(BaseUseCase.Callback<List<Audio>> callback, List<Audio> audios) throws Throwable {
        if (callback != null) callback.onValueChange(audios);
        mAudioDataObserver.setValue(audios);
    }

    /**
     * Delivers in the same way as the other post methods: callback first, then observer.
     */
    private void postAllAudio(BaseUseCase.Callback<List<Audio>> listCallback, List<Audio> audios) throws Throwable {
        if (listCallback != null) listCallback.onValueChange(audios);
        mAudioDataObserver.setValue(audios);
    }

    private void postEditAudio(BaseUseCase.Callback<List<Audio>> callback, List<Audio> audios) throws Throwable {
        if (callback != null) callback.onValueChange(audios);
        mAudioDataObserver.setValue(audios);
    }

    public RequestAudioDataUseCase addAudioDataObserver(MutableLiveData<List<Audio>> observer) {
        mAudioDataObserver = observer;
        return this;
    }

    public RequestAudioDataUseCase addLifecycleOwner(LifecycleOwner owner) {
        // Registers this object so that its onDestroy override runs when the owner is destroyed.
        owner.getLifecycle().addObserver(this);
        return this;
    }

    public void loadAudioData(Context context, BaseUseCase.Callback<List<Audio>> callback) {
        FileSortModel.ModeItem time = SharedFileUtils.getInstance(context).getFileSortModeItem();
        // Each load disposes the previous one before replacing the stored reference, so onDestroy disposes the most recent one.
        // Errors are only printed.
        if (mLoadAudioDisposable != null) mLoadAudioDisposable.dispose();
        mLoadAudioDisposable = mAudioDataRepository.requestAllAudio(context, time)
                .subscribe(audios -> postAllAudio(callback, audios),
                        Throwable::printStackTrace);
    }

    public void loadClipData(Context context, BaseUseCase.Callback<List<Audio>> callback) {
        FileSortModel.ModeItem time = SharedFileUtils.getInstance(context).getFileSortModeItem();
        // The stored reference is overwritten without disposing an earlier subscription, so
        // onDestroy disposes only the most recently stored one.
        mLoadAudioDisposable = mAudioDataRepository.requestEditAudioData(context, time)
                .subscribe(audios -> postEditAudio(callback, audios),
                        Throwable::printStackTrace);
    }

    public void loadSoundRecordingData(Context context, BaseUseCase.Callback<List<Audio>> callback) {
        FileSortModel.ModeItem time = SharedFileUtils.getInstance(context).getFileSortModeItem();
        // Errors here, as in the other loaders, are only printed and nothing is posted to the
        // observer.
        mLoadAudioDisposable = mAudioDataRepository.requestSoundRecordingData(context, time)
                .subscribe(audios -> postSoundRecordings(callback, audios),
                        Throwable::printStackTrace);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (mLoadAudioDisposable != null) {
            mLoadAudioDisposable.dispose();
        }
    }
}
