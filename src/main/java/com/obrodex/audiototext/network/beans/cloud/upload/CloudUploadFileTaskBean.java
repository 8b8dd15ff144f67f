package com.obrodex.audiototext.network.beans.cloud.upload;

import com.obrodex.audiototext.network.beans.translate.BaseResponse;

/** A cloud upload the server opened: the sign that every block and the merge carry. */
public class CloudUploadFileTaskBean extends BaseResponse {
    private String uploadsign;

    public String getUploadsign() { return uploadsign; }
}
