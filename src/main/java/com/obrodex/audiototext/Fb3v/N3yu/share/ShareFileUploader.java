/*
 * Uploads a file to the share server in 1048576-byte chunks, one request at a time, and reports
 * the final reply on resultSubject. upload computes the chunk count and sends chunk 0, and each
 * reply then reaches onChunkResult. There, code 11000 advances the index and sends the next chunk,
 * and 10000 emits the reply. Any other code, or a failure, ends the subject with an error through
 * onUploadError. file, task, chunkIndex and chunkCount are shared between these steps and are
 * overwritten by the next upload call.
 */
package com.obrodex.audiototext.Fb3v.N3yu.share;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import com.obrodex.audiototext.exception.AppException;
import com.obrodex.audiototext.exception.ServerException;
import com.obrodex.audiototext.exception.ExceptionConverter;
import com.obrodex.audiototext.network.beans.share.ShareBlockUploaderResult;
import com.obrodex.audiototext.network.beans.translate.AddTaskBean;
import com.obrodex.audiototext.util.AppLogger;

import java.io.File;

/**
 * 分享上传分块
 */
public class ShareFileUploader {
    private final String TAG = ShareFileUploader.class.getSimpleName();
    private final ChunkUploadRequest chunkUploader = new ChunkUploadRequest();
    private File file;
    private AddTaskBean task;
    private int chunkIndex = 0;
    private int chunkCount = 0;

    private Disposable disposable;
    public PublishSubject<ShareBlockUploaderResult> resultSubject = PublishSubject.create();

    private void onUploadError(AppException e) {
        AppLogger.info(TAG,"shareFileUploadReq " + e.getMessage());
        resultSubject.onError(e);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void uploadChunk(String fileUri, int chunkIndex, int chunkCount, int chunkSize, AddTaskBean task) {

        // Only one chunk subscription is kept; the previous one is disposed before the next chunk
        // starts.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        disposable = chunkUploader.upload(fileUri, chunkIndex, chunkCount, chunkSize, task)
                .subscribe(this::onChunkResult, this::onUploadFailure);
    }

    private void onChunkResult(ShareBlockUploaderResult uploadResult) throws Exception {
        AppLogger.info(TAG,"shareFileUploadReq " + uploadResult.getCode());
        if (uploadResult.getCode() == 10000) {
            resultSubject.onNext(uploadResult);

            if (disposable != null) {
                disposable.dispose();
            }
        } else if (uploadResult.getCode() == 11000) {
            // The index advances before the next request, so chunk 1 follows chunk 0, and so on,
            // while the server keeps answering 11000.
            chunkIndex++;
            uploadChunk(file.getAbsolutePath(), chunkIndex, chunkCount,
                    1048576, task);
        } else {
            onUploadError(new ServerException(uploadResult.getMessage(), uploadResult.getCode()));
        }
    }

    private void onUploadFailure(Throwable throwable) throws Exception {
        // Reached when the chunk stream errors past its retryWhen; the throwable is converted to
        // an AppException before it ends the subject.
        onUploadError(ExceptionConverter.convert(throwable));
    }

    /**
     * Each call resets the index but returns the same resultSubject instance, until an error ends
     * it: the next call then starts a new one.
     */
    public PublishSubject<ShareBlockUploaderResult> upload(File file, AddTaskBean task) {
        if (resultSubject.hasThrowable()) resultSubject = PublishSubject.create();
        this.task = task;
        this.file = file;
        chunkIndex = 0;
        chunkCount = 1;
        // The count rounds up. A 2621440-byte file gives 2 full chunks plus 1 partial, so 3, while
        // exactly 2097152 bytes gives 2. A zero-length file gives 0, and chunk 0 is still sent.
        if (file.length() % 1048576L == 0L) {
            chunkCount = (int) (file.length() / 1048576L);
        } else {
            chunkCount = (int) (file.length() / 1048576L + 1L);
        }
        uploadChunk(this.file.getAbsolutePath(), chunkIndex, chunkCount,
                1048576, task);

        return resultSubject;
    }

}
