/*
 * Each Subtitle becomes a numbered block: the index, the in and out times joined by " --> ", the
 * text, and a blank line. The file is written as UTF-8 over any existing file.
 */
package com.eldaro.audiotofile.util;

import com.eldaro.audiotofile.network.request.Subtitle;
import com.hd.subtitle.srt.util.TimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes cues as an SRT file that SrtParser reads back; times come from timeIn and timeOut.
 */
public final class SrtWriter {

    private SrtWriter() {
    }

    public static long timeToMillis(String time) {
        return TimeUtil.parseTime(time);
    }

    public static void writeSubtitles(List<Subtitle> subtitles, long firstIndex, File file) {
        File parent = file.getParentFile();
        // Missing parent folders are created first. The result of mkdirs is not checked.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            // Numbering starts at firstIndex and rises by one per cue, e.g. firstIndex 1 with
            // three cues gives 1, 2, 3.
            long index = firstIndex;
            for (Subtitle subtitle : subtitles) {
                // Null text becomes an empty line. Line breaks are replaced by a fixed marker so
                // the cue's text stays on one line and no blank line splits the cue.
                String text = subtitle.text == null ? "" : subtitle.text.replace("\n", "enil_dne_n202008061140");
                out.write(index++ + "\n" + TimeUtil.formatTime(subtitle.timeIn) + " --> "
                        + TimeUtil.formatTime(subtitle.timeOut) + "\n" + text + "\n\n");
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
