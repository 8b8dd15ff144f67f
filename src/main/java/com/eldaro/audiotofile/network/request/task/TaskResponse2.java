/*
 * Holds the server's reply to a recognition status query, which Gson fills through the
 * SerializedName keys on top of the code and message fields from BaseResponse2. The numeric fields
 * start at 0, so a reply that omits them leaves 0 instead of failing. toString prints code,
 * message and every field declared here, for the log lines that dump this object.
 */
package com.eldaro.audiotofile.network.request.task;

import com.google.gson.annotations.SerializedName;

import com.eldaro.audiotofile.network.beans.BaseResponse2;

/**
 * 查询识别状态 对象
 */
public class TaskResponse2 extends BaseResponse2 {

    @SerializedName("statusdetail")
    public String statusDetail;
    @SerializedName("filesize")
    public int fileSize = 0;
    @SerializedName("fileconvertsize")
    public int fileConvertSize = 0;
    @SerializedName("fileconvertinfos")
    public String convertInfos;
    @SerializedName("txtcontent")
    public String txtContent;
    @SerializedName("uploadtime")
    public int uploadTime = 0;


    public String getStatusDetail() {
        return statusDetail;
    }


    @Override
    public String toString() {
        return "TaskResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", statusdetail='" + statusDetail + '\'' +
                ", filesize=" + fileSize +
                ", fileconvertsize=" + fileConvertSize +
                ", fileconvertinfos='" + convertInfos + '\'' +
                ", txtcontent='" + txtContent + '\'' +
                ", uploadtime=" + uploadTime +
                '}';
    }
}
