/*
 * Uploads an audio file in chunks of 1048576 bytes (1024 × 1024), one after another, and reports
 * the result on a PublishSubject. uploadFile counts the chunks and sends chunk 0. Each reply from
 * BlockUploader goes to delWithUploadBlockAction, which sends the next chunk on code 11000, starts
 * a background copy into the music directory on 10000, and emits an error on any other code. The
 * chunk position, the file and the current subscription live in fields shared by these callbacks,
 * so one instance runs one upload at a time. Take getResultSubject before calling uploadFile.
 */
package com.eldaro.audiotofile.network.request.srt;

import io.reactivex.rxjava3.disposables.Disposable;

import android.util.Log;

import com.google.firebase.database.annotations.NotNull;
import com.eldaro.audiotofile.error.ApiException2;
import com.eldaro.audiotofile.error.CodedApiException;
import com.eldaro.audiotofile.util.FileUtils2;
import com.eldaro.audiotofile.media.StoragePaths;
import com.eldaro.audiotofile.model.AddTaskBean;
import com.eldaro.audiotofile.model.UploadResponse;
import com.eldaro.audiotofile.network.beans.RecordAudioInfo;
import com.eldaro.audiotofile.network.request.BaseRequest;
import com.eldaro.audiotofile.thread.ThreadUtils;

import java.io.File;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class AudioUploader extends BaseRequest {
    // 每个分块的字节数
    private static final int THRESHOLD_SIZE = 1048576;

    private final String tag = AudioUploader.class.getSimpleName();
    /**
     * Subscription of the chunk request in flight; it is replaced for each chunk and disposed by
     * cancelUpload.
     */
    private Disposable disposable;
    private File file;
    private int blockIndex = 0;
    private int blockCount = 0;
    @NotNull
    private final BlockUploader blockUploader = new BlockUploader();
    @NotNull
    private PublishSubject<UploadResponse> resultSubject = PublishSubject.create();

    /**
     * Each call creates a new subject and later events go only to that one, so subscribers of an
     * earlier subject hear nothing more.
     */
    public PublishSubject<UploadResponse> getResultSubject() {
        resultSubject = PublishSubject.create();
        return resultSubject;
    }

    private void delWithUploadBlockAction(RecordAudioInfo recordAudioInfo, AddTaskBean bean, @NotNull UploadResponse it) {
        Log.d(tag, "delWithUploadBlockAction " + it.getCode());
        // A reply that arrives after the current subscription was disposed, for example by
        // cancelUpload, is dropped.
        if (disposable != null && disposable.isDisposed()) {
            return;
        }
        int code = it.getCode();
        if (10000 == code) {
            //上传成功
            onUploadVoiceSuccess(recordAudioInfo, bean);

        } else if (11000 == code) {
            //上传分块成功 , 继续剩余的分块
            blockIndex++;
            // The loop stops only on a 10000 reply or an error; with 3 chunks, two 11000 replies
            // move the index to 1 and then to 2.
            uploadBlock(recordAudioInfo, bean, blockIndex, blockCount, file);
        } else {
            //上传失败
            onUploadError(new CodedApiException(it.getMessage(), it.getCode()));
        }
    }

    private void onUploadError(@NotNull Throwable it) {
        Log.d(tag, "delWithUploadBlockAction " + it);
        // After onError the subject is terminated, so a new upload needs a new subject from
        // getResultSubject.
        resultSubject.onError(new ApiException2(it));
        cancelUpload();
    }

    /**
     * Copying runs on a ThreadUtils worker, so the success event is emitted from that thread.
     */
    private void onUploadVoiceSuccess(RecordAudioInfo recordAudioInfo, AddTaskBean bean) {
        //启动线程，用于拷贝文件
        ThreadUtils.execute(new CopyVoiceRunnable(file.getAbsolutePath(), recordAudioInfo, bean));
    }

    private void onUploadAudioToServerReqSuccess() {
        Log.d(tag, "onUploadAudioToServerReqSuccess ");
        // The emitted response is built here and carries only default values; it marks completion
        // and holds no server data.
        resultSubject.onNext(new UploadResponse());
        cancelUpload();

    }

    private void uploadBlock(@NotNull RecordAudioInfo recordAudioInfo, @NotNull AddTaskBean addTaskBean, int blockIndex, int blockCount, File file) {
        Log.d(tag, "uploadAudioByBlock " + blockIndex);
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = blockUploader.uploadBlock(file.getAbsolutePath(), blockIndex, blockCount, THRESHOLD_SIZE,
                addTaskBean)
                .subscribe((@NotNull UploadResponse it) -> {
                            delWithUploadBlockAction(recordAudioInfo, addTaskBean, it);
                        }, (@NotNull Throwable it) -> {
                            onUploadError(it);
                        }
                );
    }

    /**
     * Disposes only the chunk subscription; it sends no event to the subject and does not stop a
     * copy that is already running.
     */
    public void cancelUpload() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void uploadFile(@NotNull RecordAudioInfo recordAudioInfo, @NotNull AddTaskBean addTaskBean, @NotNull File file) {
        Log.d(tag, "uploadFile ");
        blockIndex = 0;
        blockCount = 1;

        this.file = file;
        long fileLength = file.length();
        // Example: 2621440 bytes leaves a remainder of 524288, giving 2 + 1 = 3 chunks, and
        // 2097152 bytes gives exactly 2; an empty file gives 0 chunks, yet chunk 0 is still sent
        // with chunks=0.
        long remainderSize = fileLength % THRESHOLD_SIZE;
        if (remainderSize == 0) {
            blockCount = (int) (fileLength / THRESHOLD_SIZE);
        } else {
            blockCount = (int) (fileLength / THRESHOLD_SIZE) + 1;
        }
        uploadBlock(recordAudioInfo, addTaskBean, blockIndex, blockCount, file);
    }


    private class CopyVoiceRunnable implements Runnable {

        private final String sourcePath;
        private String targetPath;

        CopyVoiceRunnable(@NotNull String path, @NotNull RecordAudioInfo audioInfo, AddTaskBean bean) {
            sourcePath = path;
            targetPath = path;
        }

        @Override
        public void run() {
            Log.d(tag, "DelWithVoiceRunnable   ");
            //复制文件到音乐目录
            if (!sourcePath.contains(StoragePaths.getMusicDirectory())) {
                // The source counts as already in place when its path contains the music directory
                // string; otherwise the copy keeps the uploaded file's name.
                targetPath = StoragePaths.getMusicDirectory() + File.separator + file.getName();
                FileUtils2.copyFile(sourcePath, targetPath);
            } else {
                targetPath = sourcePath;
            }
            String msg = "源文件:" + sourcePath + " 复制到:" + targetPath;
            Log.d(tag, "DelWithVoiceRunnable " + msg);
            onUploadAudioToServerReqSuccess();
        }
    }
}
