/*
 * Builds FFmpeg argument arrays for the app's audio jobs: cutting, container conversion, mixing
 * with a looped background, transcoding, concatenation, raw PCM to MP3 and still-image video. Each
 * command builder is a static method that returns a new array whose first element is "ffmpeg" and
 * whose last element is the output path; nothing is executed here. formatTimestamp turns
 * milliseconds into the HH:mm:ss.SSS form used for the split command's start and duration.
 */
package com.obrodex.audiototext.runc.ffmpeg;

import com.obrodex.audiototext.data.enums.AudioFormat;
import com.obrodex.audiototext.util.AppLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * FFmpeg 命令构建器
 */
public class FFmpegCommands {

    /** 分割音频并进行格式转换 */
    public static String[] buildSplitCommand(String inputPath, String outputPath,
                                              long startTime, long endTime) {
        String strStartTime = formatTimestamp(startTime);
        // A duration is passed rather than an end point: start 65000 and end 70500 give -ss
        // 00:01:05.000 and -t 00:00:05.500.
        String strDuration = formatTimestamp(endTime - startTime);
        AppLogger.info("", "分割音频并进行格式转换 strStartTime：" + strStartTime + " strDuration:" + strDuration);
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-i");
        cmd.add(inputPath);
        // Because -ss comes after -i, FFmpeg reaches the start point by decoding and discarding
        // input.
        cmd.add("-ss");
        cmd.add(strStartTime);
        cmd.add("-t");
        cmd.add(strDuration);
        cmd.add("-ar");
        cmd.add("16000");
        cmd.add("-ab");
        cmd.add("128k");
        // The split output is resampled to 16000 Hz and written as two channels at 128 kbit/s,
        // with any video stream dropped.
        cmd.add("-ac");
        cmd.add("2");
        cmd.add("-vn");
        cmd.add(outputPath);

        return cmd.toArray(new String[0]);
    }

    /** 只进行格式转换 */
    public static String[] buildFormatCommand(String inputPath, String outputPath,
                                               AudioFormat format) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-i");
        cmd.add(inputPath);
        // -f forces the output container from the enum's format string instead of the output file
        // extension; sample rate and channels are left as in the input.
        cmd.add("-f");
        cmd.add(format.getFormat());
        cmd.add("-ab");
        cmd.add("128k");
        cmd.add("-vn");
        cmd.add(outputPath);
        return cmd.toArray(new String[0]);
    }

    /** 混音：将输入音频与循环播放的第二路音频混合 */
    public static String[] buildMixCommand(String inputPath, String bgPath,
                                           String outputPath,
                                           float mainVolume, float bgVolume) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-i");
        cmd.add(inputPath);
        // -stream_loop -1 applies only to the input that follows it and repeats the background
        // without end, so -shortest below is what stops output when the main input runs out.
        cmd.add("-stream_loop");
        cmd.add("-1");
        cmd.add("-i");
        cmd.add(bgPath);
        cmd.add("-filter_complex");
        // Both inputs are reduced to mono float and scaled by their volume. amerge then joins them
        // as two channels and pan sums both into each output channel. Float string conversion always uses "." as
        // the decimal separator.
        String filterExpr = "[0:a]aformat=sample_fmts=fltp:channel_layouts=mono,"
                + "volume=" + mainVolume + "[a0]; "
                + "[1:a]aformat=sample_fmts=fltp:channel_layouts=mono,"
                + "volume=" + bgVolume + "[a1]; "
                + "[a0][a1]amerge=inputs=2,pan=stereo|c0=c0+c1|c1=c0+c1[aout]";
        cmd.add(filterExpr);
        cmd.add("-shortest");
        cmd.add("-map");
        cmd.add("[aout]");
        cmd.add("-ac");
        cmd.add("2");
        cmd.add(outputPath);
        return cmd.toArray(new String[0]);
    }

    /** 转码：输出为 AAC 时使用默认编码器，否则使用 libmp3lame */
    public static String[] buildToMp3Command(String inputPath, String outputPath) {
        List<String> cmd = new ArrayList<>();
        // The suffix test is case-insensitive on the output path. Both branches resample to 16000
        // Hz and drop video; they differ only in forcing libmp3lame.
        if (outputPath.toLowerCase(Locale.ROOT).endsWith(AudioFormat.AAC.getFormat())) {
            cmd.add("ffmpeg");
            cmd.add("-i");
            cmd.add(inputPath);
            cmd.add("-vn");
            cmd.add("-ar");
            cmd.add("16000");
            cmd.add(outputPath);
        } else {
            cmd.add("ffmpeg");
            cmd.add("-i");
            cmd.add(inputPath);
            cmd.add("-vn");
            cmd.add("-ar");
            cmd.add("16000");
            cmd.add("-acodec");
            cmd.add("libmp3lame");
            cmd.add(outputPath);
        }
        return cmd.toArray(new String[0]);
    }

    /** 多段音频拼接 */
    public static String[] buildConcatCommand(List<String> inputPaths, String outputPath) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        for (String path : inputPaths) {
            cmd.add("-i");
            cmd.add(path);
        }

        cmd.add("-filter_complex");
        StringBuilder sb = new StringBuilder();
        sb.append("");
        // Each input contributes its first stream: three inputs give "[0:0] [1:0] [2:0]
        // concat=n=3:v=0:a=1 [a]", an audio-only join that is mapped as the sole output stream.
        for (int i = 0; i < inputPaths.size(); i++) {
            sb.append(String.format(Locale.ROOT, "[%d:0] ", i));
        }

        sb.append(String.format(Locale.ROOT, "concat=n=%d:v=0:a=1 [a]", inputPaths.size()));
        sb.append("");
        String value = sb.substring(0, sb.length());
        AppLogger.info("FFmpegExUtil", " :" + value);
        cmd.add(value);

        cmd.add("-map");
        cmd.add("[a]");
        cmd.add(outputPath);

        return cmd.toArray(new String[0]);
    }

    /** PCM 转 MP3 */
    public static String[] buildPcmToMp3Command(String pcmPath, String mp3Path) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-y");
        // Raw PCM has no header, so rate, channel count and sample format must come before -i.
        // They match the recorder's 16 kHz mono signed 16-bit little-endian output, and -y
        // overwrites an existing MP3.
        cmd.add("-guess_layout_max");
        cmd.add("0");
        cmd.add("-ar");
        cmd.add("16000");
        cmd.add("-ac");
        cmd.add("1");
        cmd.add("-f");
        cmd.add("s16le");
        cmd.add("-i");
        cmd.add(pcmPath);
        cmd.add("-codec:a");
        cmd.add("libmp3lame");
        cmd.add(mp3Path);

        return cmd.toArray(new String[0]);
    }

    /** 图片 + 音频 → 视频 */
    public static String[] buildImageVideoCommand(String imgPath, String audioPath,
                                                   String duration, String videoPath) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        // -loop 1 repeats the single image as a video stream, so -t duration is what bounds the
        // output length.
        cmd.add("-loop");
        cmd.add("1");
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(imgPath);
        cmd.add("-i");
        cmd.add(audioPath);
        cmd.add("-r");
        cmd.add("10");
        cmd.add("-s");
        cmd.add("376x210");
        cmd.add("-t");
        cmd.add(duration);
        cmd.add("-vcodec");
        cmd.add("libx264");
        cmd.add("-acodec");
        cmd.add("aac");
        cmd.add("-strict");
        cmd.add("-2");
        // keyint=1 with scene-cut detection off makes every frame a keyframe, and yuv420p sets the
        // output pixel format for the H.264 stream.
        cmd.add("-x264-params");
        cmd.add("keyint=1:scenecut=0");
        cmd.add("-ab");
        cmd.add("32k");
        cmd.add("-pix_fmt");
        cmd.add("yuv420p");
        cmd.add(videoPath);

        return cmd.toArray(new String[0]);
    }

    /** 格式化毫秒为 HH:mm:ss.SSS */
    public static String formatTimestamp(long millis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT);
        // Formatting millis as a GMT time of day gives the elapsed time for spans under 24 hours;
        // HH wraps after that, so 90000000 ms (25 h) prints 01:00:00.000.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return dateFormat.format(millis);
    }

    /**
     * Keeps the first {@code seconds} seconds of the input, as the dubbing view models cut their
     * ten-second silence track to the gap length.
     */
    public static String[] buildCutCommand(String inputPath, String outputPath, int seconds) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-i");
        cmd.add(inputPath);
        // Output starts at zero and -t keeps whole seconds only, so seconds = 3 keeps the first
        // three seconds. No codec is given, so FFmpeg picks one from the output extension.
        cmd.add("-ss");
        cmd.add("0");
        cmd.add("-t");
        cmd.add(String.valueOf(seconds));
        cmd.add(outputPath);
        return cmd.toArray(new String[0]);
    }
}
