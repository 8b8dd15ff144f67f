package com.obrodex.audiototext.network.beans.translate;

/** Where the finished result of a task can be downloaded (taskdown). */
public class DownloadUrlTaskBean extends BaseResponse {
    private String downurl;

    public String getDownurl() { return downurl; }
    public void setDownurl(String downurl) { this.downurl = downurl; }
}
