/*
 * Downloads one cloud file into the music directory and records it in the local file database.
 * downloadCloudFile rejects a second request while one is running and validates the first file
 * entry and its target path. It refuses files already recorded locally, then asks
 * CloudFileDownloadUrlRequest for the address. startDownload hands that address and the chosen
 * path to a UrlDownloader, which reports back through the DownloadCallback methods. The
 * downloading flag, filePath, folderName, subscription, downloader and the reused progress dialog
 * are shared across these steps, so filePath must be set before startDownload runs.
 */
package com.obrodex.audiototext.cloud.file.download;

import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.text.TextUtils;

import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil;
import com.obrodex.audiototext.db.utils.ext.FileExtItemKtKt;
import com.obrodex.audiototext.network.beans.cloud.CloudListDataBean;
import com.obrodex.audiototext.network.beans.cloud.download.CloudFileDownloadUrlResult;
import com.obrodex.audiototext.network.beans.cloud.upload.CloudFileInfoBean;
import com.obrodex.audiototext.function.download.model.DownloadInfo;
import com.obrodex.audiototext.function.download.urlconnection.DownloadCallback;
import com.obrodex.audiototext.function.download.urlconnection.UrlDownloader;
import com.obrodex.audiototext.runc.broadcast.BroadcastsKtKt;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil;
import com.obrodex.audiototext.runc.file.io.FileUtils2;
import com.obrodex.audiototext.weight.dialog.DialogHelper;
import com.obrodex.audiototext.weight.progressbar.LbProgressDialogC;
import com.obrodex.audiototext.weight.toast.CustomToast;
import com.lordatia.audiototext.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CloudFileDownloader implements DownloadCallback {
    private final CloudFileDownloadUrlRequest urlRequest;
    private final Context context;

    public CloudFileDownloader(Context context) {
        this.context = context;
        this.urlRequest = new CloudFileDownloadUrlRequest();
    }

    private Disposable subscription;
    /**
     * Set just before the URL request starts. It is cleared by dismissProgressDialog (success,
     * failure, cancel) and by onDownloadUrlFail, which lets a later downloadCloudFile call
     * proceed.
     */
    private boolean downloading = false;
    /**
     * Target path of the current download, written by downloadCloudFile and read by startDownload.
     */
    private String filePath;
    /**
     * Optional subfolder under the music directory, also stored on the database record.
     */
    private String folderName;

    /**
     * Called from the URL request's completion callback to release the finished subscription.
     */
    private void disposeSubscription() throws Exception {
        subscription.dispose();
    }

    private LbProgressDialogC progressDialog;

    /**
     * The dialog is created once and reused for later downloads. It appears only when
     * UrlDownloader reports onStart, not while the address is being fetched.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LbProgressDialogC(context);
        }
        progressDialog.setShowCancelBtn(false);
        progressDialog.setContent(R.string.file_downloading);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // Clearing the busy flag here means every path that hides the dialog also frees the
        // downloader for the next request.
        downloading = false;
        if (progressDialog != null) {
            // Resets the bar so the reused dialog starts at 0 on the next download.
            progressDialog.setProgress(0);
            DialogHelper.dismissSafely(progressDialog);
        }
    }

    private void updateProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    private UrlDownloader downloader;

    /**
     * Stops the URL request and the transfer, so neither gives a toast or a record, then hides
     * the dialog and clears the flag.
     */
    public void cancelDownload() {
        if (subscription != null) {
            subscription.dispose();
        }
        if (downloader != null) {
            downloader.cancel();
        }
        dismissProgressDialog();
    }

    public void startDownload(CloudFileDownloadUrlResult bean) {
        // Uses the filePath stored by downloadCloudFile. The downloader is kept in a field so
        // cancelDownload can stop it.
        downloader = new UrlDownloader(bean.getDownurl(), filePath);
        downloader.start(this);
    }

    @Override
    public void onStart(DownloadInfo info) {
        AppLogger.d("CloudFileDownloadModel", "onDownloadStart " + info);
        showProgressDialog();
    }

    @Override
    public void onSuccess(DownloadInfo info) {
        dismissProgressDialog();
        AppLogger.d("CloudFileDownloadModel", "onDownloadComplete " + info);
        CustomToast.showShortRes(context, R.string.download_cloud_file_complete);

        // The record takes the path that UrlDownloader reports, the current time as creation time,
        // the folder name only when one was given, and the highlight mark.
        FileExtItem extItem = new FileExtItem();
        extItem.setFilePath(info.getFilePath());
        extItem.setState("20");
        extItem.setFileType("RECORDER");
        extItem.setCreateTime(System.currentTimeMillis());
        if (!TextUtils.isEmpty(folderName)) {
            extItem.setFolderName(folderName);
        }
        FileExtItemKtKt.setFileHighLightState(extItem, true);
        FileExtItemDbUtil.insertOrReplace(extItem);

        // The broadcast is sent after the insert, so listeners see the new record.
        BroadcastsKtKt.sendCloudDownloadItemBroadcast();
    }

    @Override
    public void onFailure(DownloadInfo info) {
        AppLogger.d("CloudFileDownloadModel", "onDownloadError " + info);
        dismissProgressDialog();
        CustomToast.showShortRes(context, R.string.download_cloud_file_fail);
    }

    @Override
    public void onProgress(DownloadInfo info, int progress) {
        AppLogger.d("CloudFileDownloadModel", "onDownloadProgress " + progress);
        updateProgress(progress);
    }

    public void downloadCloudFile(CloudListDataBean bean,String fileNamePrefix) {
        // A second call while a URL request or transfer is running only shows a toast.
        if (downloading) {
            CustomToast.showShortRes(context, R.string.req_cloud_file_downloading);
            return;
        }
        folderName = fileNamePrefix;
        // Only the first entry's filename is used. An empty list or a blank name stops before any
        // network call, leaving downloading false.
        List<CloudFileInfoBean> uploadFileInfoBeans = bean.getDatainfo();
        if (CollectionUtil.isEmpty(uploadFileInfoBeans)) {
            CustomToast.showShortRes(context, R.string.error_cloud_file);
            return;
        }

        String fileName = uploadFileInfoBeans.get(0).getFilename();
        if (TextUtils.isEmpty(fileName)) {
            CustomToast.showShortRes(context, R.string.error_cloud_file_invalid);
            return;
        }
        // With folderName "Work" the file goes to musicDir()/Work/name. With an empty or null
        // folderName it goes straight into musicDir().
        String saveDir = TextUtils.isEmpty(folderName) ? FilePaths.musicDir() : FilePaths.musicDir()+File.separator+folderName;
        String targetPath = saveDir + File.separator + fileName;
        // Rejects names that resolve outside saveDir, such as "../a.mp3".
        if (!isInsideDir(new File(saveDir), new File(targetPath))) {
            CustomToast.showShortRes(context, R.string.error_cloud_file_invalid);
            return;
        }
        filePath = targetPath;
        // A file already recorded at this path is not overwritten; the user must rename the local
        // one first.
        FileExtItem fileItem = FileExtItemDbUtil.queryItemDataByFilePath(filePath);
        if (fileItem != null) {
            //如果本地有该文件了， 就不去下载到本地
            CustomToast.showShortRes(context, R.string.local_file_existed_please_rename_local_file);
            return;
        }
        File file = new File(filePath);
        // The file is prepared before the URL request, so this happens even if the request later
        // fails.
        FileUtils2.prepareFile(file);

        if (!downloading) {
            // Set before subscribing, so a second tap during the request hits the guard at the
            // top.
            downloading = true;
            subscription = urlRequest.getDownloadUrl(bean.getFiletag())
                    .subscribe(this::startDownload,//正确返回
                            this::onDownloadUrlFail,//失败返回
                            () -> {//最终回调
                                disposeSubscription();
                            });
        }
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            // Appending the separator stops a sibling such as /music/Work2/a from matching the
            // base /music/Work. A target equal to the base itself also fails.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            // A path whose canonical form cannot be resolved is treated as outside the directory.
            return false;
        }
    }

    public void onDownloadUrlFail(Throwable e){
        // The progress dialog has not been shown for this download yet, so the flag is cleared
        // directly rather than through dismissProgressDialog.
        downloading = false;
        AppLogger.d("CloudFileDownloadModel", "onCloudFileDownloadUrlReqFail "+e);
        CustomToast.showShortRes(context, R.string.download_cloud_file_fail);
    }
}
