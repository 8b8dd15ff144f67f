package com.obrodex.audiototext.network.beans.translate;

/**
 * A task the server opened for an upload (uploadpar): its tag names the task in every later call
 * (upload blocks, state, download), and the token and timestamp sign the block uploads.
 */
public class AddTaskBean extends BaseResponse {
    private String tasktag;
    private String tasktoken;
    private String timestamp;

    public String getTasktag() { return tasktag; }
    public void setTasktag(String tasktag) { this.tasktag = tasktag; }
    public String getTasktoken() { return tasktoken; }
    public void setTasktoken(String tasktoken) { this.tasktoken = tasktoken; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
}
