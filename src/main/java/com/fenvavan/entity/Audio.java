/*
 * Holds one audio file's metadata, filled either by the full constructor or by the shorter
 * folder-listing one. It exposes that data through its own getters and through the MediaEntity
 * contract: getName is display_name, getPath is url, getDate is createTime and isDirectory is dir.
 * Screens pass it to each other as a Parcelable, and the Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them. The merge list fields leftMin, rightMax, progress
 * and newInserted are not written to the Parcel, so a copy read back from one starts at 0, 1, 0
 * and true.
 */
package com.fenvavan.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One audio file of the device (a MediaStore row or a file of a folder listing).
 * durations is in milliseconds; times is the "mm:ss" text of it; modifyTime the date parts.
 */
public class Audio extends MediaEntity implements Parcelable {
    /**
     * MusicItems passes the number of files found before this one, so there it is the file's index
     * in its scan result (the third hit gets 2).
     */
    private long id;
    /**
     * Title text; the folder-listing constructor and MusicItems both put the file name here.
     */
    private String tilte;
    private String album;
    private String artist;
    private String url;
    private String display_name;
    private String year;
    /**
     * May hold "mm:ss" text or, after setTimes(long), plain milliseconds text such as "90000", so
     * readers can't assume one form.
     */
    private String times;
    private long size;
    /**
     * Null when unknown; getModifyTime turns null into an empty array so callers can index into
     * its length safely.
     */
    private String[] modifyTime;
    private long durations;
    private boolean isSelectFile;
    private long createTime;
    /**
     * Stays 0 unless set; both it and dir are written to the Parcel, unlike the merge fields
     * below.
     */
    private int imageRes;
    private boolean dir;
    private Uri uri;
    /** merge list state: trim handles (fractions), play position (s), first showing */
    private float leftMin, rightMax = 1f, progress;
    /**
     * True for every new or unparcelled instance until the merge list clears it.
     */
    private boolean newInserted = true;

    public Audio() {
    }

    /**
     * Leaves imageRes 0, dir false and uri null; only the setters fill those.
     */
    public Audio(long id, String tilte, String album, String artist, String url, String display_name, String year,
                 String times, long size, String[] modifyTime, long durations, boolean isSelectFile, long createTime) {
        this.id = id;
        this.tilte = tilte;
        this.album = album;
        this.artist = artist;
        this.url = url;
        this.display_name = display_name;
        this.year = year;
        this.times = times;
        this.size = size;
        this.modifyTime = modifyTime;
        this.durations = durations;
        this.isSelectFile = isSelectFile;
        this.createTime = createTime;
    }

    /** A file of a folder listing: name, path, last-modified time, length in ms and bytes. */
    public Audio(long id, String display_name, String url, long createTime, long durations, long size) {
        // The file name serves as both title and display name; album, artist, year, times and
        // modifyTime stay null and the file starts unselected.
        this(id, display_name, null, null, url, display_name, null, null, size, null, durations, false, createTime);
    }

    /**
     * Must read in the same order and with the same types as writeToParcel; a field added to one
     * must be added to the other at the same place.
     */
    protected Audio(Parcel in) {
        id = in.readLong();
        tilte = in.readString();
        album = in.readString();
        artist = in.readString();
        url = in.readString();
        display_name = in.readString();
        year = in.readString();
        times = in.readString();
        size = in.readLong();
        modifyTime = in.createStringArray();
        durations = in.readLong();
        isSelectFile = in.readByte() != 0;
        createTime = in.readLong();
        imageRes = in.readInt();
        dir = in.readByte() != 0;
        // The Uri class loader lets the Uri be rebuilt; a null uri written by writeParcelable
        // reads back as null.
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(tilte);
        dest.writeString(album);
        dest.writeString(artist);
        dest.writeString(url);
        dest.writeString(display_name);
        dest.writeString(year);
        dest.writeString(times);
        dest.writeLong(size);
        // A null array is written as null and comes back null, which getModifyTime covers.
        dest.writeStringArray(modifyTime);
        dest.writeLong(durations);
        // Booleans go as one byte, 1 or 0, and are read back as "not 0".
        dest.writeByte((byte) (isSelectFile ? 1 : 0));
        dest.writeLong(createTime);
        dest.writeInt(imageRes);
        dest.writeByte((byte) (dir ? 1 : 0));
        dest.writeParcelable(uri, flags);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Parcelable readers look up this static field to build Audio objects and arrays of them.
     */
    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel in) {
            return new Audio(in);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public String getTilte() { return tilte; }

    public String getAlbum() { return album; }

    public String getArtist() { return artist; }

    public String getUrl() { return url; }

    /**
     * Returns this so calls chain, as in new Audio().setUrl(path).setUri(uri).
     */
    public Audio setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getDisplay_name() { return display_name; }

    public void setDisplay_name(String display_name) { this.display_name = display_name; }

    public String getYear() { return year; }

    public void setYear(String year) { this.year = year; }

    public String getTimes() { return times; }

    public void setTimes(String times) { this.times = times; }

    /** The time as milliseconds text. */
    public void setTimes(long millis) { this.times = String.valueOf(millis); }

    /**
     * Also fulfils MediaEntity.getSize, which the file lists sort by.
     */
    public long getSize() { return size; }

    public void setSize(long size) { this.size = size; }

    /** Date parts; empty when unknown. */
    public String[] getModifyTime() { return modifyTime == null ? new String[0] : modifyTime; }

    public long getDurations() { return durations; }

    public void setDurations(long durations) { this.durations = durations; }

    public boolean getIsSelectFile() { return isSelectFile; }

    public void setIsSelectFile(boolean isSelectFile) { this.isSelectFile = isSelectFile; }

    public long getCreateTime() { return createTime; }

    public void setCreateTime(long createTime) { this.createTime = createTime; }

    public int getImageRes() { return imageRes; }

    public void setImageRes(int imageRes) { this.imageRes = imageRes; }

    public boolean isDir() { return dir; }

    public void setDir(boolean dir) { this.dir = dir; }

    public Uri getUri() { return uri; }

    public Audio setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    @Override
    public String toString() {
        // For example "Audio{a.mp3, /x/a.mp3, 1500ms}".
        return "Audio{" + display_name + ", " + url + ", " + durations + "ms}";
    }

    @Override
    public String getName() { return display_name; }

    @Override
    public String getPath() { return url; }

    /**
     * MusicItems fills createTime with the file's last-modified time in milliseconds, which
     * matches MediaEntity's "last change time".
     */
    @Override
    public long getDate() { return createTime; }

    @Override
    public boolean isDirectory() { return dir; }

    /**
     * Writes the same field that getDurations and the constructors use, in milliseconds.
     */
    @Override
    public void setDuration(long duration) { this.durations = duration; }

    /**
     * The trim handles are fractions of the length: the defaults 0 and 1 mean the whole file is
     * kept, and 0.25 to 0.75 keeps the middle half.
     */
    public float getLeftMin() { return leftMin; }

    public void setLeftMin(float leftMin) { this.leftMin = leftMin; }

    public float getRightMax() { return rightMax; }

    public void setRightMax(float rightMax) { this.rightMax = rightMax; }

    /**
     * Play position in seconds.
     */
    public float getProgress() { return progress; }

    public void setProgress(float progress) { this.progress = progress; }

    public boolean getNewInserted() { return newInserted; }

    public void setNewInserted(boolean newInserted) { this.newInserted = newInserted; }
}
