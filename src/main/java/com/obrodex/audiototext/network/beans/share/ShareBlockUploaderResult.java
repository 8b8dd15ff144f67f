package com.obrodex.audiototext.network.beans.share;

import com.obrodex.audiototext.network.beans.translate.BaseResponse;

/** Answer of a share upload / share audit: the share tag and the link of the shared file. */
public class ShareBlockUploaderResult extends BaseResponse {
    private String sharetag;
    private String shareurl;

    public String getSharetag() { return sharetag; }
    public void setSharetag(String sharetag) { this.sharetag = sharetag; }
    public String getShareurl() { return shareurl; }
    public void setShareurl(String shareurl) { this.shareurl = shareurl; }
}
