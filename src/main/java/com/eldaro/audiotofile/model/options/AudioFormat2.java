/*
 * Audio formats whose constant names double as file extensions.
 */
package com.eldaro.audiotofile.model.options;

import java.util.Locale;

public enum AudioFormat2 {
    AAC,
    MP3,
    AMR,
    M4A,
    WMA,
    WAV,
    OGG,
    FLAC;

    //小写的扩展名
    public String getExtension() {
        // Locale.ROOT keeps the result the same under any device locale, e.g. WAV gives wav.
        return this.name().toLowerCase(Locale.ROOT);
    }
}
