package com.obrodex.audiototext.network.beans.translate;

/**
 * The task token the server hands out for recognition/translation calls, and the server second
 * up to which it is valid.
 */
public class AliAccessTokenBean extends BaseResponse {
    private String tasktoken;
    private long timestamp;

    public String getTasktoken() { return tasktoken; }
    public void setTasktoken(String tasktoken) { this.tasktoken = tasktoken; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
}
