/*
 * Creates a server-side upload task by POSTing JSON to v1/file/apply and hands the resulting
 * CloudUploadFileTaskBean, which carries the uploadsign, or a failure message to a
 * TaskCreateListener. createTask builds the body from timestamp, product info, machine id,
 * optional folder tag, file count and optional user token, plus the fileinfo list. It signs the
 * scalar fields together with concatenated per-file fields using an MD5 over
 * SignUtils.buildSignSource. The call runs on the io scheduler with RetryWithDelay, and results
 * are observed on the main thread. Each response code picks one listener call.
 */
package com.obrodex.audiototext.cloud.upload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.network.ApiClient;
import com.obrodex.audiototext.network.SignUtils;
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils;
import com.obrodex.audiototext.network.beans.cloud.upload.CloudFileInfoBean;
import com.obrodex.audiototext.network.beans.cloud.upload.CloudUploadFileTaskBean;
import com.obrodex.audiototext.network.config.PublicBeanManager;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.network.retry.RetryWithDelay;
import com.obrodex.audiototext.util.AppLogger;
import com.lordatia.audiototext.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CloudUploadTaskRequest  extends BaseRequest {

private final TaskCreateListener listener;

    public CloudUploadTaskRequest(TaskCreateListener listener) {
        this.listener = listener;
    }

    public interface TaskCreateListener{

        void onTaskCreated(CloudUploadFileTaskBean taskBean);

        void onTaskFail(String failMsg);
    }

    private interface CloudUploadApi {

        @POST("v1/file/apply")
        Observable<String> applyUpload(@Body RequestBody requestBody);
    }






    /**
     * fileinfo:多个json数组
     */
    public void createTask(List<CloudFileInfoBean> fileinfo, String fileLabel) {


        // Request body. The scalar entries put here before the copy below are also the signed
        // fields.
        Map<String, Object> bean = new HashMap<>();

        bean.put("timestamp", PublicBeanManager.getInstance().getServerSeconds());
        bean.put("productinfo", "YOUR_PRODUCT_INFO");
        bean.put("machineid", AppPreferences.getInstance().getRandomUuid());

        if (!TextUtils.isEmpty(fileLabel)) {
            bean.put("foldertag", fileLabel);
        }

        //此处为任务个数
        bean.put("tasktype", fileinfo.size());

        // The token is added only for a logged-in user, and it is added before the copy, so it is
        // signed as well.
        if (UserInfoCache.getInstance().isLogin()) {
            bean.put("usertoken", UserInfoCache.getInstance().getUserinfoBean().getUsertoken());
        }

        // Copied before the fileinfo list is added, so the signature covers the scalar fields plus
        // the concatenated file fields below but not the list object.
        Map<String, Object> mapSign = new HashMap<>(bean);

        StringBuilder index = new StringBuilder();
        StringBuilder names = new StringBuilder();
        long length = 0L;
        StringBuilder md5 = new StringBuilder();
        CloudFileInfoBean fileChildBean;
        // Indexes, names and hashes are joined with no separator, and sizes are summed. For two
        // files of 100 and 250 bytes, filesize becomes 350.
        for (int i = 0; i < fileinfo.size(); i++) {
            fileChildBean = fileinfo.get(i);
            index.append(fileChildBean.getFileindex());
            names.append(fileChildBean.getFilename());
            md5.append(fileChildBean.getFilehash());
            length += fileChildBean.getFilesize();
        }

        mapSign.put("fileindex", index.toString());
        mapSign.put("filename", names.toString());
        mapSign.put("filesize", length);
        mapSign.put("filehash", md5.toString());

        bean.put("fileinfo", fileinfo);

        // Computed from mapSign only and added to the body afterwards, so sign is never part of
        // its own source.
        String sign = Md5Utils.md5(SignUtils.buildSignSource(mapSign, "YOUR_SIGN_KEY"));

        bean.put("sign", sign);


        //将请求参数转为json字符串
        Gson gson = new Gson();
        String json = gson.toJson(bean);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiClient.getInstance().getRetrofit().create(CloudUploadApi.class)
                .applyUpload(requestBody).map(this::parseTaskBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 500L, "NewCloudUploadTaskReq"))
                .subscribe(new Observer<CloudUploadFileTaskBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CloudUploadFileTaskBean taskBean) {
                       // Code 10000 starts the block upload through onTaskCreated. Codes 20201 and
                       // 20000 map to the rename and duplicate-name messages, and every other code
                       // gets the generic task-creation message.
                       if (taskBean.getCode() == 10000) {
                            listener.onTaskCreated(taskBean);
                        } else if (taskBean.getCode() == 20201) {
                            AppLogger.e("NewCloudUploadTaskReq", "创建云上传任务失败 20201");
                            listener.onTaskFail(context.getString(R.string.file_name_contains_special_char_rename_file_retry));
                        }else if (taskBean.getCode() == 20000) {
                                AppLogger.e("NewCloudUploadTaskReq", "创建云上传任务失败 20000");
                                listener.onTaskFail(context.getString(R.string.file_name_duplicate));
                        } else {
                         AppLogger.e("NewCloudUploadTaskReq", "创建云上传任务失败 "+taskBean.getCode());
                            listener.onTaskFail(context.getString(R.string.create_cloud_upload_task_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached after retryWhen stops retrying, whether the request or
                        // parseTaskBean failed.
                        listener.onTaskFail(context.getString(R.string.network_error));
                        AppLogger.e("NewCloudUploadTaskReq", " onError " + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private CloudUploadFileTaskBean parseTaskBean(String response) throws Exception {
        Gson gson = new Gson();
        return gson.fromJson(response, CloudUploadFileTaskBean.class);
    }




}
