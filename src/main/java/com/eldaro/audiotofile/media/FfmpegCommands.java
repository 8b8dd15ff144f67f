/*
 * Builds FFmpeg argument arrays, with "ffmpeg" itself as the first element, for two jobs: turning
 * one still image plus an audio track into an H.264/AAC video, and dropping the video from a file
 * to keep only its audio resampled to 16 kHz. Both methods only assemble strings; running them is
 * left to the caller.
 */
package com.eldaro.audiotofile.media;

import com.eldaro.audiotofile.model.options.AudioFormat2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FfmpegCommands {

    /**
     * The time argument is passed unchanged to -t, so it must be an FFmpeg duration such as "15"
     * or "00:00:15".
     */
    public static String[] buildImageToVideoArgs(String imagePath, String audioPath, String time, String outputPath) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        // Looping the single image makes an endless video input, so the -t limit below is what
        // ends the output.
        command.add("-loop");
        command.add("1");
        command.add("-y");// 覆盖生成文件
        command.add("-i");
        command.add(imagePath);
        command.add("-i");
        command.add(audioPath);
        command.add("-r");
        command.add("10");
        command.add("-s");
        command.add("376x210");
        command.add("-t");
        command.add(time);
        command.add("-vcodec");
        command.add("libx264");
        command.add("-acodec");
        command.add("aac");
        command.add("-strict");
        command.add("-2");
        command.add("-x264-params");
        command.add("keyint=1:scenecut=0");
        command.add("-ab");
        command.add("32k");
        command.add("-pix_fmt");
        command.add("yuv420p");
        command.add(outputPath);
        return command.toArray(new String[]{});
    }

    // FFmpeg 命令：提取音频，输出为 AAC 时按扩展名编码，否则转换为 MP3 格式
    public static String[] buildExtractAudioArgs(String inputFile, String outputFile) {
        List<String> command = new ArrayList<>();
        // The lower-case check makes "CLIP.AAC" match too; that branch names no codec, so FFmpeg
        // picks one from the extension, while any other extension still gets MP3 data.
        if (outputFile.toLowerCase(Locale.ROOT).endsWith(AudioFormat2.AAC.getExtension())) {
            command.add("ffmpeg");
            command.add("-i");
            command.add(inputFile);
            command.add("-vn");//没有视频
            command.add("-ar");
            command.add("16000");//修改取样率
            // aac编码
            command.add(outputFile);
        } else {
            command.add("ffmpeg");
            command.add("-i");
            command.add(inputFile);
            command.add("-vn");//没有视频
            command.add("-ar");
            command.add("16000");//修改取样率
            command.add( "-acodec");
            command.add("libmp3lame");
            command.add(outputFile);
        }
        return command.toArray(new String[]{});
    }
}
