/*
 * Holds one video's conversion record: source file, output locations, status code, progress and
 * display fields. The object's identity is its uuid alone, which drives equals, hashCode and the
 * clones. Instances cross process or component boundaries as a Parcelable, so writeToParcel and
 * the Parcel constructor must stay in step field for field.
 */
package com.lordatia.audiototext.ui.videoselector.bean;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;
import java.util.UUID;

public class VideoData implements Parcelable, Cloneable {
    private String uuid;
    private int status; // 1转换格式中，2转换排队中，3重新转换，4转换成功，5取消成功，6正在取消中，7转换失败
    private int progressPercent;
    private String name;
    private String path;
    private long fileSize;
    private long createTime;
    private String outputPath;
    private int format;
    private long lastModified;
    private String mimeType;
    private String resolution;
    private String duration;
    private String errorMessage;
    private String outputDir;
    private String outputName;
    private String audioPath;
    private String thumbnailPath;
    private String language;
    private String subtitlePath;
    private String tempPath;
    private String remark;
    private String sourceUrl;
    private int sortIndex;

    /**
     * Every new instance gets a random uuid, so two separately built records never compare equal
     * even when their paths match.
     */
    public VideoData() {
        this.uuid = UUID.randomUUID().toString(); // 唯一标识
    }

    /**
     * Equality looks only at uuid. A clone keeps its original's uuid and is therefore equal to it;
     * two null uuids also count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof VideoData) {
            VideoData other = (VideoData) obj;
            return TextUtils.equals(uuid, other.uuid);
        }
        return false;
    }

    @Override
    public VideoData clone() {
        Object clone = null;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return new VideoData();
        }
        return (VideoData) clone;
    }

    @Override
    public int hashCode() {
        if (uuid == null)
            return 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(uuid);
        } else {
            return uuid.hashCode();
        }
    }

    /**
     * Index 0 is empty and indexes 1 to 7 match the status codes on the field. For example, status
     * 4 returns s_text[4], and any status below 0 or above 7 returns an empty string.
     */
    public String getStatusText() {
        String[] s_text = new String[]{"", "转换格式中...", "转换排队中", "重新转换", "转换成功", "取消成功", "正在取消中...", "转换失败"};
        String result = "";
        if (status >= 0 && status < s_text.length) {
            result = s_text[status];
        }
        return result;
    }

    @Override
    public String toString() {
        // Shows the clamped progress value, not the raw progressPercent.
        return "VideoData{" +
                "path='" + path + '\'' +
                ", status=" + getStatusText() + " progress" + getProgress() +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in VideoData(Parcel); a new field has to be added at
     * the same position in both, or every later field is read wrong.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeLong(this.fileSize);
        dest.writeLong(this.createTime);
        dest.writeString(this.outputPath);
        dest.writeInt(this.format);
        dest.writeLong(this.lastModified);
        dest.writeString(this.mimeType);
        dest.writeString(this.resolution);
        dest.writeString(this.duration);
        dest.writeString(this.outputDir);
        dest.writeInt(this.status);
        dest.writeInt(this.progressPercent);
        dest.writeString(this.uuid);
        dest.writeString(this.outputName);
        dest.writeString(this.errorMessage);
        dest.writeString(this.audioPath);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.language);
        dest.writeString(this.subtitlePath);
        dest.writeString(this.tempPath);
        dest.writeString(this.remark);
        dest.writeString(this.sourceUrl);
        dest.writeInt(this.sortIndex);
    }

    /**
     * Does not chain to the no-arg constructor, so no random uuid is made; uuid comes straight
     * from the parcel.
     */
    protected VideoData(Parcel in) {
        this.path = in.readString();
        this.name = in.readString();
        this.fileSize = in.readLong();
        this.createTime = in.readLong();
        this.outputPath = in.readString();
        this.format = in.readInt();
        this.lastModified = in.readLong();
        this.mimeType = in.readString();
        this.resolution = in.readString();
        this.duration = in.readString();
        this.outputDir = in.readString();
        this.status = in.readInt();
        this.progressPercent = in.readInt();
        this.uuid = in.readString();
        this.outputName = in.readString();
        this.errorMessage = in.readString();
        this.audioPath = in.readString();
        this.thumbnailPath = in.readString();
        this.language = in.readString();
        this.subtitlePath = in.readString();
        this.tempPath = in.readString();
        this.remark = in.readString();
        this.sourceUrl = in.readString();
        this.sortIndex = in.readInt();
    }

    // 进度限制在 0~100 之间
    public int getProgress() {
        // For example, 150 becomes 100 and -5 becomes 0.
        int pre = Math.min(this.progressPercent, 100);
        return Math.max(0, pre);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild objects and arrays from a Parcel.
     */
    public static final Creator<VideoData> CREATOR = new Creator<VideoData>() {
        @Override
        public VideoData createFromParcel(Parcel source) {
            return new VideoData(source);
        }

        @Override
        public VideoData[] newArray(int size) {
            return new VideoData[size];
        }
    };
}
