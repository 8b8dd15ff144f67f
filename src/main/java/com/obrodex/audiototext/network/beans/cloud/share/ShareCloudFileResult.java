package com.obrodex.audiototext.network.beans.cloud.share;

import com.obrodex.audiototext.network.beans.cloud.upload.CloudFileInfoBean;
import com.obrodex.audiototext.network.beans.translate.BaseResponse;

import java.util.List;

/** Answer of a cloud share: the shared files with their share tag and code. */
public class ShareCloudFileResult extends BaseResponse {
    private List<CloudFileInfoBean> data;

    public List<CloudFileInfoBean> getData() { return data; }
}
