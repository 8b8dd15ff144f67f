/*
 * Reads an SRT subtitle file into a list of Subtitle objects, one per cue, optionally marking
 * paragraph breaks and chaining cues through next. parseSubtitles walks the file line by line: a
 * line containing digits sets the id, the following line is checked for a time range, and the
 * non-empty lines after it are joined as the text. With addSeg set, a gap of more than 5000 ms
 * since the previous cue, or 100 or more accumulated characters ending in sentence punctuation,
 * appends a blank-line break to the cue's text. Any exception is logged, and the cues parsed until
 * then are returned.
 */
package com.hd.subtitle.srt.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class SrtParser {

    /**
     * Greedy .* makes group 2 the last timestamp on the line; for 00:00:01,000 --> 00:00:04,500,
     * group 1 is 00:00:01,000 and group 2 is 00:00:04,500.
     */
    private static final java.util.regex.Pattern TIME_RANGE_PATTERN =
            java.util.regex.Pattern.compile("([\\d]{2}:[\\d]{2}:[\\d]{2},[\\d]{3}).*([\\d]{2}:[\\d]{2}:[\\d]{2},[\\d]{3})");
    /**
     * find() accepts the first run of digits anywhere in the line, not only a line made solely of
     * digits.
     */
    private static final java.util.regex.Pattern NUMBER_PATTERN =
            java.util.regex.Pattern.compile("(\\d+)");
    private static final java.nio.charset.Charset UTF8 = java.nio.charset.Charset.forName("UTF-8");

    // 段落分割标志
    private static final String SEGMENT_BREAK_FLAG = "\n\n";

    /**
     * Paragraph marking follows isParagraphs; cues are never chained here.
     */
    public static ArrayList<Subtitle> parseFile(String path, boolean isParagraphs) {
        return parseSubtitles(path, isParagraphs, false);
    }

    /**
     * 检查字符串是否以句子结束标点符号结尾
     */
    public static boolean endsWithSentenceEnd(String lastSub) {
        // Both ASCII and full-width marks count, each with or without one trailing newline; a null
        // argument throws.
        return lastSub.endsWith("。") || lastSub.endsWith("。\n") ||
                lastSub.endsWith(".") || lastSub.endsWith(".\n") ||
                lastSub.endsWith("?") || lastSub.endsWith("?\n") ||
                lastSub.endsWith("？") || lastSub.endsWith("？\n") ||
                lastSub.endsWith("!") || lastSub.endsWith("!\n") ||
                lastSub.endsWith("！") || lastSub.endsWith("！\n");
    }

    private static int countChars(final String str) {
        if (str == null || TextUtils.isEmpty(str)) {
            return 0;
        }
        return str.length();
    }

    /**
     * 一次性将文件读取到内存中
     */
    public static ArrayList<Subtitle> parseSubtitles(String path,
                                                     boolean addSeg,
                                                     boolean linkNext) {
        Subtitle subtitle;
        // A null path returns an empty list without touching the file system.
        if (path == null) {
            return new ArrayList<>();
        }

        Log.d("hd/SRTParser", "getSubtitlesFromFile " + path + " addSegment:" + addSeg);

        ArrayList<Subtitle> subtitles = new ArrayList<>();

        // try-with-resources closes the reader on both normal exit and exception.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                new FileInputStream(new File(path)), UTF8))) {
            String line;

            java.util.regex.Matcher m;
            StringBuilder sbContent = new StringBuilder();

            Subtitle lastSub = null;
            int sumChars = 0;

            // One cue object is filled per iteration and replaced after it is added to the list.
            subtitle = new Subtitle();
            while (br.ready()) {
                line = br.readLine();
                // Skips blank lines between cues; a null line also lands here.
                if (line == null || line.trim().isEmpty()) {
                    continue;
                }

                m = NUMBER_PATTERN.matcher(line);
                if (m.find()) {
                    subtitle.subtitleId = Integer.parseInt(m.group(1));  //第一行: 序号
                    // If the file ends right after an index line, line is null and the matcher
                    // call below throws, which the catch turns into an early return.
                    line = br.readLine();
                }

                m = TIME_RANGE_PATTERN.matcher(line);
                // Without a time range the cue keeps null time strings and zero millisecond
                // values.
                if (m.find()) {
                    subtitle.startTime = m.group(1);
                    subtitle.timeIn = TimeUtil.parseTime(subtitle.startTime);
                    subtitle.endTime = m.group(2);
                    subtitle.timeOut = TimeUtil.parseTime(subtitle.endTime);
                }

                sbContent.setLength(0);
                //从 第三行开始,到 第四行内容 为止 [特点是 第四行 没有内容] 就是字幕
                while ((line = br.readLine()) != null && !line.isEmpty()) {
                    sbContent.append(line);
                }

                String srtContent = sbContent.toString()
                        .replaceAll(TimeUtil.LINE_BREAK_MARK, "\n");
                if (addSeg) {
                    boolean timeBreak = false;
                    // Only a forward gap counts; overlapping or touching cues never break.
                    // Example: previous timeOut 10000 and timeIn 16000 give dt 6000, which exceeds
                    // 5000.
                    if (lastSub != null && subtitle.timeIn > lastSub.timeOut) {
                        long dt = subtitle.timeIn - lastSub.timeOut;
                        timeBreak = dt > 5000;
                    }
                    Log.d("hd/SRTParser", "getSubtitlesFromFile" + "  3s停顿判断:"
                            + timeBreak);

                    boolean charBreak = false;
                    // On a time break this cue's characters are not added, and sumChars is reset
                    // below.
                    if (!timeBreak) {
                        sumChars += countChars(srtContent);
                        // Example: cues of 40, 35 and 30 characters reach 105; a break happens
                        // only if the third ends in sentence punctuation, otherwise counting
                        // continues.
                        if (sumChars >= 100 && endsWithSentenceEnd(srtContent)) {
                            charBreak = true;
                        }
                    }

                    Log.d("hd/SRTParser", "getSubtitlesFromFile" + "  100字句号判断:"
                            + (timeBreak || charBreak));

                    if (timeBreak || charBreak) {
                        // Text already ending in a blank line is left as is; a single trailing
                        // newline gets one more, anything else gets two.
                        if (!srtContent.endsWith(SEGMENT_BREAK_FLAG)) {
                            if (srtContent.endsWith("\n")) {
                                srtContent += "\n";
                            } else {
                                srtContent += SEGMENT_BREAK_FLAG;
                            }
                        }
                        sumChars = 0;  // 重置字符计数
                    }
                    // lastSub is tracked only while segmenting, so the time gap is measured
                    // against the cue just added.
                    lastSub = subtitle;
                }
                subtitle.text = srtContent;
                // The length includes any break characters appended above.
                subtitle.textLength = countChars(srtContent);
                subtitles.add(subtitle);

                // When chaining, the last cue's next ends up as an empty Subtitle that is never
                // added to the list.
                if (linkNext) {
                    subtitle.next = new Subtitle();
                    subtitle = subtitle.next;
                } else {
                    subtitle = new Subtitle();
                }
            }
        } catch (Exception e) {
            // The partial list is still returned below; callers cannot tell a failed parse from a
            // short file.
            Log.e("hd/", "error parsing srt file:" + e.getMessage());
        }
        return subtitles;
    }
}
