/*
 * Holds a process-wide snapshot of whether a Bluetooth or wired headset was connected, read once
 * from the app's shared preferences when the single instance is built; nothing here changes the
 * two flags afterwards.
 */
package com.obrodex.audiototext.runc.audio;

import android.content.SharedPreferences;

import com.obrodex.audiototext.cache.prefs.AppPreferences;

public class AudioDeviceState {
    private SharedPreferences prefs = null;
    private boolean bluetoothConnected = false;
    private boolean headsetConnected = false;

    public static AudioDeviceState getInstance() {
        return SingletonHolder.instance;
    }

    public boolean isHeadsetConnected() {
        return this.headsetConnected;
    }

    public boolean isBluetoothConnected() {
        return this.bluetoothConnected;
    }

    private AudioDeviceState() {
        this.prefs = AppPreferences.getInstance().getPrefs();
        this.bluetoothConnected = this.prefs.getBoolean("isSystemBlueToothConnect", false);
        this.headsetConnected = this.prefs.getBoolean("isSystemHeadSetConnect", false);
    }

    /**
     * Holder-class idiom: the instance is created when this class is first initialized, which
     * happens on the first getInstance call.
     */
    protected static class SingletonHolder {
        static AudioDeviceState instance = new AudioDeviceState();
    }
}
