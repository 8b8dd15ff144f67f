package com.obrodex.audiototext.network.beans.cloud.download;

import com.obrodex.audiototext.network.beans.translate.BaseResponse;

/** Where a stored cloud file can be downloaded. */
public class CloudFileDownloadUrlResult extends BaseResponse {
    private String downurl;

    public String getDownurl() { return downurl; }
}
