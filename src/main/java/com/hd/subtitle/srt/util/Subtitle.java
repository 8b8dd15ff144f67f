/*
 * Mutable record of one subtitle cue: index, timestamps as text and as milliseconds, text and its
 * length, and an optional link to the following cue. It can be parcelled, with next written inside
 * the same parcel so a whole chain travels together, and clone gives a shallow copy.
 */
package com.hd.subtitle.srt.util;

import android.os.Parcel;
import android.os.Parcelable;

public class Subtitle implements Parcelable, Cloneable {

    public int sourceIndex;
    public int endIndex;  // end of the line's text in the whole transcript (set by the highlighter)
    public int subtitleId;  // 序号
    public String startTime;
    public String endTime;
    public String text;
    public long timeIn;  // 开始时间
    public long timeOut;  // 结束时间
    public int textLength;  // 字符数
    public int runCount;

    public Subtitle next;  // 下一条

    /**
     * Null-safe and computed from text on each call, unlike textLength, which holds whatever was
     * stored.
     */
    public static int getTextLength(Subtitle subtitle) {
        return subtitle.text == null ? 0 : subtitle.text.length();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the copy shares text strings and the same next
        // cue.
        return super.clone();
    }

    public Subtitle() {
    }

    @Override
    public String toString() {
        return "Subtitle [id=" + subtitleId + ", startTime=" + startTime
                + ", endTime=" + endTime + ", text=" + text + ", textLength="
                + textLength + ", timeIn=" + timeIn + ", timeOut=" + timeOut
                + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in Subtitle(Parcel); sourceIndex, endIndex and runCount
        // are not written and come back as 0.
        dest.writeInt(this.subtitleId);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.text);
        dest.writeLong(this.timeIn);
        dest.writeLong(this.timeOut);
        dest.writeInt(this.textLength);
        // Each linked cue is nested in this parcel, so a longer chain means deeper nesting; a null
        // next is written as null.
        dest.writeParcelable(this.next, flags);
    }

    protected Subtitle(Parcel in) {
        this.subtitleId = in.readInt();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.text = in.readString();
        this.timeIn = in.readLong();
        this.timeOut = in.readLong();
        this.textLength = in.readInt();
        // The class loader is needed to rebuild the nested Subtitle written by writeParcelable.
        this.next = in.readParcelable(Subtitle.class.getClassLoader());
    }

    public static final Parcelable.Creator<Subtitle> CREATOR = new Parcelable.Creator<Subtitle>() {
        @Override
        public Subtitle createFromParcel(Parcel source) {
            return new Subtitle(source);
        }

        @Override
        public Subtitle[] newArray(int size) {
            return new Subtitle[size];
        }
    };
}
