/*
 * Wraps an IAudioEditor so that each export-style operation first asks a PayStrategy for
 * permission and only then forwards to the wrapped editor. execute packages the check as an RxJava
 * Single: payStrategy runs with the operation's function code on an io thread, the boolean comes
 * back on the main thread, and the captured lambda runs the real edit only for true. Playback,
 * seek, cancel and release calls pass straight through without any check. The class is also a
 * lifecycle observer and pauses the wrapped editor when its owner pauses.
 */
package com.fenvavan.solnero.audio;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;

import androidx.lifecycle.LifecycleOwner;

import com.fenvavan.entity.Audio;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.IListener.IExportListener;
import com.fenvavan.solnero.audio.model.AudioWrap;
import com.fenvavan.solnero.manager.accompaniment.AccompanimentDoCallBack;
import com.fenvavan.solnero.manager.accompaniment.AccompanimentManager;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.listener.ExportListener;

import java.util.List;

/**
 * 功能 :计费剪辑
 *
 */
public class FeePayAudioEditor implements IPayAudioEditor {
    /**
     * Only audioMixing, convertFormat, audioExtraction and compression store their subscription
     * here, each replacing the previous one; release disposes the latest, so a check still in
     * flight then never runs its edit.
     */
    private Disposable mDisposable;

    private final IAudioEditor mAudioEditor;

    /**
     * Deferred edit, run on the main thread once the strategy returns true.
     */
    private interface Callback {

        void onSuccess();
    }

    public FeePayAudioEditor(IAudioEditor editor) {
        this.mAudioEditor = editor;
    }

    @Override
    public void audioMixing(List<AudioWrap> audioBeanList, String audioPath, PayStrategy strategy, ExportListener exportListener) {
        // Returns at once; the mix starts later, after approval, and on refusal this class reports
        // nothing to exportListener.
        mDisposable = execute(20006, strategy, () -> mixTracks(audioBeanList, audioPath, exportListener));
    }

    private void mixTracks(List audioBeanList, String audioPath, ExportListener exportListener) {
        mAudioEditor.audioMixing(audioBeanList, audioPath, exportListener);


    }

    @Override
    public void convertFormat(Audio audio, String audioPath, PayStrategy strategy, ExportListener exportListener) {
        mDisposable = execute(20007, strategy, () -> convertAudioFormat(audio, audioPath, exportListener));
    }

    private void convertAudioFormat(Audio audio, String audioPath, ExportListener exportListener) {
        mAudioEditor.convertFormat(audio, audioPath, exportListener);


    }

    @Override
    public void audioExtraction(VirtualVideo virtualVideo, Video video, String audioPath, PayStrategy strategy, ExportListener exportListener) {
        mDisposable = execute(20008, strategy, () -> extractAudio(virtualVideo, video, audioPath, exportListener));
    }

    private void extractAudio(VirtualVideo virtualVideo, Video video, String audioPath, ExportListener exportListener) {
        mAudioEditor.audioExtraction(virtualVideo, video, audioPath, exportListener);


    }

    @Override
    public void audioPlayback(Audio audio, String audioPath, PayStrategy strategy, ExportListener exportListener) {
        execute(20013, strategy, () -> playbackAudio(audio, audioPath, exportListener));
    }

    private void playbackAudio(Audio audio, String audioPath, ExportListener exportListener) {
        mAudioEditor.audioPlayback(audio, audioPath, exportListener);


    }

    @Override
    public void audioAccompaniment(Audio audio, PayStrategy strategy, IExportListener exportListener, AccompanimentDoCallBack callBack) {
        // The accompaniment manager reaches the caller only through callBack, delivered on the
        // main thread after approval, not as a return value.
        execute(20009, strategy, () -> fetchAccompaniment(audio, exportListener, callBack));
    }

    /**
     * With a null callBack the manager returned by the wrapped editor is dropped, though the
     * accompaniment call itself still runs.
     */
    private void fetchAccompaniment(Audio audio, IExportListener exportListener, AccompanimentDoCallBack callBack) {
        AccompanimentManager manager = mAudioEditor.audioAccompaniment(audio, exportListener);
        if (callBack != null) {
            callBack.resultManager(manager);
        }


    }

    @Override
    public void compression(Audio audio, float audioSound, String audioPath, PayStrategy strategy, ExportListener exportListener) {
        mDisposable = execute(20005, strategy, () -> compressAudio(audio, audioSound, audioPath, exportListener));
    }

    private void compressAudio(Audio audio, float audioSound, String audioPath, ExportListener exportListener) {
        mAudioEditor.compression(audio, audioSound, audioPath, exportListener);


    }


    @Override
    public void setOnPlaybackListener(PlayerControl.PlayerListener l) {
        // A null listener is ignored, so the previously set listener stays in place.
        if (l != null) {
            mAudioEditor.setOnPlaybackListener(l);
        }
    }

    @Override
    public void start() {
        mAudioEditor.start();
    }

    @Override
    public void play(Music music) {
        mAudioEditor.play(music);
    }

    @Override
    public void play(Audio audio, float playTime) {
        mAudioEditor.play(audio, playTime);
    }

    @Override
    public void play(Audio audio) {
        mAudioEditor.play(audio);
    }

    @Override
    public void pause() {
        mAudioEditor.pause();
    }

    @Override
    public void stop() {
        mAudioEditor.stop();
    }

    /**
     * Invoked when the observed lifecycle owner pauses, if this editor is registered as its
     * observer; it calls pause on the wrapped editor, the same as pause().
     */
    @Override
    public void onPause(LifecycleOwner owner) {
        mAudioEditor.pause();
    }

    @Override
    public void cancelExport() {
        mAudioEditor.cancelExport();
    }

    /**
     * Disposes the stored check first so its pending edit cannot start against an editor that is
     * being released.
     */
    @Override
    public void release() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mAudioEditor.release();
    }

    @Override
    public void seekTo(float playTime) {
        mAudioEditor.seekTo(playTime);
    }

    @Override
    public void audioMerge(List<AudioWrap> audioBeanList, String audioPath, PayStrategy strategy, ExportListener exportListener) {
        execute(20010, strategy, () -> mergeTracks(audioBeanList, audioPath, exportListener));
    }



    private void mergeTracks(List audioBeanList, String audioPath, ExportListener exportListener) {
        mAudioEditor.audioMerge(audioBeanList, audioPath, exportListener);
    }

    @Override
    public void audioMergeLR(List<AudioWrap> audioList, String audioPath, PayStrategy strategy, ExportListener exportListener) {
        execute(20012, strategy, () -> mergeTracksLR(audioList, audioPath, exportListener));
    }

    private void mergeTracksLR(List audioBeanList, String audioPath, ExportListener exportListener) {
        mAudioEditor.audioMergeLR(audioBeanList, audioPath, exportListener);
    }


    @Override
    public void audioStereoSeparationL(int editType, AudioWrap audioWrap, String audioPath, PayStrategy strategy, ExportListener exportListener) {
        // Unlike the fixed codes the other operations use, the billing code here is the caller's
        // editType, so one method can be billed under different codes.
        execute(editType, strategy, () -> separateLeftChannel(audioWrap, audioPath, exportListener));
    }

    private void separateLeftChannel(AudioWrap audioWrap, String audioPath, ExportListener exportListener) {
        mAudioEditor.audioStereoSeparationL(audioWrap, audioPath, exportListener);
    }

    @Override
    public void audioStereoSeparationR(int editType, AudioWrap audioWrap, String audioPath, PayStrategy strategy, ExportListener exportListener) {
        execute(editType, strategy, () -> separateRightChannel(audioWrap, audioPath, exportListener));
    }

    private void separateRightChannel(AudioWrap audioWrap, String audioPath, ExportListener exportListener) {
        mAudioEditor.audioStereoSeparationR(audioWrap, audioPath, exportListener);
    }


    /**
     * 计费业务
     *
     * @param payType     功能代码
     * @param strategy    配置的计费策略
     * @param initEditRun 初始化编辑剪辑
     */
    private Disposable execute(int payType, PayStrategy strategy, final Callback initEditRun) {
        // 异步执行计费判断，通过后执行剪辑
        return Single.create(new DefaultSubscribe(strategy, payType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((success, throwable) -> {
                    // success is null when the Single failed, for example when payStrategy throws;
                    // the throwable then arrives here and no edit runs, just as for false.
                    if (Boolean.TRUE.equals(success)) {//执行编辑剪辑
                        initEditRun.onSuccess();
                    }
                });
    }


    /**
     * Bridges the synchronous payStrategy call into the Single; it executes on the io scheduler,
     * so a payStrategy that blocks does not stall the UI thread.
     */
    private static class DefaultSubscribe implements SingleOnSubscribe<Boolean> {
        private final PayStrategy mPayAudioEditorHandler;
        private final int mFunctionCode;

        public DefaultSubscribe(PayStrategy payAudioEditorHandler, int functionCode) {
            this.mPayAudioEditorHandler = payAudioEditorHandler;
            this.mFunctionCode = functionCode;
        }

        @Override
        public void subscribe(SingleEmitter<Boolean> emitter) throws Throwable {
            // Each subscription calls payStrategy once, and because execute subscribes
            // immediately, every editing request triggers exactly one check.
            emitter.onSuccess(mPayAudioEditorHandler.payStrategy(mFunctionCode));//成功否失败
        }
    }

}
