package com.obrodex.audiototext.network.beans.cloud.share;

/** What the share web page is given (Base64 JSON in the link): the share tag and audio length. */
public class H5ShareCloudFileBean {
    private String sharetag;
    private long duration;

    public H5ShareCloudFileBean setSharetag(String sharetag) {
        this.sharetag = sharetag;
        return this;
    }

    public H5ShareCloudFileBean setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public String getSharetag() { return sharetag; }
    public long getDuration() { return duration; }
}
