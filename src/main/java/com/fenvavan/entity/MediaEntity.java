package com.fenvavan.entity;

/** What the file lists sort and show of an audio or video file: name, path, date, size, length. */
public abstract class MediaEntity {
    public abstract String getName();

    public abstract String getPath();

    /** Last change time in milliseconds. */
    public abstract long getDate();

    public abstract long getSize();

    public abstract boolean isDirectory();

    public abstract void setDuration(long duration);
}
