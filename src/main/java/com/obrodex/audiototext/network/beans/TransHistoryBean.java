package com.obrodex.audiototext.network.beans;

/**
 * A stored translation/recognition task record of one file (table TRANS_HISTORY_BEAN): the task
 * tag and state the server gave, and an extra value that older versions used for the file type.
 */
public class TransHistoryBean {
    private Long id;
    private String filePath;
    private String tasktag;
    private String state;
    private String extra;

    public TransHistoryBean() {
    }

    public TransHistoryBean(Long id, String filePath, String tasktag, String state, String extra) {
        this.id = id;
        this.filePath = filePath;
        this.tasktag = tasktag;
        this.state = state;
        this.extra = extra;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getTasktag() { return tasktag; }
    public void setTasktag(String tasktag) { this.tasktag = tasktag; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
}
