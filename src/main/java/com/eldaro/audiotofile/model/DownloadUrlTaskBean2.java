/*
 * Server reply that carries a download URL under the JSON key downurl, next to the code and
 * message inherited from BaseResponse2.
 */
package com.eldaro.audiotofile.model;

import com.google.gson.annotations.SerializedName;

import com.eldaro.audiotofile.network.beans.BaseResponse2;

public class DownloadUrlTaskBean2 extends BaseResponse2 {

    @SerializedName("downurl")
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String toString() {
        return "DownloadUrlTaskBean{" +
                "downurl='" + downloadUrl + '\'' +
                '}';
    }
}
