/*
 * Describes one recording (file path, duration, display name, creation time and an optional list
 * of RecorderMark points) and passes it between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor have to keep the same field order: path, duration, name, createTime,
 * marks. @Keep keeps the class and its members through code shrinking.
 */
package com.eldaro.audiotofile.network.beans;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 录音文件信息
 */
@Keep
public class RecordAudioInfo implements Parcelable {
    //文件路径
    private String path;
    //录音时长
    private int duration;
    //录音名字
    private String name;
    //创建时间
    private long createTime;
    //录音打点列表
    private ArrayList<RecorderMark> recorderMarks;

    /**
     * Leaves the strings and the mark list null and the numbers 0 until the setters run.
     */
    public RecordAudioInfo() {

    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "AudioInfo{" +
                "path='" + path + '\'' +
                ", duration=" + duration +
                ", name='" + name + '\'' +
                ", createTime=" + createTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeInt(this.duration);
        dest.writeString(this.name);
        dest.writeLong(this.createTime);
        // A null list is written as a marker and createTypedArrayList reads it back as null, so
        // null survives the round trip; each mark is written by its own writeToParcel.
        dest.writeTypedList(this.recorderMarks);
    }

    protected RecordAudioInfo(Parcel in) {
        this.path = in.readString();
        this.duration = in.readInt();
        this.name = in.readString();
        this.createTime = in.readLong();
        this.recorderMarks = in.createTypedArrayList(RecorderMark.CREATOR);
    }

    public static final Creator<RecordAudioInfo> CREATOR = new Creator<RecordAudioInfo>() {
        @Override
        public RecordAudioInfo createFromParcel(Parcel source) {
            return new RecordAudioInfo(source);
        }

        @Override
        public RecordAudioInfo[] newArray(int size) {
            return new RecordAudioInfo[size];
        }
    };

    /**
     * recorderMarks stays null with this constructor.
     */
    public RecordAudioInfo(String path, int duration, String name, long createTime) {
        this.path = path;
        this.duration = duration;
        this.name = name;
        this.createTime = createTime;
    }

    public RecordAudioInfo(String path, int duration, String name, long createTime, ArrayList<RecorderMark> recorderMarks) {
        this.path = path;
        this.duration = duration;
        this.name = name;
        this.createTime = createTime;
        // The caller's list is stored as it is, so later changes to that list show up here.
        this.recorderMarks = recorderMarks;
    }
}
