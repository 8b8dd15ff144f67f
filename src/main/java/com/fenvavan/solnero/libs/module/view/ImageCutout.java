package com.fenvavan.solnero.libs.module.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a picture with a centred square crop frame (the largest square that fits) and cuts that
 * square out as the cover: PNG file, bitmap and its RGB bytes go to the callback.
 */
public class ImageCutout extends View {
    public interface ImageCutoutCallback {
        void onBitmap(ImageCutout imageCutout, Bitmap bitmap, byte[] rgbBytes, String path);
    }

    private Bitmap mSource;
    private ImageCutoutCallback mCallback;
    private final Paint mFrame = new Paint();

    public ImageCutout(Context context) {
        this(context, null);
    }

    public ImageCutout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFrame.setStyle(Paint.Style.STROKE);
        mFrame.setStrokeWidth(4);
        mFrame.setColor(0xFFFFFFFF);
    }

    public void setDataSource(String path) {
        mSource = path == null ? null : BitmapFactory.decodeFile(path);
        invalidate();
    }

    public void addCallback(ImageCutoutCallback callback) {
        mCallback = callback;
    }

    /** The crop square in source pixels. */
    private Rect cropRect() {
        int w = mSource.getWidth(), h = mSource.getHeight(), side = Math.min(w, h);
        int left = (w - side) / 2, top = (h - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** Cuts the square out, writes it as PNG to out and reports it (a null bitmap when there is no picture or the write fails). */
    public void getBitmap(File out) {
        Bitmap crop = null;
        byte[] rgb = null;
        if (mSource != null) {
            Rect r = cropRect();
            crop = Bitmap.createBitmap(mSource, r.left, r.top, r.width(), r.height());
            int[] px = new int[crop.getWidth() * crop.getHeight()];
            crop.getPixels(px, 0, crop.getWidth(), 0, 0, crop.getWidth(), crop.getHeight());
            rgb = new byte[px.length * 3];
            for (int i = 0; i < px.length; i++) {
                rgb[i * 3] = (byte) (px[i] >> 16);
                rgb[i * 3 + 1] = (byte) (px[i] >> 8);
                rgb[i * 3 + 2] = (byte) px[i];
            }
            try (FileOutputStream os = new FileOutputStream(out)) {
                crop.compress(Bitmap.CompressFormat.PNG, 100, os);
            } catch (IOException e) {
                crop = null;
            }
        }
        if (mCallback != null) mCallback.onBitmap(this, crop, rgb, out.getAbsolutePath());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSource == null || getWidth() == 0) return;
        float scale = Math.min(getWidth() / (float) mSource.getWidth(), getHeight() / (float) mSource.getHeight());
        canvas.save();
        canvas.scale(scale, scale);
        canvas.drawBitmap(mSource, 0, 0, null);
        canvas.drawRect(cropRect(), mFrame);
        canvas.restore();
    }
}
