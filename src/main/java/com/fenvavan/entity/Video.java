/*
 * Holds a video file's metadata. The six-argument constructor covers a folder listing, and the
 * nine-argument MediaStore one calls it and then adds resolution, thumbnail and length text. It
 * implements the MediaEntity contract directly, and getDisplay_name and getUrl repeat name and
 * path under Audio's accessor names so code can read both kinds alike. Through a Parcel everything
 * but the thumbnail travels, so a copy read back from one has a null bitmap.
 */
package com.fenvavan.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/** A video file of the device: id, name, path, resolution, size, date, length and thumbnail. */
public class Video extends MediaEntity implements Parcelable {
    private long id;
    private String name;
    private String path;
    private String resolution;
    private long size;
    private long date;
    private long duration;
    /**
     * Not written to the Parcel; only the MediaStore constructor sets it.
     */
    private Bitmap bitmap;
    private String time;
    private boolean directory;
    private boolean isSelectFile;

    /** A file of a folder listing: id, name, path, date, length (ms), size. */
    public Video(long id, String name, String path, long date, long duration, long size) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.date = date;
        this.duration = duration;
        this.size = size;
    }

    /** A MediaStore row: id, path, display name, resolution, size, date, length, thumbnail, length text. */
    public Video(long id, String path, String name, String resolution, long size, long date, long duration,
                 Bitmap bitmap, String time) {
        // Reuses the short constructor for the shared fields, then adds the three MediaStore-only
        // ones.
        this(id, name, path, date, duration, size);
        this.resolution = resolution;
        this.bitmap = bitmap;
        this.time = time;
    }

    /**
     * Reads in writeToParcel's order; bitmap is absent from both, so it stays null.
     */
    protected Video(Parcel in) {
        id = in.readLong();
        name = in.readString();
        path = in.readString();
        resolution = in.readString();
        size = in.readLong();
        date = in.readLong();
        duration = in.readLong();
        time = in.readString();
        directory = in.readByte() != 0;
        isSelectFile = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(resolution);
        dest.writeLong(size);
        dest.writeLong(date);
        dest.writeLong(duration);
        // The length text comes before the two flags, and the reader relies on that order.
        dest.writeString(time);
        dest.writeByte((byte) (directory ? 1 : 0));
        dest.writeByte((byte) (isSelectFile ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    public long getId() { return id; }

    @Override
    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    /**
     * Same value as getName, for code written against Audio's getters.
     */
    public String getDisplay_name() { return name; }

    @Override
    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    /** The file's path (as Audio.getUrl). */
    public String getUrl() { return path; }

    public String getResolution() { return resolution; }

    @Override
    public long getSize() { return size; }

    @Override
    public long getDate() { return date; }

    public void setDate(long date) { this.date = date; }

    public long getDuration() { return duration; }

    @Override
    public void setDuration(long duration) { this.duration = duration; }

    public Bitmap getBitmap() { return bitmap; }

    /** The length as text (mm:ss). */
    public String getTime() { return time; }

    @Override
    public boolean isDirectory() { return directory; }

    public void setIsDirectory(boolean directory) { this.directory = directory; }

    public boolean getIsSelectFile() { return isSelectFile; }

    public void setIsSelectFile(boolean isSelectFile) { this.isSelectFile = isSelectFile; }
}
