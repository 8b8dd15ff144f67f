package com.hd.subtitle.srt.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * SRT times ("HH:mm:ss,SSS") to milliseconds and back, and writing subtitle lists as SRT files that
 * SrtParser reads back.
 */
public final class TimeUtil {

    /** Stands for a line break inside a cue's text; SrtParser turns it back into "\n". */
    static final String LINE_BREAK_MARK = "enil_dne_n202008061140";

    private TimeUtil() {
    }

    /** "01:02:03,456" gives 3723456. */
    public static long parseTime(String time) {
        String[] hms = time.trim().split("[:,.]");
        return Long.parseLong(hms[0]) * 3600000L + Long.parseLong(hms[1]) * 60000L
                + Long.parseLong(hms[2]) * 1000L + Long.parseLong(hms[3]);
    }

    /** 3723456 gives "01:02:03,456". */
    public static String formatTime(long millis) {
        return String.format(Locale.US, "%02d:%02d:%02d,%03d", millis / 3600000L, millis / 60000L % 60,
                millis / 1000L % 60, millis % 1000L);
    }

    public static void writeSrt(ArrayList<Subtitle> subtitles, long firstIndex, File file) {
        writeSubtitles(subtitles, firstIndex, file);
    }

    /**
     * Writes the cues numbered from firstIndex; the times come from timeIn and timeOut.
     */
    public static void writeSubtitles(List<Subtitle> subtitles, long firstIndex, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            long index = firstIndex;
            for (Subtitle subtitle : subtitles) {
                String text = subtitle.text == null ? "" : subtitle.text.replace("\n", LINE_BREAK_MARK);
                out.write(index++ + "\n" + formatTime(subtitle.timeIn) + " --> " + formatTime(subtitle.timeOut)
                        + "\n" + text + "\n\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
