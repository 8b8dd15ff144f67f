package com.fenvavan.solnero.libs.manager;

public class VideoMerge {
    public interface VideoMergeCallback {}
}
