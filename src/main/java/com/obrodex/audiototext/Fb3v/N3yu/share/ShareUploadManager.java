/*
 * Runs a three-stage share upload and reports through three subjects. startUpload creates a task
 * with ShareUploadTaskRepo, and onTaskCreated passes it to uploadFile, which uploads with
 * ShareFileUploader. onUploadRequestSuccess then starts ShareResultPoller with the returned share
 * tag, and the first poll result goes to resultSubject. stepSubject announces each stage as it
 * begins. A failure at any stage is emitted as a value on errorSubject rather than as onError, so
 * none of the subjects terminates and they remain usable for later uploads.
 */
package com.obrodex.audiototext.Fb3v.N3yu.share;

import com.obrodex.audiototext.network.beans.share.ShareBlockUploaderResult;
import com.obrodex.audiototext.network.beans.translate.AddTaskBean;
import com.obrodex.audiototext.util.AppLogger;

import java.io.File;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public class ShareUploadManager {

    private final String TAG = ShareUploadManager.class.getSimpleName();

    /**
     * PublishSubject does not replay, so observers must subscribe before startUpload to receive
     * CREATE_TASK.
     */
    public final PublishSubject<UploadStep> stepSubject = PublishSubject.create();
    public final PublishSubject<ShareBlockUploaderResult> resultSubject = PublishSubject.create();
    public final PublishSubject<Throwable> errorSubject = PublishSubject.create();
    private final ShareUploadTaskRepo shareUploadTask = new ShareUploadTaskRepo();
    private final ShareFileUploader uploader = new ShareFileUploader();
    private final ShareResultPoller shareResultRepo = new ShareResultPoller();
    private Disposable createTaskSubscription;
    private Disposable uploadSubscription;
    private Disposable shareResultSubscription;

    private void onUploadRequestSuccess(ShareBlockUploaderResult result) throws Exception {

        AppLogger.debug(TAG, "requestFileUpload " + result.getCode());

        stepSubject.onNext(UploadStep.REQUEST_RESULT);
        // The share tag needed for polling comes from the upload result; polling starts before the
        // upload subscription is disposed.
        requestShareResult(result);

        if (uploadSubscription != null) {
            uploadSubscription.dispose();
        }
    }

    private void requestShareResult(ShareBlockUploaderResult result) {

        shareResultSubscription =
                shareResultRepo.startPolling(result.getSharetag())
                        .subscribe(this::onShareResultSuccess, this::onShareResultError);
    }

    private void onUploadRequestError(Throwable throwable) throws Exception {

        AppLogger.debug(TAG, "requestFileUpload " + throwable.getMessage());
        // Upload errors are reported and the chain stops here; no polling starts.
        errorSubject.onNext(throwable);
        if (uploadSubscription != null) {
            uploadSubscription.dispose();
        }
    }

    private void onTaskCreated(File file, AddTaskBean requestResult) throws Exception {
        stepSubject.onNext(UploadStep.UPLOADING);
        uploadFile(file, requestResult);
    }

    private void onShareResultError(Throwable throwable) throws Exception {
        AppLogger.debug(TAG, "requestShareResult " + throwable.getMessage());
        errorSubject.onNext(throwable);
        if (shareResultSubscription != null) {
            shareResultSubscription.dispose();
        }
    }

    private void onCreateTaskError(Throwable throwable) throws Exception {
        AppLogger.debug(TAG, "创建上传分享任务失败 " + throwable.getMessage());
        errorSubject.onNext(throwable);
        if (createTaskSubscription != null) {
            createTaskSubscription.dispose();
        }
    }

    private void onShareResultSuccess(ShareBlockUploaderResult shareResult) throws Exception {
        AppLogger.debug(TAG, "requestShareResult " + shareResult.getCode());
        resultSubject.onNext(shareResult);
        // Disposing after the first result stops polling, so resultSubject gets at most one value
        // per upload.
        if (shareResultSubscription != null) shareResultSubscription.dispose();
    }

    public void startUpload(File file) {
        stepSubject.onNext(UploadStep.CREATE_TASK);
        createTaskSubscription =
                shareUploadTask
                        .createTask(file)
                        .subscribe(requestResult -> onTaskCreated(file, requestResult),
                                this::onCreateTaskError);
    }

    /**
     * Disposes a still-active create-task subscription first, so a task result cannot trigger a
     * second upload.
     */
    public void uploadFile(File file, AddTaskBean addTaskBean) {

        if (createTaskSubscription != null && !createTaskSubscription.isDisposed()) {
            createTaskSubscription.dispose();
        }

        uploadSubscription =
                uploader
                        .upload(file, addTaskBean)
                        .subscribe(this::onUploadRequestSuccess, this::onUploadRequestError);

    }

    /**
     * Emitted on stepSubject in this order, each as its stage begins.
     */
    public enum UploadStep {
        CREATE_TASK, UPLOADING, REQUEST_RESULT
    }
}
