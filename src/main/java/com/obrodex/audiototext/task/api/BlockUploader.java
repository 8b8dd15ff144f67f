/*
 * Sends one block of a file to the upload URL and parses the server's JSON reply into a
 * DefaultResultBean. upload wraps the blocking HTTP call in an Observable. It then composes the
 * scheduler transformer, passes 11000 to ApiResultTransformer's exceptCode and wraps the result in
 * RetryWithDelay with 5 and 1000. buildUploadUrl puts the task identifiers from the AddTaskBean
 * and the block position into the query string.
 */
package com.obrodex.audiototext.task.api;

import com.fenvavan.R;
import com.google.gson.Gson;
import com.obrodex.audiototext.cache.prefs.AppContext;
import com.obrodex.audiototext.exception.ServerException;
import com.obrodex.audiototext.network.config.AppUrls;
import com.obrodex.audiototext.presenter.progress.HttpUploadUtils;
import com.obrodex.audiototext.network.retry.RetryWithDelay;
import com.obrodex.audiototext.rx.transform.ApiResultTransformer;
import com.obrodex.audiototext.rx.transform.SchedulerTransformers;
import com.obrodex.audiototext.network.beans.DefaultResultBean;
import com.obrodex.audiototext.network.beans.translate.AddTaskBean;
import com.obrodex.audiototext.util.AppLogger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class BlockUploader {

    private final ApiResultTransformer requestTransformer = new ApiResultTransformer();
    private final SchedulerTransformers resultTransformer = new SchedulerTransformers();

    /**
     * Emits at most one onNext or one onError, and never onComplete. Any exception, including a
     * parse failure, is replaced by a ServerException with code -1200 and the localized
     * upload-failure text.
     */
    private void uploadBlock(int blockIndex, int blockCount, AddTaskBean addTaskBean,
                             String filePath, int blockSize, ObservableEmitter emitter) throws Exception {
        try {
            String uploadUrl = AppUrls.getUploadFileUrl();
            String url = buildUploadUrl(uploadUrl, blockIndex, blockCount, addTaskBean);
            // Passes the file path, block index and block size, so uploadFileChunk receives the
            // path and the block's position rather than the bytes themselves.
            String resultJson = HttpUploadUtils.uploadFileChunk(url, filePath, blockIndex, blockSize);
            AppLogger.log("FileBlockUploader", "subscribe " + resultJson);
            DefaultResultBean result = new Gson().fromJson(resultJson, DefaultResultBean.class);
            // Gson's fromJson returns null for empty input, so an empty reply takes the -1200
            // error path below.
            if (result !=null){
                emitter.onNext(result);
            }else {
                emitter.onError(new ServerException(AppContext.INSTANCE.getContext().getString(R.string.str_upload_fail), -1200));
            }
        } catch (Exception e) {
            emitter.onError(new ServerException(AppContext.INSTANCE.getContext().getString(R.string.str_upload_fail), -1200));
        }
    }

    /**
     * For example, this yields
     * base?tasktag=T&timestamp=S&tasktoken=K&fileindex=0&chunks=3&chunk=1. Values are concatenated
     * without URL-encoding, and a null tasktag, timestamp or tasktoken throws inside concat; the
     * try in uploadBlock catches it.
     */
    private String buildUploadUrl(String baseUrl, int blockIndex, int blockCount, AddTaskBean addTaskBean) {
        String tasktag = addTaskBean.getTasktag();
        String tasktoken = addTaskBean.getTasktoken();
        String timestamp = addTaskBean.getTimestamp();
        String url = baseUrl.concat("?").concat("tasktag=")
                .concat(tasktag).concat("&timestamp=")
                .concat(timestamp).concat("&tasktoken=")
                .concat(tasktoken).concat("&fileindex=")
                .concat("0").concat("&chunks=")
                .concat(String.valueOf(blockCount)).concat("&chunk=")
                .concat(String.valueOf(blockIndex));
        AppLogger.log("FileBlockUploader", "" + url);
        return url;
    }

    public Observable<DefaultResultBean> upload(String filePath,
                                                int blockIndex,
                                                int blockCount,
                                                int blockSize,
                                                AddTaskBean addTaskBean) {
        // The create lambda runs on every subscription, so each retry calls uploadBlock again and
        // sends the same block once more.
        return Observable.<DefaultResultBean>create(emitter -> {
                    uploadBlock(blockIndex, blockCount, addTaskBean, filePath, blockSize, emitter);
                })
                .compose(resultTransformer.ioMain())
                .compose(requestTransformer.exceptCode(11000))
                .retryWhen(new RetryWithDelay(5, 1000, "FileBlockUploader"));
    }

}
