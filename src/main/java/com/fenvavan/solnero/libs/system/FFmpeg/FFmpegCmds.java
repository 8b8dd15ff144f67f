package com.fenvavan.solnero.libs.system.FFmpeg;

public class FFmpegCmds {
    public interface FFmpegCmdsCallback {}
}
