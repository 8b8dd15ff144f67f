/*
 * Holds one subtitle entry and passes it between Android components as a Parcelable. An entry has
 * its text, its start and end times both as strings and as long values, a text length, and a link
 * to the next entry. Because writeToParcel writes nextSubtitle through writeParcelable, parcelling
 * one entry carries the whole chain after it, nested one level per link. The Parcel constructor
 * reads the fields back in the same order.
 */
package com.eldaro.audiotofile.network.request;

import android.os.Parcel;
import android.os.Parcelable;

public class Subtitle implements Parcelable, Cloneable {
    public int id;
    //第一种时间的表示方法
    public String startTime;
    public String endTime;
    //字幕
    public String text;
    //第二种时间的表示方法
    public long timeIn;
    public long timeOut;
    //字幕字数
    public int textLength;
    //下一个字幕
    public Subtitle nextSubtitle;

    public Subtitle() {

    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares nextSubtitle and the strings with
        // the original.
        return super.clone();
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "Subtitle [id=" + id + ", startTime=" + startTime + ", endTime=" + endTime + ", text=" + text
                + ", textLength=" + textLength + ", timeIn=" + timeIn + ", timeOut=" + timeOut + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.text);
        dest.writeLong(this.timeIn);
        dest.writeLong(this.timeOut);
        dest.writeInt(this.textLength);
        // A null link is written as null and read back as null, which ends the chain.
        dest.writeParcelable(this.nextSubtitle, flags);
    }

    public void setText(String text) {
        this.text = text;
    }

    protected Subtitle(Parcel in) {
        this.id = in.readInt();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.text = in.readString();
        this.timeIn = in.readLong();
        this.timeOut = in.readLong();
        this.textLength = in.readInt();
        // Subtitle's own class loader lets nested entries be rebuilt.
        this.nextSubtitle = in.readParcelable(Subtitle.class.getClassLoader());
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
