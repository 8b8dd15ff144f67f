/*
 * Shares a local file through the cloud. If the item's stored share JSON already holds a file tag,
 * it requests a link at once; otherwise it uploads the file with CloudUploadTaskModel and requests
 * the link when the upload returns a tag. The class listens to both its uploader and its
 * ShareCloudFileReq, so control comes back through the upload and share callbacks. Those callbacks
 * share the item and fileInfo fields. Each shareFile call replaces both fields, so a share started
 * before the previous one finishes makes the earlier callbacks act on the newer item.
 */
package com.obrodex.audiototext.cloud.share;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrodex.audiototext.cache.prefs.AppContext;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.db.utils.ext.FileExtItemKtKt;
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel;
import com.obrodex.audiototext.network.beans.cloud.upload.CloudFileInfoBean;
import com.obrodex.audiototext.util.AppLogger;
import com.lordatia.audiototext.R;

import java.io.File;

/**
 * 分享网盘文件：没有filetag时先上传文件，再请求分享链接
 */
public class ShareCloudTaskModel implements CloudUploadTaskModel.CloudUploadTaskListener, ShareCloudFileReq.ShareResultListener {

    private final Resources resources;
    private FileExtItem item;               // 要分享的文件
    private CloudUploadTaskModel uploader;  // 用来实现文件上传的工具
    private CloudFileInfoBean fileInfo;     // 文件信息bean类

    private ShareCloudFileReq shareCloudFileReq;
    private final ShareTaskListener taskListener;

    public ShareCloudTaskModel(ShareTaskListener taskListener) {
        this.taskListener = taskListener;
        // Failure strings are resolved from the application context taken here, not from the
        // Context passed to shareFile.
        resources = AppContext.INSTANCE.getContext().getResources();
    }

    private void startShareRequest(String fileTag) {
        // Created on first use and reused for all later share requests.
        if (shareCloudFileReq == null) {
            shareCloudFileReq = new ShareCloudFileReq(this);
        }
        shareCloudFileReq.requestShare(fileTag);
    }

    @Override
    public void onShareFail(String errMsg) {
        // errMsg is only logged; the task listener always receives the fixed
        // create_share_privacy_link_fail string.
        AppLogger.w("ShareCloudTaskModel", "onShareCloudFileReqFail " + errMsg);
        if (taskListener != null) {
            taskListener.onShareCloudTaskTaskFail(resources.getString(R.string.create_share_privacy_link_fail));
        }
    }

    /**
     * 分享网盘里面的文件
     */
    public void shareFile(Context context, FileExtItem item) {
        this.item = item;

        String dbShareFileInfoJson = item.getDbShareFileInfoJson();
        // Reset so that a previous item's data is never reused. JSON that parses but has no
        // filetag is kept and completed after the upload.
        fileInfo = null;
        if (!TextUtils.isEmpty(dbShareFileInfoJson)) {
            fileInfo = new Gson().fromJson(dbShareFileInfoJson, CloudFileInfoBean.class); // 转为cloudFileInfoBean
        }

        if (fileInfo != null && !TextUtils.isEmpty(fileInfo.getFiletag())) { //已经上传过这个文件了可以直接取到filetag了
            startShareRequest(fileInfo.getFiletag());
            return;
        }

        // 没有filetag，需要先上传文件
        if (fileInfo == null) {
            fileInfo = new CloudFileInfoBean(new File(item.getFilePath()));
        }

        if (uploader == null) {
            // Created with the first call's Context and reused afterwards, so later Context
            // arguments never reach the uploader.
            uploader = new CloudUploadTaskModel(context, this);
        }

        // 标记为上传中
        item.setUploading(true);
        uploader.startUpload(item);
    }


    @Override
    public void onCloudUploadTaskComplete(boolean succ, String fileTag) {
        // 取消上传中标记
        item.setUploading(false);
        // Only fileTag decides the outcome: an empty tag is a failure even when succ is true, and
        // a non-empty tag continues even when succ is false.
        if (TextUtils.isEmpty(fileTag)) {
            AppLogger.w("ShareCloudTaskModel", "onCloudUploadTaskComplete  " + fileTag);
            if (taskListener != null) {
                taskListener.onShareCloudTaskTaskFail(resources.getString(R.string.create_share_privacy_link_fail));
            }
        } else {
            //文件上传后保存fileTag，下次不用再上传了，下次再选择上传文件时就取这个filetag就行
            fileInfo.setFiletag(fileTag);
            // Saving the tag before requesting the link means a failed share still skips the
            // upload next time.
            String json = new Gson().toJson(fileInfo, CloudFileInfoBean.class); // 这个cloudFileInfoBean中就保存了 filetag
            item.setDbShareFileInfoJson(json);
            // update
            FileExtItemKtKt.update(item);  // 这一步更新的文事项中，已经包含了 dbShareFileInfoJson

            startShareRequest(fileTag);
        }
    }

    @Override
    public void onCloudUploadTaskFail(String errMsg) {
        // 取消上传中标记
        item.setUploading(false);

        AppLogger.w("ShareCloudTaskModel", "onCloudUploadTaskFail " + errMsg);
        if (taskListener != null) {
            taskListener.onShareCloudTaskTaskFail(resources.getString(R.string.create_share_privacy_link_fail));
        }
    }

    @Override
    public void onShareSuccess(CloudFileInfoBean f) {
        AppLogger.d("ShareCloudTaskModel", "onShareCloudFileReqComplete " + f);
        // 保存sharecode、sharetag、sharetime
        fileInfo.setSharecode(f.getSharecode());
        fileInfo.setSharetag(f.getSharetag());
        fileInfo.setSharetime(f.getSharetime());
        item.setDbShareFileInfoJson(new Gson().toJson(fileInfo));
        FileExtItemKtKt.update(item);
        AppLogger.d("ShareCloudTaskModel", "onShareCloudFileReqComplete " + item);

        if (taskListener != null) {
            taskListener.onShareCloudTaskTaskComplete(item, fileInfo);
        }
    }


    public interface ShareTaskListener {
        void onShareCloudTaskTaskComplete(FileExtItem item, CloudFileInfoBean fileInfo);

        void onShareCloudTaskTaskFail(String tip);
    }

}
