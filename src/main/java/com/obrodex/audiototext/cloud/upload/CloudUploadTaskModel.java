/*
 * Runs the whole cloud upload for one FileExtItem and reports the filetag or a failure message to
 * a CloudUploadTaskListener. startUpload first checks the item's stored cloud-info JSON and
 * returns at once when it already holds a filetag. Otherwise the item is flagged as uploading and
 * a task is created through CloudUploadTaskRequest. The class listens to all three helpers, so
 * each callback starts the next step: onTaskCreated uploads blocks with the returned uploadsign,
 * onBlockUploadComplete asks for the merge, and onMergeComplete saves the filetag. A
 * ProgressDialogUseCase published on UseCaseBus is shown at task creation, updated from block
 * progress, and hidden on success or on any failure.
 */
package com.obrodex.audiototext.cloud.upload;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.enums.EnDialogOperate;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.data.usecase.ProgressDialogUseCase;
import com.obrodex.audiototext.db.utils.ext.FileExtItemKtKt;
import com.obrodex.audiototext.network.beans.cloud.upload.CloudFileInfoBean;
import com.obrodex.audiototext.network.beans.cloud.upload.CloudUploadFileTaskBean;
import com.obrodex.audiototext.util.AppLogger;
import com.lordatia.audiototext.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 云上传任务：先创建上传任务获取Uploadsign，再分块上传文件，最后合并分块
 */
public class CloudUploadTaskModel implements CloudUploadTaskRequest.TaskCreateListener, CloudBlockUploader.BlockUploadListener, CloudMergeUploadBlocksRequest.MergeListener {


    /**
     * 云上传任务请求 工作: 创建上传任务
     */
    private CloudUploadTaskRequest taskRequest;
    private final Context context;
    private final CloudUploadTaskListener listener;
    /**
     * 自己被上传的文件
     */
    private FileExtItem fileItem;
    /**
     * 分块上传文件
     */
    private CloudBlockUploader blockUploader;
    /**
     * 合并上传文件请求
     */
    private CloudMergeUploadBlocksRequest mergeRequest;
    /**
     * 单独定义进度条UseCase
     */
    private final ProgressDialogUseCase progressUseCase = new ProgressDialogUseCase(3, CloudUploadTaskModel.class.getSimpleName());
    /**
     * 文件的云端信息（含filetag）
     */
    private CloudFileInfoBean fileInfo;

    public CloudUploadTaskModel(Context context, CloudUploadTaskListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface CloudUploadTaskListener {

        void onCloudUploadTaskComplete(boolean fromCache, String fileTag);

        void onCloudUploadTaskFail(String failMsg);


    }

    /**
     * Each dialog state change is published by registering the same use case object again with a
     * new operate value.
     */
    private void finishProgress() {
        progressUseCase.setOperate(EnDialogOperate.HIDE);
        UseCaseBus.getInstance().register(progressUseCase);
    }

    private void startProgress() {
        progressUseCase.setOperate(EnDialogOperate.SHOW);
        progressUseCase.setSource(CloudUploadTaskModel.class.getSimpleName());
        UseCaseBus.getInstance().register(progressUseCase);
    }

    /**
     * The progress dialog shows before the validity check, so an invalid file still goes through
     * failUpload, which hides it again.
     */
    private void requestCloudUpload() {

        startProgress();

        AppLogger.e("CloudUploadTaskModel", "requestCloudUploadTask " + fileInfo);

        if (taskRequest == null) {
            taskRequest = new CloudUploadTaskRequest(this);
        }

        List<CloudFileInfoBean> info = new ArrayList<>();
        if (fileInfo.isValid()) {
            // The bean sent is rebuilt from the file path rather than reusing fileInfo. The empty
            // label means createTask adds no foldertag.
            info.add(new CloudFileInfoBean(new File(fileItem.getFilePath())));
            taskRequest.createTask(info, "");
        } else {
            failUpload(context.getString(R.string.error_file_invalid));
        }
    }


    private void updateProgress(int progress) {
        progressUseCase.setOperate(EnDialogOperate.UPDATE);
        progressUseCase.setProgress(progress);
        UseCaseBus.getInstance().register(progressUseCase);
    }

    /**
     * Every failure callback funnels here. It clears the uploading flag and hides the dialog, and
     * it needs fileItem to have been set by startUpload.
     */
    private void failUpload(String failMsg) {
        fileItem.setUploading(false);
        finishProgress();
        if (listener != null) {
            listener.onCloudUploadTaskFail(failMsg);

        }
    }


    public void startUpload(FileExtItem fileExtItem) {

        AppLogger.e("CloudUploadTaskModel", "postRequest " + fileExtItem);

        this.fileItem = fileExtItem;

        String jsonStr = fileItem.getDbShareFileInfoJson();

        // Cleared first so cloud info from an earlier item on this instance is never reused.
        fileInfo = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            Gson gson = new Gson();
            fileInfo = gson.fromJson(jsonStr, CloudFileInfoBean.class);
        }

        if (fileInfo != null) {
            String fileTag = fileInfo.getFiletag();
            // Cache hit: the listener gets fromCache true and the stored tag, with no progress
            // dialog and no change to the uploading flag.
            if (!TextUtils.isEmpty(fileTag)) {
                //file has uploaded
                if (listener != null) {
                    listener.onCloudUploadTaskComplete(true, fileTag);
                }
                return;
            }
        }




        // When the stored JSON exists but lacks a filetag, the parsed bean is kept and later
        // receives the new tag in onMergeComplete.
        if ( fileInfo == null) {
            fileInfo = new CloudFileInfoBean(new File(fileItem.getFilePath()));
        }

        fileItem.setUploading(true);

        requestCloudUpload();

    }


    @Override
    public void onBlockUploadFail(String failMsg) {
        AppLogger.e("CloudUploadTaskModel", "onCloudBlockUploadingReqFail " + failMsg);
        failUpload(failMsg);
    }

    @Override
    public void onTaskCreated(CloudUploadFileTaskBean taskBean) {

        AppLogger.e("CloudUploadTaskModel", "onNewCloudUploadTaskReqComplete " + taskBean.getUploadsign());

        // Created lazily and reused for later uploads through this model.
        if (blockUploader == null) {
            blockUploader = new CloudBlockUploader(this);
        }
        blockUploader.upload(new File(fileItem.getFilePath()), taskBean.getUploadsign());
    }


    @Override
    public void onMergeComplete(String fileTag) {

        AppLogger.i("CloudUploadTaskModel", "onCloudMergeUploadBlocksComplete " + fileTag);

        //更新FileExtItem参数
        fileItem.setUploading(false);
        finishProgress();

        // Writing the tag back into the item's JSON and persisting it makes the next startUpload
        // for this item take the cache path.
        fileInfo.setFiletag(fileTag);
        Gson gson = new Gson();
        fileItem.setDbShareFileInfoJson(gson.toJson(fileInfo));
        FileExtItemKtKt.update(fileItem);

        AppLogger.i("CloudUploadTaskModel", "onCloudMergeUploadBlocksComplete " + fileItem);

        if (listener != null) {
            listener.onCloudUploadTaskComplete(false, fileTag);
        }

    }

    @Override
    public void onMergeFail(String failMsg) {
        AppLogger.e("CloudUploadTaskModel", "onCloudMergeUploadBlocksFail " + failMsg);
        failUpload(failMsg);
    }


    @Override
    public void onTaskFail(String failMsg) {
        AppLogger.e("CloudUploadTaskModel", "onNewCloudUploadTaskReqFail " + failMsg);
        failUpload(failMsg);
    }

    @Override
    public void onBlockUploadComplete(String uploadSign) {

        AppLogger.e("CloudUploadTaskModel", "onCloudBlockUploadingReqComplete " + uploadSign);
        // The uploadSign from task creation is the identifier the merge endpoint needs; the merge
        // request is created once and reused.
        if (mergeRequest == null) {
            mergeRequest = new CloudMergeUploadBlocksRequest(this);
        }
        mergeRequest.mergeBlocks(uploadSign);

    }

    @Override
    public void onBlockUploadProgress(int progress) {
        AppLogger.i("CloudUploadTaskModel", "onCloudBlockUploadingReqProgress " + progress);
        this.updateProgress(progress);
    }


}
