package com.fenvavan.solnero.libs.tools;

import java.util.Arrays;
import java.util.List;

/** FFmpeg argument groups of the tools (put after the first "-i INPUT"). */
public class FFmpegUtils {

    /**
     * Embeds a picture as the audio's front cover: the picture is the second input, the sound is
     * copied and the picture becomes the attached-picture stream of the ID3v2.3 tag. The output
     * name is not part of these arguments: the caller passes the same name to FFmpegCmds.start.
     */
    public static List<String> AlterCover(String imagePath, String outName) {
        return Arrays.asList("-i", imagePath, "-map", "0:a", "-map", "1:v", "-c:a", "copy",
                "-id3v2_version", "3", "-metadata:s:v", "title=Album cover",
                "-metadata:s:v", "comment=Cover (front)", "-disposition:v", "attached_pic");
    }
}
