/*
 * Parses SubRip subtitle files into Subtitle objects, reading each block as an index line, a
 * time-range line and text lines up to a blank line. Times are converted to milliseconds with
 * SrtWriter.timeToMillis. With addSegment, parseSubtitles also marks paragraph breaks by appending
 * blank lines to a subtitle's text, and with linkSubtitles each Subtitle points to the next one
 * through nextSubtitle.
 */
package com.eldaro.audiotofile.util;

import android.text.TextUtils;
import android.util.Log;

import com.eldaro.audiotofile.network.request.Subtitle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SrtParser {
    /**
     * find() accepts the first run of digits anywhere in the line, not only a line that is wholly
     * a number.
     */
    private static final Pattern INDEX_PATTERN = Pattern.compile("(\\d+)");

    /**
     * Captures the first and last HH:MM:SS,mmm stamps on the line, whatever separates them, as in
     * "00:00:01,500 --> 00:00:04,000".
     */
    private static final Pattern TIME_RANGE_PATTERN =
            Pattern.compile("([\\d]{2}:[\\d]{2}:[\\d]{2},[\\d]{3}).*([\\d]{2}:[\\d]{2}:[\\d]{2},[\\d]{3})");

    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public static ArrayList<Subtitle> parseSubtitleFile(String filePath, boolean addSegment) {
        return parseSubtitles(filePath, addSegment, false);
    }

    /**
     * Checks for an ASCII or full-width period, question mark or exclamation mark, optionally
     * followed by one newline.
     */
    public static boolean endsWithSentenceEnd(String text) {
        return (text.endsWith("。") || text.endsWith("。\n") || text.endsWith(".") || text.endsWith(".\n")
                || text.endsWith("?") || text.endsWith("?\n")
                || text.endsWith("？") || text.endsWith("？\n") || text.endsWith("!")
                || text.endsWith("!\n") || text.endsWith("！") || text.endsWith("！\n"));
    }

    private static int countChars(String text) {
        // Null and "" both count as 0; any other text counts its UTF-16 length.
        if (text == null || TextUtils.isEmpty(text)) {
            return 0;
        }
        return text.length();
    }

    /**
     * Any read or parse error is logged and the subtitles parsed so far are returned; a null path
     * gives an empty list.
     */
    public static ArrayList<Subtitle> parseSubtitles(String filePath, boolean addSegment, boolean linkSubtitles) {
        if (filePath == null) {
            return new ArrayList<>();
        }
        Log.d("hd/SRTParser", "getSubtitlesFromFile " + filePath + " addSegment:" + addSegment);
        ArrayList<Subtitle> subtitles = new ArrayList<>();
        try {
            Subtitle previous = null;
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(filePath)), UTF8_CHARSET))) {
                Subtitle current = new Subtitle();
                StringBuilder sb = new StringBuilder();
                int charCount = 0;
                // ready() ends the loop once the reader has no buffered or immediately available
                // input.
                while (bufferedReader.ready()) {
                    String line = bufferedReader.readLine();
                    Matcher matcher = INDEX_PATTERN.matcher(line);
                    // When the first line holds a number, that number becomes the id and the next
                    // line is read as the time line; otherwise the same line is tried as the time
                    // line.
                    if (matcher.find()) {
                        current.id = Integer.parseInt(matcher.group(1));
                        line = bufferedReader.readLine();
                    }
                    Matcher timeMatcher = TIME_RANGE_PATTERN.matcher(line);
                    if (timeMatcher.find()) {
                        current.startTime = timeMatcher.group(1);
                        current.timeIn = SrtWriter.timeToMillis(current.startTime);
                        current.endTime = timeMatcher.group(2);
                        current.timeOut = SrtWriter.timeToMillis(current.endTime);
                    }
                    sb.setLength(0);
                    while (true) {
                        String textLine = bufferedReader.readLine();
                        // Text lines are joined with no separator until a blank line or end of
                        // file, so a two-line cue "Hi" / "there" becomes "Hithere".
                        if (textLine == null || textLine.isEmpty()) {
                            break;
                        }
                        sb.append(textLine);
                    }
                    // Each occurrence of the marker string becomes a newline.
                    String text = sb.toString().replaceAll("enil_dne_n202008061140", "\n");
                    if (addSegment) {
                        // 停顿超过 5 秒，或累计满 100 字且以句末标点结尾时分段
                        boolean segmentBreak;
                        // For example, a previous timeOut of 10000 and a timeIn of 15001 leave a
                        // 5001 ms gap, which is over 5000 and so forces a break; a timeIn at or
                        // before the previous end never breaks.
                        if (previous != null) {
                            long timeIn = current.timeIn;
                            long previousTimeOut = previous.timeOut;
                            if (timeIn > previousTimeOut && timeIn - previousTimeOut > 5000) {
                                segmentBreak = true;
                            } else {
                                segmentBreak = false;
                            }
                        } else {
                            segmentBreak = false;
                        }
                        Log.d("hd/SRTParser", "getSubtitlesFromFile  3s停顿判断:" + segmentBreak);
                        if (!segmentBreak) {
                            // The count grows only when no pause break fired, and a cue that
                            // reaches 100 accumulated chars without sentence-ending punctuation
                            // keeps accumulating until one does end that way.
                            charCount += countChars(text);
                            if (charCount >= 100 && endsWithSentenceEnd(text)) {
                                segmentBreak = true;
                            }
                        }
                        Log.d("hd/SRTParser", "getSubtitlesFromFile  100字句号判断:" + segmentBreak);
                        if (segmentBreak) {
                            // Pads the text to end with a blank line: "a." becomes "a.\n\n",
                            // "a.\n" becomes "a.\n\n", and text already ending in "\n\n" is left
                            // unchanged.
                            if (!text.endsWith("\n\n")) {
                                if (text.endsWith("\n")) {
                                    text = text + "\n";
                                } else {
                                    text = text + "\n\n";
                                }
                            }
                            // The character count restarts after either kind of break.
                            charCount = 0;
                        }
                        // previous is tracked only when addSegment is set, so each pause check
                        // compares a cue with the one just before it.
                        previous = current;
                    }
                    current.text = text;
                    current.textLength = countChars(text);
                    subtitles.add(current);
                    // With linkSubtitles, each new Subtitle is chained to the one just added, so
                    // the last element in the list always has an empty Subtitle as its
                    // nextSubtitle.
                    if (linkSubtitles) {
                        current.nextSubtitle = new Subtitle();
                        current = current.nextSubtitle;
                    } else {
                        current = new Subtitle();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("hd/", "error parsing srt file:" + e.getMessage());
        }
        return subtitles;
    }
}
