/*
 * Crop screen for a cover image. It loads the path passed as AUDIO_COVER_IMAGE into an ImageCutout
 * view, and the "完成" top-right key asks that view to write the crop to a new .png cache file. When
 * the view calls back with a non-null bitmap, the activity finishes with the written path under
 * COVER_CUTOUT, which AudioCover reads in onActivityResult.
 */
package com.fenvavan.solnero.activity.AudioCover;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.fenvavan.R;
import com.fenvavan.solnero.libs.activity.BaseActivity;
import com.fenvavan.solnero.libs.module.view.ImageCutout;
import com.fenvavan.solnero.libs.tools.FilesUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 封面裁剪
 */
public class CoverCutout extends BaseActivity implements ImageCutout.ImageCutoutCallback {

    private String _ImagePath;
    private ImageCutout coverImageCutout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _ImagePath = getIntent().getExtras().getString("AUDIO_COVER_IMAGE");

        setContentView(R.layout.cover_cutout);
        setTopTitle("修剪照片");

        setLeftOnClickListener(view -> onBackClick(view));

        setTopRightTitle("完成");
        setShowBottomColumn(false);
        onInit();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(CLICK_RIGHT_KEY)) {
            // The file name comes from DefaultFileName with code -1; the crop is delivered through
            // onBitmap, not returned here.
            coverImageCutout.getBitmap(FilesUtils.CreateCacheFile(getContext(), FilesUtils.DefaultFileName(".png", -1, false)));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBitmap(ImageCutout imageCutout, Bitmap bitmap, final byte[] rgbBytes, String path) {
        // 获取Bitmap
        if (bitmap != null) {
            // A null bitmap leaves the screen open and returns no result.
            finishWindow("COVER_CUTOUT", path);
        }
    }

    private void onInit() {
        coverImageCutout = findViewById(R.id.coverImageCutout);
        coverImageCutout.setDataSource(_ImagePath);
        coverImageCutout.addCallback(this);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
