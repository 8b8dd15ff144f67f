package com.obrodex.audiototext.network.beans.share;

import com.google.gson.annotations.SerializedName;
import com.obrodex.audiototext.network.beans.translate.BaseResponse;

import java.util.List;

/** The files a user has shared: each with its share tag and link. */
public class ShareUploadedFileBean extends BaseResponse {
    private List<SharelistBean> sharelist;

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
