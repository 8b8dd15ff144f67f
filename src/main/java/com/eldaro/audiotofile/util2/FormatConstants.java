package com.eldaro.audiotofile.util2;

/** The file extension the recognition server is asked to write its result in. */
public final class FormatConstants {
    public static final String subtitleFormat = "srt";

    private FormatConstants() {
    }
}
