/*
 * Immutable snapshot of two AudioWrap references, the current one and the previous one.
 */
package com.fenvavan.solnero.data.model;

import com.fenvavan.solnero.audio.model.AudioWrap;

public class MixingPlayModel {

    private final AudioWrap mCurrentAudioWrap;

    private final AudioWrap mPreAudioWrap;

    public MixingPlayModel(AudioWrap currentAudioWrap, AudioWrap preAudioWrap) {
        mCurrentAudioWrap = currentAudioWrap;
        mPreAudioWrap = preAudioWrap;
    }

    public AudioWrap getCurrentAudioWrap() {
        return mCurrentAudioWrap;
    }

    public AudioWrap getPreAudioWrap() {
        return mPreAudioWrap;
    }

    /**
     * Compares references, not equality. For example, current=A with pre=A gives false, current=A
     * with pre=B gives true, and a null current always gives false.
     */
    public boolean isPlaying() {
        return mCurrentAudioWrap != null && !(mCurrentAudioWrap == mPreAudioWrap);
    }
}
