package com.obrodex.audiototext.network.beans.cloud.upload;

import com.obrodex.audiototext.network.beans.translate.BaseResponse;

/** Answer of merging the uploaded blocks: the tag of the stored cloud file. */
public class CloudMergeUploadBlocksResult extends BaseResponse {
    private String filetag;

    public String getFiletag() { return filetag; }
}
