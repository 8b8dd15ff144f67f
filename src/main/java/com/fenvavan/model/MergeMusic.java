package com.fenvavan.model;

/** One file of a merge: its name, path and length in seconds. */
public class MergeMusic {
    private final String name;
    private final String path;
    private final float endTime;

    public MergeMusic(String name, String path, float endTime) {
        this.name = name;
        this.path = path;
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /** The length in seconds (the end of the full range). */
    public float getEndTime() {
        return endTime;
    }
}
