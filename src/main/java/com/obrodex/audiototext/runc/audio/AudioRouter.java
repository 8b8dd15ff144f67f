/*
 * Switches Android audio output between speakerphone, wired headset and Bluetooth SCO headset
 * through the system AudioManager, and each route first puts the manager into communication mode.
 * routeAudio picks between the two headset routes using the stored Bluetooth flag from
 * AudioDeviceState. If the audio service is unavailable, every routing and volume call does
 * nothing.
 */
package com.obrodex.audiototext.runc.audio;

import android.content.Context;
import android.media.AudioManager;

import com.obrodex.audiototext.util.AppLogger;

public class AudioRouter {
    private final AudioManager audioManager;

    public AudioRouter(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void useSpeaker() {
        AppLogger.info("HdAudioManager", "扬声器");
        if (this.audioManager != null) {
            this.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // Tears down any SCO link started by useBluetoothHeadset before the speaker takes
            // over.
            this.audioManager.stopBluetoothSco();
            this.audioManager.setBluetoothScoOn(false);
            this.audioManager.setSpeakerphoneOn(true);
        }
    }

    public void adjustVolume(int streamType, int direction, int flags) {
        if (this.audioManager != null) {
            this.audioManager.adjustStreamVolume(streamType, direction, flags);
        }
    }

    public void useWiredHeadset() {
        AppLogger.info("HdAudioManager", "有线耳机");
        if (this.audioManager != null) {
            this.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            this.audioManager.stopBluetoothSco();
            this.audioManager.setBluetoothScoOn(false);
            this.audioManager.setSpeakerphoneOn(false);
        }
    }

    public void routeAudio() {
        AppLogger.info("HdAudioManager", "耳机");
        // The flag is the snapshot AudioDeviceState read when it was created, so a Bluetooth
        // headset connected later still gets the wired route.
        if (AudioDeviceState.getInstance().isBluetoothConnected()) {
            useBluetoothHeadset();
        } else {
            useWiredHeadset();
        }
    }

    public void useBluetoothHeadset() {
        AppLogger.info("HdAudioManager", "蓝牙耳机");
        if (this.audioManager != null) {
            this.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            this.audioManager.setBluetoothScoOn(true);
            this.audioManager.startBluetoothSco();
            this.audioManager.setSpeakerphoneOn(false);
        }
    }
}
