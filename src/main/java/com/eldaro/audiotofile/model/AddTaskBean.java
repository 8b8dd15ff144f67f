/*
 * Holds the tasktag, tasktoken and timestamp values that Gson reads from a server JSON reply, next
 * to the code and message inherited from BaseResponse2, and passes them between Android components
 * as a Parcelable. BlockUploader puts all three into every chunk upload URL, and TaskStateRequest
 * sends the tag when polling.
 */
package com.eldaro.audiotofile.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldaro.audiotofile.network.beans.BaseResponse2;

public class AddTaskBean extends BaseResponse2 implements Parcelable {

    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("tasktoken")
    private String taskToken;
    @SerializedName("tasktag")
    private String taskTag;

    public String getTimestamp() {
        return timestamp;
    }

    public String getTaskToken() {
        return taskToken;
    }

    public String getTaskTag() {
        return taskTag;
    }

    @Override
    public String toString() {
        return "AddTaskBean{" +
                "tasktag='" + taskTag + '\'' +
                ", tasktoken='" + taskToken + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the three task fields go into the parcel, in the order the Parcel constructor reads
        // them back; code and message from BaseResponse2 are not written.
        dest.writeString(taskTag);
        dest.writeString(taskToken);
        dest.writeString(timestamp);
    }

    protected AddTaskBean(Parcel in) {
        taskTag = in.readString();
        taskToken = in.readString();
        timestamp = in.readString();
    }

    public static final Parcelable.Creator<AddTaskBean> CREATOR = new Parcelable.Creator<AddTaskBean>() {
        @Override
        public AddTaskBean createFromParcel(Parcel source) {
            return new AddTaskBean(source);
        }

        @Override
        public AddTaskBean[] newArray(int size) {
            return new AddTaskBean[size];
        }
    };
}
