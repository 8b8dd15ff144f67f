/*
 * Holds the source URL and local destination path of one download, set once in the constructor and
 * read through getters; toString joins both for logging.
 */
package com.eldaro.audiotofile.network.request.download;

import com.google.firebase.database.annotations.NotNull;

public class DownloadParams {
    private String url;
    private String targetPath; // 下载目标路径

    public DownloadParams(String urlStr, String targetPath) {
        this.url = urlStr;
        this.targetPath = targetPath;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetPath() {
        return targetPath;
    }

    @NotNull
    @Override
    public String toString() {
        return "urlStr:"+url+" \ntargetFileAbsPath:"+targetPath;
    }
}
