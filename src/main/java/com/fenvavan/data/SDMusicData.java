package com.fenvavan.data;

import android.content.Context;

import com.fenvavan.entity.Audio;
import com.fenvavan.util.AudioUtils;
import com.fenvavan.util.FileSortHelper;

import java.util.ArrayList;

/** The audio files of the device's media store, read once when the picker opens. */
public class SDMusicData {
    private static final SDMusicData INSTANCE = new SDMusicData();
    private ArrayList<Audio> songs = new ArrayList<>();

    public static SDMusicData getInstance() {
        return INSTANCE;
    }

    public void initilize(Context context) {
        songs = AudioUtils.getAllAudioSongs(context.getApplicationContext(), new FileSortHelper());
    }

    public ArrayList<Audio> getSongs() {
        return songs;
    }
}
