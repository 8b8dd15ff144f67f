/*
 * Uploads a local audio file in 1 MiB blocks for a task the server has already created, then
 * records the result locally. uploadFile computes the block count and starts at block 0.
 * handleUploadResult reads each block's reply: 11000 moves on to the next block, 10000 hands the
 * copy-and-save step to a runnable, and any other code or error ends the upload. Callers listen on
 * resultSubject, which receives one DefaultResultBean on success or one error. An error terminates
 * that subject, so a new one must be obtained from renewResultSubject before the next upload is
 * watched.
 */
package com.obrodex.audiototext.task.api;

import io.reactivex.subjects.PublishSubject;

import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.runc.thread.AppThreads;
import com.obrodex.audiototext.exception.ExceptionConverter;
import com.obrodex.audiototext.exception.ServerException;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil;
import com.obrodex.audiototext.db.utils.ext.FileExtItemKtKt;
import com.obrodex.audiototext.function.shence.HdSensorsExtUtilKt;
import com.obrodex.audiototext.network.beans.DefaultResultBean;
import com.obrodex.audiototext.network.beans.translate.AddTaskBean;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.file.util.FileRWExtUtil;
import com.lordatia.audiototext.R;

import java.io.File;

import io.reactivex.disposables.Disposable;

public class BlockUploadTask extends BaseRequest {

    private final String tag = BlockUploadTask.class.getSimpleName();

    /**
     * Current block position; uploadFile resets it to 0 and handleUploadResult pre-increments it
     * for each 11000 reply.
     */
    private int blockIndex = 0;
    private int blockCount = 0;

    /**
     * Set by uploadFile; CopyAndSaveRunnable reads it later to name the copied file.
     */
    private File file;

    private final BlockUploader blockUploader = new BlockUploader();
    /**
     * Subscription for the block in flight. Disposing it also makes handleUploadResult ignore any
     * reply that arrives afterwards.
     */
    private Disposable uploadDisposable;

    /**
     * Not final, because renewResultSubject replaces it.
     */
    private PublishSubject<DefaultResultBean> resultSubject = PublishSubject.create();

    /**
     * Emits onNext rather than onComplete, so the subject stays open for later uploads. It then
     * disposes the last block's subscription.
     */
    private void onUploadSuccess() {
        AppLogger.log(tag, "onUploadAudioToServerReqSuccess ");
        resultSubject.onNext(new DefaultResultBean());
        cancelUpload();
    }

    private void uploadBlock(FileExtItem fileExtItem, AddTaskBean addTaskBean, int blockIndex, int blockCount, File file) {
        AppLogger.log(tag, "uploadAudioByBlock " + blockIndex);

        // Uploads go one block at a time; the previous subscription is dropped before the next
        // block starts.
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }

        // The 1048576 block size passed here must match the divisor used in uploadFile, or the
        // block count and the slices will disagree.
        uploadDisposable = blockUploader.upload(file.getAbsolutePath(), blockIndex, blockCount, 1048576, addTaskBean)
                .subscribe(defaultResultBean ->
                                onBlockUploaded(fileExtItem, addTaskBean, defaultResultBean)
                        , error -> {
                            onUploadError(error);
                        });
    }

    private void onBlockUploaded(FileExtItem fileExtItem, AddTaskBean addTaskBean, DefaultResultBean defaultResultBean) throws Exception {
        handleUploadResult(fileExtItem, addTaskBean, defaultResultBean);
    }

    private void handleUploadResult(FileExtItem fileExtItem, AddTaskBean addTaskBean, DefaultResultBean defaultResultBean) {
        AppLogger.log(tag, "delWithUploadBlockAction " + defaultResultBean.getCode());

        // A reply that arrives after cancelUpload, or after the subscription has otherwise been
        // disposed, is dropped here.
        if (uploadDisposable != null && uploadDisposable.isDisposed()) {
            return;
        }

        int code = defaultResultBean.getCode();
        if (10000 == code) {
            //上传成功
            HdSensorsExtUtilKt.trackTask(R.string.statistic_import_audio_upload_success);
            // The copy and the database update are handed to AppThreads.runAsync, so the success
            // emission comes from that runnable rather than from this callback.
            AppThreads.runAsync(new CopyAndSaveRunnable(file.getAbsolutePath(), fileExtItem, addTaskBean));
        } else if (11000 == code) {
            //上传下一区块
            uploadBlock(fileExtItem, addTaskBean, ++blockIndex, blockCount, file);
        } else {
            //上传出错
            onUploadError(new ServerException("上传失败，请重新开始", defaultResultBean.getCode()));
        }
    }

    /**
     * The raw error is converted by ExceptionConverter before it reaches subscribers, and onError
     * terminates the current resultSubject.
     */
    private void onUploadError(Throwable throwable) {
        AppLogger.log(tag, "delWithUploadBlockAction " + throwable);
        HdSensorsExtUtilKt.trackTask(R.string.statistic_import_audio_upload_fail);
        resultSubject.onError(ExceptionConverter.INSTANCE.convert(throwable));
        cancelUpload();
    }

    private class CopyAndSaveRunnable implements Runnable {
        private String targetPath;
        private final FileExtItem fileItem;
        private final String sourcePath;
        private final AddTaskBean taskBean;

        CopyAndSaveRunnable(String filePath, FileExtItem fileItem, AddTaskBean taskBean) {
            this.fileItem = fileItem;
            this.taskBean = taskBean;
            this.sourcePath = filePath;
            // targetPath starts as the source path and changes only if a copy is made in run.
            this.targetPath = filePath;
        }

        @Override
        public void run() {
            AppLogger.log(tag, "DelWithVoiceRunnable   ");
            // The music-directory test is a substring match. For example, a source at
            // /sdcard/Download/a.mp3 is copied to musicDir/a.mp3, while a file already under
            // musicDir keeps its path.
            if (!sourcePath.contains(FilePaths.musicDir())) {
                targetPath = FilePaths.musicDir() + File.separator + file.getName();
                FileRWExtUtil.copyFile(sourcePath, targetPath);
            }
            AppLogger.log(tag, "DelWithVoiceRunnable 源文件:" + sourcePath + " 复制到:" + targetPath);
            // The newest stored row for the item is reloaded first, so the new path and tasktag
            // are written onto the latest database state.
            FileExtItem dbItem = FileExtItemDbUtil.queryNewestItemData(fileItem);
            dbItem.setFilePath(targetPath).setTasktag(taskBean.getTasktag());
            FileExtItemKtKt.setRecognizeFileTag(dbItem, taskBean.getTasktag());
            FileExtItemKtKt.update(dbItem);
            // Success is reported only after the database update has run.
            onUploadSuccess();
        }
    }

    public PublishSubject<DefaultResultBean> renewResultSubject() {
        return resultSubject = PublishSubject.create();
    }

    /**
     * Only disposes the subscription; nothing is emitted on resultSubject.
     */
    public void cancelUpload() {
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
    }

    /**
     * Must be called before any block is sent, since it sets file, blockIndex and blockCount,
     * which the later callbacks rely on.
     */
    public void uploadFile(FileExtItem fileExtItem, AddTaskBean addTaskBean, File file) {
        AppLogger.log(tag, "uploadFile ");
        blockIndex = 0;
        blockCount = 1;
        this.file = file;
        long fileLength = file.length();
        // Blocks of 1 MiB, the last one may be shorter
        if (fileLength % 1048576L == 0L) {
            // For example, a file of exactly 2097152 bytes gives 2 blocks. An empty file gives 0
            // blocks, yet block 0 is still requested below.
            blockCount = (int) (fileLength / 1048576L);
        } else {
            // For example, a file of 2621440 bytes gives 2 + 1 = 3 blocks, with a last block of
            // 524288 bytes.
            blockCount = (int) (fileLength / 1048576L) + 1;
        }
        uploadBlock(fileExtItem, addTaskBean, blockIndex, blockCount, file);
    }

}
