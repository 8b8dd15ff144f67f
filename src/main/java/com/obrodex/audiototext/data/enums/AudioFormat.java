/*
 * Supported audio container formats, parsed from text with an MP3 fallback.
 */
package com.obrodex.audiototext.data.enums;

import java.util.Locale;

/**
 *  音频格式
 */

public enum AudioFormat {
    AAC,MP3,AMR,M4A,WMA,WAV,OGG,FLAC;

    /**
     * The lookup matches upper-case names only. "WAV" gives WAV, while "wav", null or unknown text
     * gives MP3.
     */
    public static AudioFormat toAudioFormat(String format){
        try{
            return valueOf(format);
        }catch(Exception e){
            return MP3;
        }
    }

    /**
     * Gives the lower-case name, e.g. FLAC yields "flac".
     */
    public String getFormat(){
        return name().toLowerCase(Locale.ROOT);
    }

}
