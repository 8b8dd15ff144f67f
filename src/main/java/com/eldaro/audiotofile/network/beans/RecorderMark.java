/*
 * A point marked during recording: a start time and an end time as ints, the moment marking began
 * as a long, and a label. It moves between components as a Parcelable, and it has two
 * constructors: the public no-argument one and the one that reads from a Parcel.
 */
package com.eldaro.audiotofile.network.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 录音时的打点对象
 */
public class RecorderMark implements Parcelable {

    public RecorderMark() {
    }

    private int startTime;
    private int endTime;
    private long markTime;//开始打点的时间
    private String label;//打点标记

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: startTime, endTime, markTime, label.
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);
        dest.writeLong(this.markTime);
        dest.writeString(this.label);
    }

    protected RecorderMark(Parcel in) {
        this.startTime = in.readInt();
        this.endTime = in.readInt();
        this.markTime = in.readLong();
        this.label = in.readString();
    }


    public static final Parcelable.Creator<RecorderMark> CREATOR = new Parcelable.Creator<RecorderMark>() {
        @Override
        public RecorderMark createFromParcel(Parcel source) {
            return new RecorderMark(source);
        }

        @Override
        public RecorderMark[] newArray(int size) {
            return new RecorderMark[size];
        }
    };
}
