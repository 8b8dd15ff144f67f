/*
 * Shows a video merged from a recorded audio item and lets the user play it, share it or add it to
 * the media library. startVideoActivity packs the audio info and an output path into the extras.
 * onCreate reads them, fills the name, size and duration fields, then asks for storage
 * permissions. Only when both are granted does it start VideoMerger with the audio path, duration
 * and output path. The merger reports through the MergeListener callbacks. Start builds a progress
 * dialog whose cancel stops the merge. Progress, success and failure are sent to the UI thread.
 * Failure deletes the output and closes the screen, and cancel closes it too.
 */
package com.fenvavan.solnero.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.solnero.alert.ProgressDialog;
import com.fenvavan.solnero.utils.ToastUtil;
import com.eldaro.audiotofile.network.beans.RecordAudioInfo;
import com.eldaro.audiotofile.recognize.VideoMerger;
import com.eldaro.audiotofile.util.FileUtils2;
import com.eldaro.audiotofile.util.ShareIntentHelper;
import com.eldaro.audiotofile.util.TimeFormatter;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

//视频合成界面
public class ShareVideoActivity extends BaseActivity implements View.OnClickListener, VideoMerger.MergeListener {

    private RecordAudioInfo recordAudioInfo;
    private TextView fileTitleTv;
    private TextView videoSizeTv;
    private TextView videoDateTv;
    private ConstraintLayout videoBgItem;
    private LinearLayout videoMoreItem;
    private LinearLayout videoDownItem;
    /**
     * Extra keys shared by startVideoActivity, which writes them, and initData, which reads them.
     */
    private static final String KEY = "video_info";
    private static final String KEY_PATH = "video_info_path";
    private VideoMerger model;
    private String mTempVideoPath;
    private ProgressDialog mAudioToFileProgressDialog;

    /**
     * Does nothing if progress arrives before the start callback has built the dialog.
     */
    private void updateProgress(int progress) {
        if (mAudioToFileProgressDialog != null) {
            mAudioToFileProgressDialog.setProgress(progress);
        }
    }

    private void onMergeFailed() {
        if (mAudioToFileProgressDialog != null) {
            mAudioToFileProgressDialog.dismiss();
        }
        showToast(getString(R.string.video_merge_fail));
    }

    private void onMergeSuccess() {
        if (mAudioToFileProgressDialog != null) {
            mAudioToFileProgressDialog.dismiss();
        }
        // The labels are filled again after the merge, because success may have replaced
        // mTempVideoPath and the file now has its real size.
        videoDateTv.setText(TimeFormatter.formatDuration(recordAudioInfo.getDuration()));
        videoSizeTv.setText(FileUtils2.formatFileSize(new File(mTempVideoPath).length()));//文件大小
        fileTitleTv.setText(new File(mTempVideoPath).getName());
        showToast(getString(R.string.video_merge_success));
    }


    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_share_video);
        // initWidget must run before initRequest, because it reads the extras and creates the
        // merger that the permission callback starts.
        initWidget();
        initMain();
        initRequest();
    }

    public void complete() {
    }

    private void initData() {
        // getExtras() gives null when the screen is started without extras, so it must be opened
        // through startVideoActivity.
        recordAudioInfo = getIntent().getExtras().getParcelable(KEY);
        mTempVideoPath = getIntent().getExtras().getString(KEY_PATH);
    }

    private void initMain() {
        setTopTitle("生成视频");
        setMainLeftBackBtClVisibility(View.VISIBLE);
        setRightTvVisibility(View.GONE, getString(R.string.sort));
        setLeftClickListener(this);
        setTopLayoutBg(R.color.color_F4F5F7);
    }

    private void initRequest() {
        PermissionX.init(this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (allGranted) {
                    // Starting the merge here ties it to the permission grant. If permissions are
                    // refused, the screen stays up with no merge.
                    model.start(recordAudioInfo.getPath(), recordAudioInfo.getDuration(), mTempVideoPath);
                } else {
                    showToast("请在权限管理中给予APP读写权限");
                }
            }
        });
    }

    private void initWidget() {
        fileTitleTv = findViewById(R.id.file_title_tv);
        videoSizeTv = findViewById(R.id.video_size_tv);
        videoDateTv = findViewById(R.id.video_date_tv);
        videoBgItem = findViewById(R.id.video_bg_item);
        videoMoreItem = findViewById(R.id.video_more_item);
        videoDownItem = findViewById(R.id.video_down_item);
        initClick();
        // initData must come before the label updates below. mTempVideoPath must not be null,
        // since new File(null) throws NullPointerException. Only recordAudioInfo is null-checked.
        initData();
        model = new VideoMerger(this, this);
        if (recordAudioInfo != null) videoDateTv.setText(TimeFormatter.formatDuration(recordAudioInfo.getDuration()));
        videoSizeTv.setText(FileUtils2.formatFileSize(new File(mTempVideoPath).length()));//文件大小
        fileTitleTv.setText(new File(mTempVideoPath).getName());
    }


    /**
     * 通知媒体库更新文件
     */
    private void scanMediaFile(String filePath, Uri uri) {
        // Runs from the scan callback with the content Uri the scanner returned, and broadcasts it
        // again with an mp4 MIME type.
        final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        mediaScanIntent.putExtra("mime_type", "video/mp4");
        sendBroadcast(mediaScanIntent);
    }

    private void saveToLocal() {
        //MediaScannerConnection.scanFile后才会保存到媒体数据库
        MediaScannerConnection.scanFile(ShareVideoActivity.this, new String[]{mTempVideoPath}, null, (path, uri) -> scanMediaFile(path, uri));
    }

    protected void initClick() {
        videoBgItem.setOnClickListener(this);
        videoMoreItem.setOnClickListener(this);
        videoDownItem.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The back button closes the screen. Other known ids go to play, save or share. The click
        // is tracked in every case.
        if (view.getId() != R.id.layout_go_back) {
            if (view.getId() == R.id.video_bg_item) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The read-grant flag lets the app that opens the Uri read the file.
                Uri uri = ShareIntentHelper.getUriForFile(ShareVideoActivity.this, new File(mTempVideoPath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "video/*"); // 视频文件的MIME类型
                startActivity(intent);
            } else if (view.getId() == R.id.video_down_item) {
                saveToLocal();
                // The toast shows as soon as the scan is requested, not when it ends.
                showToast(getString(R.string.save_success));
            } else if (view.getId() == R.id.video_more_item) {
                ShareIntentHelper.shareFile(ShareVideoActivity.this, new File(mTempVideoPath), "导出到");
            }
        } else {
            ShareVideoActivity.this.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showToast(String message) {
        ToastUtil.onToast(ShareVideoActivity.this, message, fileTitleTv);
    }

    public void showError() {
    }

    public static void startVideoActivity(Context mContext, RecordAudioInfo recordAudioInfo, String path) {
        Intent intent = new Intent(mContext, ShareVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY, recordAudioInfo);
        bundle.putString(KEY_PATH, path);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onMergeVideoVideoCancel() {
        // Only the dismiss goes to the UI thread. finish is called at once from the merger's
        // thread.
        runOnUiThread(() -> {
            dismissProgressDialog();
        });
        ShareVideoActivity.this.finish();
    }

    private void dismissProgressDialog() {
        if (this.mAudioToFileProgressDialog != null) {
            this.mAudioToFileProgressDialog.dismiss();
        }
    }

    @Override
    public void onMergeVideoVideoError(String mVideoPath) {
        runOnUiThread(() -> {
            onMergeFailed();
        });
        // Deletes the activity's current path, not the path passed in. This runs before the queued
        // failure toast shows.
        FileUtils2.deleteFileByPath(mTempVideoPath);
        ShareVideoActivity.this.finish();
    }

    @Override
    public void onMergeVideoVideoProgress(int progress) {
        runOnUiThread(() -> {
            updateProgress(progress);
        });
    }

    @Override
    public void onMergeVideoVideoStart() {
        // The dialog is built and shown on whatever thread the merger calls from. Cancelling it
        // asks the merger to stop, which should lead to the cancel callback.
        mAudioToFileProgressDialog = new ProgressDialog(ShareVideoActivity.this, new ProgressDialog.OnProgressListener() {

            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
                model.cancel();
            }
        });

        // 设置提示信息
        this.mAudioToFileProgressDialog.setDialogTips(getString(R.string.video_file_creating));
        // 显示
        this.mAudioToFileProgressDialog.show();
    }

    @Override
    public void onMergeVideoVideoSuccess(String mVideoPath) {
        // The path is replaced before the UI update is queued, so onMergeSuccess reads the
        // merger's output.
        mTempVideoPath = mVideoPath;
        runOnUiThread(() -> {
            onMergeSuccess();
        });
    }
}
