/*
 * Lists the file extensions, matched case-insensitively against file names, that count as
 * supported audio.
 */
package com.fenvavan.solnero.data;

public enum AudioSupportFormat {
    MP3,
    AAC,
    M4A,
    FLAC,
    WAV,
    OGG,
    MP2,
    AC3,
    WMV,
    WMA,
}
