/*
 * Hands out an audio editor and its free and billed wrapping editors.
 */
package com.fenvavan.solnero.audio;

/**
 * 功能 : 音频剪辑工厂接口
 */
public interface AudioEditorFactory<T extends IAudioEditor> {

    T getAudioEditor();

    FreePayAudioEditor getFreeAudioEditor();

    FeePayAudioEditor getFeeAudioEditor();

}
