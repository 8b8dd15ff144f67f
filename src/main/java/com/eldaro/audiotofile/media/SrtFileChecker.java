package com.eldaro.audiotofile.media;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/** Tells a SubRip (.srt) subtitle file: cue number lines followed by "start --> end" time lines. */
public final class SrtFileChecker {
    private static final Pattern TIME = Pattern.compile("\\d{1,2}:\\d{2}:\\d{2}[,.]\\d{1,3}\\s*-->\\s*\\d{1,2}:\\d{2}:\\d{2}[,.]\\d{1,3}.*");

    private SrtFileChecker() {
    }

    /** True when the file ends in .srt and holds at least one cue (number line, then a time line). */
    public static boolean isValid(String path) {
        if (path == null || !path.toLowerCase().endsWith(".srt")) return false;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String prev = null, line;
            while ((line = r.readLine()) != null) {
                line = line.replace("\uFEFF", "").trim();
                if (prev != null && prev.matches("\\d+") && TIME.matcher(line).matches()) return true;
                if (!line.isEmpty()) prev = line;
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }
}
