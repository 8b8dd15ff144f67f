package com.fenvavan.solnero.IListener;

import android.app.Activity;

import com.fenvavan.entity.Audio;

import java.util.List;

/** The files picked in the file picker, handed to the screen that opened it. */
public interface IPickingFileCallback {
    void onPickingFileCallback(Activity activity, List<Audio> audios);
}
