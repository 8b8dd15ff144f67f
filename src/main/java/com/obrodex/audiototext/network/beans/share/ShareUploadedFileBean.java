/*
 * Which fields carry data depends on the answer's code. Check getCode before choosing between
 * sharetag/shareurl and sharelist.
 */
package com.obrodex.audiototext.network.beans.share;

import com.google.gson.annotations.SerializedName;
import com.obrodex.audiototext.network.beans.translate.BaseResponse;

import java.util.List;

/** Answer of sharing a file: its share tag and link, or (52015) the earlier shares of it. */
public class ShareUploadedFileBean extends BaseResponse {
    private String sharetag;
    private String shareurl;
    private List<SharelistBean> sharelist;

    public String getSharetag() { return sharetag; }
    public void setSharetag(String sharetag) { this.sharetag = sharetag; }
    public String getShareurl() { return shareurl; }
    public void setShareurl(String shareurl) { this.shareurl = shareurl; }

    public List<SharelistBean> getSharelist() { return sharelist; }

    public static class SharelistBean {
        @SerializedName("sharetag")
        private String sharetagX;
        @SerializedName("shareurl")
        private String shareurlX;

        public String getSharetagX() { return sharetagX; }
        public String getShareurlX() { return shareurlX; }
    }
}
