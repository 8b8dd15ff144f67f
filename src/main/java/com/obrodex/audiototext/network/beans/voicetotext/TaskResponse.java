package com.obrodex.audiototext.network.beans.voicetotext;

import com.obrodex.audiototext.network.beans.translate.BaseResponse;

/**
 * State of a recognition task (taskstate): the code says done (10000), still running (20000,
 * 50000) or failed (52500, statusdetail telling why); when done, txtcontent holds the text.
 */
public class TaskResponse extends BaseResponse {
    private String statusdetail;
    private long filesize;
    private long fileconvertsize;
    private String fileconvertinfos;
    private String txtcontent;
    private long uploadtime;

    public String getStatusdetail() { return statusdetail; }
    public long getFilesize() { return filesize; }
    public long getFileconvertsize() { return fileconvertsize; }
    public String getFileconvertinfos() { return fileconvertinfos; }
    public String getTxtcontent() { return txtcontent; }
    public long getUploadtime() { return uploadtime; }
}
