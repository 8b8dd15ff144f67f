/*
 * Uploads a local file in fixed 2097152-byte blocks, one request at a time, and reports progress,
 * completion or failure to a BlockUploadListener on the main thread. upload checks the file name
 * and then hands off to a background thread. There, splitFileIntoBlocks builds one
 * CloudUploadingItem per block and uploadBlock sends the first one. Each response with code 10000
 * advances currentIndex and sends the next block from the network callback, so blocks always go in
 * offset order. Failed blocks are resent after one second through the main-thread handler until
 * the shared retry budget runs out. File, items, index and uploadSign are per instance, so a new
 * upload call on the same instance replaces them.
 */
package com.obrodex.audiototext.cloud.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.obrodex.audiototext.runc.thread.AppThreads;
import com.obrodex.audiototext.network.beans.DefaultResultBean;
import com.obrodex.audiototext.network.beans.cloud.upload.CloudUploadingItem;
import com.obrodex.audiototext.network.config.AppUrls;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.cloud.upload2.FileBlockUploader;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.util.FileNameValidator;
import com.lordatia.audiototext.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 按2MB分块上传文件
 */
public class CloudBlockUploader extends BaseRequest implements Handler.Callback {

    /**
     * May be null; every notify method checks it before calling.
     */
    private final BlockUploadListener listener;

    /**
     * Position in uploadItems of the block being sent. It is advanced only after a successful
     * response, so a retry resends the same block.
     */
    private int currentIndex = 0;

    private File file;
    private long fileLength;

    /**
     * Shared by all blocks of a file and reset when a file starts and when the last block
     * succeeds. That allows at most 10 retries per file, not 10 per block.
     */
    private int retryCount = 0;//错误重试
    /**
     * Built by splitFileIntoBlocks and null until the first upload reaches the background thread.
     */
    private ArrayList<CloudUploadingItem> uploadItems;
    /**
     * 任务提交后返回的所有上传任务的凭证
     */
    private String uploadSign;

    /**
     * All listener callbacks and delayed retries are posted here, so listeners run on the main
     * thread whatever thread the upload callback uses. Retried blocks are therefore read and sent
     * from the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CloudBlockUploader(BlockUploadListener listener) {
        this.listener = listener;
    }

    public interface BlockUploadListener {

        void onBlockUploadFail(String failMsg);

        void onBlockUploadComplete(String uploadSign);

        void onBlockUploadProgress(int progress);
    }


    /**
     * Returning false leaves messages unhandled; this class only uses post and postDelayed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    /**
     * Used by the retry path so the block at the unchanged currentIndex is read again from its
     * original offset.
     */
    private void uploadCurrentItem() {
        CloudUploadingItem item = uploadItems.get(currentIndex);
        uploadBlock(item);
    }

    private void notifyComplete(String uploadSign) {
        if (listener != null) {
            listener.onBlockUploadComplete(uploadSign);
        }
    }


    /**
     * retryCount starts at 0, so failures 1 through 10 each schedule a resend after 1000 ms, and
     * the 11th reports errorMessage through failCheck.
     */
    private void handleRequestFailure(String errorMessage) {
        AppLogger.e("CloudBlockUploadingReq", "onReqResultFail " + errorMessage);
        if (retryCount < 10) {
            AppLogger.e("CloudBlockUploadingReq", "onReqResultFail " + retryCount);
            retryCount++;
            AppLogger.i("CloudBlockUploadingReq", "错误重试 " + uploadItems.get(currentIndex));
            handler.postDelayed(() -> uploadCurrentItem(), 1000);
        } else {
            failCheck(errorMessage);
        }
    }

    private void notifyFailure(String failMsg) {
        if (listener != null) {
            listener.onBlockUploadFail(failMsg);
        }
    }



    /**
     * Shared failure exit for name validation, an empty chunk read and exhausted retries. The
     * listener call is posted so it reaches the main thread.
     */
    private void failCheck(String failMsg) {
        AppLogger.e("CloudBlockUploadingReq", "onReqCheckFail " + failMsg);
        handler.post(() -> notifyFailure(failMsg));
    }


    /**
     * 上传单个分块，成功后继续上传下一块，全部完成后回调
     */
    private void uploadBlock(CloudUploadingItem item) {
        // Reads up to 2097152 bytes at streampos, so the last block can be shorter. For a
        // 5242880-byte file the block at 4194304 returns 1048576 bytes.
        byte[] readByte = FileBlockUploader.readFileChunk(item.getStreampos(), file, 2097152);

        AppLogger.i("CloudBlockUploadingReq", "postNextBlock " + fileLength+" "+item.getStreampos());
        // Progress is reported before each send as offset over file length. For 5242880 bytes the
        // three blocks report 0, 40 and 80, and 100 follows after the last success.
        this.reportProgress((int) ((item.getStreampos() / (float) fileLength) * 100));
        // A null or empty read is not retried; it fails the upload at once.
        if (readByte != null && readByte.length > 0) {
            // The real chunk length replaces the nominal 2097152 before the URL is built, because
            // buildUploadBlockUrl sends streamlen.
            item.setStreamlen(readByte.length);
            String url = buildUploadBlockUrl(item);
            AppLogger.i("CloudBlockUploadingReq", "postNextBlock " + url);
            FileBlockUploader.uploadBlock(url, readByte, new FileBlockUploader.UploadCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Gson gson = new Gson();
                    // A null parse result or any code other than 10000 takes the retry path, the
                    // same as a transport failure.
                    DefaultResultBean resultBean = gson.fromJson(responseString, DefaultResultBean.class);
                    if (resultBean != null) {
                        if (resultBean.getCode() == 10000) {
                            currentIndex++;
                            // Once the index passes the last item, the upload is finished.
                            // Otherwise the next block is sent directly from this callback.
                            if (currentIndex >= uploadItems.size()) {
                                reportProgress(100);
                                //任务完成，但服务器合并还需要一定时间
                                finishUpload(uploadSign);
                            } else {
                                uploadBlock(uploadItems.get(currentIndex));
                            }
                        } else {
                            handleRequestFailure(context.getString(R.string.file_upload_fail));
                        }
                    } else {
                        handleRequestFailure(context.getString(R.string.file_upload_fail));
                    }

                }

                @Override
                public void onFailure(String message) {
                    handleRequestFailure(context.getString(com.fenvavan.R.string.str_upload_fail));

                }
            });
        } else {
            AppLogger.e("CloudBlockUploadingReq", "读取的该分块为null");
            failCheck(context.getString(R.string.file_upload_fail));
        }
    }


    private void startFileUpload(File f) {
        splitFileIntoBlocks(f);
    }

    /**
     * Resets the shared retry budget and posts the uploadSign that CloudUploadTaskModel forwards
     * to the merge request.
     */
    private void finishUpload(String uploadSign) {
        AppLogger.i("CloudBlockUploadingReq", "onReqComplete ");
        retryCount = 0;
        handler.post(() -> notifyComplete(uploadSign));

    }


    /**
     * 将文件按2MB切块，并开始上传第一块
     */
    private void splitFileIntoBlocks(File file) {

        // Stored for uploadBlock, which reads chunks from this file and divides offsets by this
        // length.
        this.file = file;
        this.fileLength = this.file.length();
        // 切成多少段
        long partSem = 1;

        // Block count is 1 for files up to 2 MB, otherwise 1 + (length - 1) / 2097152. Example: 5242880
        // bytes gives 1 + 2 = 3 blocks at offsets 0, 2097152 and 4194304.
        if (this.file.length() > 2097152L) {
            //注意可能超过长度
            partSem = partSem + ((this.file.length() - 1) / 2097152L);

        }

        CloudUploadingItem currentItem;

        // Each item gets block number i, nominal length 2097152, offset i * 2097152 and the
        // uploadSign stored by upload.
        uploadItems = new ArrayList<>();

        for (int i = 0; i < partSem; i++) {
            currentItem = new CloudUploadingItem(i, 2097152L, i * 2097152L, uploadSign, 0);
            uploadItems.add(currentItem);
        }

        // Reset here so a new file starts at block 0 with the full retry budget.
        currentIndex = 0;
        retryCount = 0;

        uploadBlock(uploadItems.get(currentIndex));
    }


    /**
     * streampos 此段传递的起始位置
     * streamlen 分块长度
     * uploadsign 返回的上传凭证
     * fileindex 分块序号
     */
    private String buildUploadBlockUrl(CloudUploadingItem item) {
        // Query values come straight from the item, so streamlen must already hold the real chunk
        // length.
        String url = AppUrls.getOssBaseUrl()
                .concat("v1/file/upload?")
                .concat("streamlen=")
                .concat(item.getStreamlen() + "")
                .concat("&streampos=")
                .concat(item.getStreampos() + "")
                .concat("&uploadsign=")
                .concat(item.getUploadsign())
                .concat("&fileindex=")
                .concat(item.getFileindex() + "");

        AppLogger.i("CloudBlockUploadingReq", "getUploadFileBlockUrl " + url);
        return url;
    }


    /**
     * Logs and posts the value so the listener receives it on the main thread.
     */
    private void reportProgress(int progress) {
        AppLogger.e("CloudBlockUploadingReq", "onReqProgress " + progress);
        handler.post(() -> notifyProgress(progress));
    }

    private void notifyProgress(int progress) {
        if (listener != null) {
            listener.onBlockUploadProgress(progress);
        }
    }

    /**
     * uploadSign is stored before the background work so splitFileIntoBlocks can copy it into
     * every item.
     */
    public void upload(File file, String uploadSign) {
        this.uploadSign = uploadSign;

        String filname = file.getName();
        //含有特殊字符
        if (FileNameValidator.hasInvalidChars(filname)) {
            // This runs only when the name fails FileNameValidator. The message is chosen by
            // length: under 5 characters, over 100 characters, or otherwise the special-character
            // message.
            if (filname.length() < 5) {
                failCheck(context.getString(R.string.please_input_right_name));
            } else if (filname.length() > 100) {
                failCheck(context.getString(R.string.file_name_too_long));
            } else {
                failCheck(context.getString(R.string.file_name_contains_special_char));
            }
            return;
        }
        // File splitting and the first block's read and send happen off the calling thread.
        AppThreads.runAsync(() -> startFileUpload(file));
    }
}
