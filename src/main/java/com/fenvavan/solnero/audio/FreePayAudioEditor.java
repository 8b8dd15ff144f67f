/*
 * Implements the pay-editor contract without any billing check: strategy and editType are ignored,
 * and the implemented operations call the wrapped IAudioEditor synchronously on the caller's
 * thread. audioPlayback, accompaniment, compression, merging, channel separation, cancelExport and
 * release are forwarded; the remaining methods have empty bodies.
 */
package com.fenvavan.solnero.audio;

import android.content.Context;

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
 * 功能 :不计费剪辑
 */
public class FreePayAudioEditor implements IPayAudioEditor {
    private final IAudioEditor mAudioEditor;
    public FreePayAudioEditor(IAudioEditor editor) {
        this.mAudioEditor = editor;
    }

    @Override
    public void audioMixing(List<AudioWrap> audioBeanList, String audioPath, PayStrategy strategy, ExportListener exportListener) {

    }

    @Override
    public void convertFormat(Audio audio, String audioPath, PayStrategy strategy, ExportListener exportListener) {

    }

    @Override
    public void audioExtraction(VirtualVideo virtualVideo, Video video, String audioPath, PayStrategy strategy, ExportListener exportListener) {

    }

    /**
     * Overload taking a Context that is not part of the interface, so it can be reached only
     * through this concrete type.
     */
    public void convertFormat(Context context, Audio audio, String audioPath, PayStrategy strategy, ExportListener exportListener) {

    }

    @Override
    public void audioPlayback(Audio audio, String audioPath, PayStrategy strategy, ExportListener exportListener) {
        // Forwarded without any check, so the export starts as soon as this is called.
        mAudioEditor.audioPlayback(audio, audioPath, exportListener);

    }

    @Override
    public void audioAccompaniment(Audio audio, PayStrategy strategy, IExportListener exportListener, AccompanimentDoCallBack callBack) {
        AccompanimentManager manager = mAudioEditor.audioAccompaniment(audio, exportListener);
        if (callBack != null) {
            callBack.resultManager(manager);
        }
    }

    @Override
    public void compression(Audio audio, float audioSound, String audioPath, PayStrategy strategy, ExportListener exportListener) {
        // audioSound is passed unchanged as the wrapped editor's reset value.
        mAudioEditor.compression(audio, audioSound, audioPath, exportListener);
    }

    @Override
    public void play(Music music) {

    }

    @Override
    public void play(Audio audio, float playTime) {

    }

    @Override
    public void play(Audio audio) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void setOnPlaybackListener(PlayerControl.PlayerListener l) {

    }

    @Override
    public void start() {

    }

    @Override
    public void cancelExport() {
        mAudioEditor.cancelExport();
    }

    /**
     * No asynchronous check is pending here, so release goes straight to the wrapped editor.
     */
    @Override
    public void release() {
        mAudioEditor.release();
    }

    @Override
    public void seekTo(float playTime) {

    }

    @Override
    public void audioMerge(List<AudioWrap> audioBeanList, String audioPath, PayStrategy strategy, ExportListener exportListener) {
        mAudioEditor.audioMerge(audioBeanList, audioPath, exportListener);
    }

    @Override
    public void audioMergeLR(List<AudioWrap> audioBeanList, String audioPath, PayStrategy strategy, ExportListener exportListener) {
        mAudioEditor.audioMergeLR(audioBeanList, audioPath, exportListener);

    }

    /**
     * editType serves only as a billing code in the billed version; here it is dropped.
     */
    @Override
    public void audioStereoSeparationL(int editType, AudioWrap audioWrap, String audioPath, PayStrategy strategy, ExportListener exportListener) {
        mAudioEditor.audioStereoSeparationL(audioWrap, audioPath, exportListener);

    }

    @Override
    public void audioStereoSeparationR(int editType, AudioWrap audioWrap, String audioPath, PayStrategy strategy, ExportListener exportListener) {
        mAudioEditor.audioStereoSeparationR(audioWrap, audioPath, exportListener);

    }
}
