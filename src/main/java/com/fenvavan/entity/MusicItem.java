package com.fenvavan.entity;

import java.util.Locale;

/** The audio files the tools take. */
public final class MusicItem {
    private static final String[] EXTENSIONS = {".mp3", ".wav", ".aac", ".m4a", ".flac", ".wma", ".amr", ".ogg"};

    private MusicItem() {
    }

    /** True for a file name with an audio extension the tools take. */
    public static boolean checkValidExtMusicFile(String name) {
        if (name == null) return false;
        String n = name.toLowerCase(Locale.ROOT);
        for (String e : EXTENSIONS) if (n.endsWith(e)) return true;
        return false;
    }
}
