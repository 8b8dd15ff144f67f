/*
 * Turns an image path or a MediaObject into a bitmap sized for a display. Path loading reads only
 * the bounds first, then decodes again with a sample size, falling back to the system decoder.
 * Media loading decodes an image with a sample size or a video with none. It then maps any clip
 * rect onto the decoded pixels, rotates and flips, crops to the clip or to a ratio, and shrinks
 * the result if it is larger than the target size. Each intermediate bitmap is recycled once a new
 * one replaces it, so callers hold only the returned bitmap.
 */
package com.alvaza.utils.internal;

import engine.lottie.display.DisplaySize;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.BitmapExFactory;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.utils.MiscUtils;

public class MediaBitmapLoader {
    /**
     * The first decodeFile call runs with inJustDecodeBounds set and its return value is ignored;
     * only outWidth and outHeight are read from opt.
     */
    static BitmapEx loadBitmapFromPath(String path, DisplaySize dst, int maxDisplayWidth) {
        BitmapExFactory.Options opt = new BitmapExFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapEx bitmap;
        BitmapExFactory.decodeFile(path, opt);
        int orginalHeight = opt.outHeight;
        int orginalWidth = opt.outWidth;
        int inSample = 1;
        // The target size comes from the display, not the image. For example, a 1080x1920 display
        // with maxDisplayWidth 4000 is capped at 2340, which gives a 1316x2340 target.
        if (orginalWidth > maxDisplayWidth
                || orginalHeight > maxDisplayWidth) {
            BaseVirtual.Size size = new BaseVirtual.Size(0, 0);
            fitToDisplay(dst, size, maxDisplayWidth);
            inSample = MiscUtils
                    .getInSampleSize(orginalWidth, orginalHeight,
                            size.width, size.height);
        }
        opt.inSampleSize = inSample;
        // This must be cleared, or the second call would again read only the bounds.
        opt.inJustDecodeBounds = false;
        try {
            bitmap = BitmapExFactory.decodeFile(path, opt);
            // A null decode is retried with the system decoder at the same sample size, and null
            // is returned only if that also fails.
            if (bitmap == null) {
                bitmap = loadImageFile(path, inSample);
                if (bitmap == null) {
                    return null;
                }
            }
        } catch (Exception e) {
            // Any exception thrown by either decoder is logged with the path and turns into a null
            // result.
            e.printStackTrace();
            Log.e("LottieHandlerUtils", "getBitmap: " + path);
            return null;
        }
        return bitmap;
    }

    /**
     * Unlike path loading, the original dimensions come from the media object. The size starts at
     * those dimensions and only shrinks to fit the display when a side exceeds maxDisplayWidth.
     */
    static BitmapEx loadBitmapFromMedia(MediaObject item, DisplaySize dst, int maxDisplayWidth) {
        Bitmap tmp;
        int originalHeight = item.getHeight();
        int originalWidth = item.getWidth();
        BaseVirtual.Size size = new BaseVirtual.Size(originalWidth,
                originalHeight);
        int inSample = 1;
        if (originalWidth > maxDisplayWidth
                || originalHeight > maxDisplayWidth) {
            fitToDisplay(dst, size, maxDisplayWidth);
            inSample = MiscUtils
                    .getInSampleSize(originalWidth, originalHeight,
                            size.width, size.height);
        }

        // The display's aspect ratio is used as the crop ratio when the media has no clip rect.
        // For example, 1080x1920 gives 0.5625.
        float presentFitScale = dst.getWidth()
                / ((float) dst.getHeight());
        tmp = decodeMedia(item, inSample, originalWidth, size, presentFitScale);
        if (tmp == null || tmp.isRecycled()) {
            Log.w("LottieHandlerUtils", "getBitmapByMedia: tmp is null , " + tmp);
            return null;
        }
        BitmapEx bitmap = null;
        try {
            bitmap = BitmapEx.createBitmap(tmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The temporary bitmap is recycled even if the conversion threw, in which case null is
        // returned.
        tmp.recycle();
        return bitmap;
    }

    /**
     * A reqWidth of zero or less disables downsampling. The crop ratio is the media's own width
     * over height, rather than a display's.
     */
    public static Bitmap getBitmapFromMedia(MediaObject item, int reqWidth) {
        int originalHeight = item.getHeight();
        int originalWidth = item.getWidth();

        BaseVirtual.Size size = new BaseVirtual.Size(originalWidth, originalHeight);
        int inSample = 1;
        if (reqWidth > 0
                && (originalWidth > reqWidth || originalHeight > reqWidth)) {
            // For example, 4000x3000 with reqWidth 1000 has a ratio of 1.333, which gives a size
            // of 1000x750.
            computeSize(reqWidth, originalWidth, originalHeight, size);

            inSample = MiscUtils.getInSampleSize(originalWidth, originalHeight,
                    size.width, size.height);
        }

        float presentFitScale = item.getWidth() / (float) item.getHeight();
        return decodeMedia(item, inSample, originalWidth, size, presentFitScale);
    }

    private static Bitmap decodeMedia(MediaObject item, int inSample, int originalWidth, BaseVirtual.Size size, float presentFitScale) {
        Bitmap bmp;
        // Only images get the sample size; any other media type is decoded from its path as a
        // video with no sampling.
        if (item.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            bmp = MiscUtils.sysDecodeImageFile(item.getMediaPath(),
                    inSample);
        } else {
            bmp = MiscUtils.sysDecodeVideoFile(item.getMediaPath());
        }
        if (bmp == null) {
            LogUtil.i("LottieHandlerUtils", "getBmpByMedia: bmp is null , " + item.getMediaPath());
            return null;
        }
        Rect clipRect = null;
        RectF rectF = item.getClipRectF();
        if (rectF != null && !rectF.isEmpty()) {
            // The clip rect is in original-pixel coordinates, so it is shrunk by decoded/original.
            // For example, with an original width of 4000 and a decoded width of 1000,
            // (400,0,2400,1000) becomes (100,0,600,250).
            float scale = originalWidth / (bmp.getWidth()
                    + 0.0f);
            clipRect = toRect(rectF, 1 / scale);
        }

        Bitmap tmp = applyTransform(presentFitScale, bmp,
                item.getAngleInternal(), clipRect, item.getFlipType());
        // applyTransform may return its input unchanged, so the source is recycled only when a new
        // bitmap replaced it.
        if (bmp != tmp) {
            if (!bmp.isRecycled())
                bmp.recycle();
        }
        // 图片太大不适合画布
        if (tmp.getWidth() > size.width || tmp.getHeight() > size.height) {
            //缩放
            tmp = scaleBitmap(tmp, size.width, size.height);
        }
        return tmp;
    }

    /**
     * 不可逆的缩放，会修改原始图片。
     */
    private static Bitmap scaleBitmap(Bitmap bmp, int wid, int hei) {
        int imgWid = bmp.getWidth();
        int imgHei = bmp.getHeight();
        // A bitmap already at the target size is returned as is, and nothing is recycled.
        if (imgWid == wid && imgHei == hei) {
            return bmp;
        }
        float scaleX = (float) ((wid + 0.0) / imgWid * 1.0);
        float scaleY = (float) ((hei + 0.0) / imgHei * 1.0);
        // The larger factor is used, so the result covers the target box. For example, 2000x1000
        // into 1000x800 picks 0.8 and gives 1600x800.
        float scale = scaleX > scaleY ? scaleX : scaleY;
        Matrix mtx = new Matrix();
        mtx.postScale(scale, scale);
        Bitmap bmp1 = Bitmap.createBitmap(bmp, 0, 0, imgWid, imgHei,
                mtx, true);
        // The input is recycled only when createBitmap produced a different object.
        if (bmp1 != bmp) {
            bmp.recycle();
        }
        return bmp1;
    }

    /**
     * Rotates and flips, then crops to clipRect or to the ratio. On OutOfMemoryError the latest
     * bitmap that is still alive is returned.
     */
    private static Bitmap applyTransform(float ratio, Bitmap bitmap,
                                         int angle, Rect clipRect, FlipType type) {
        // tmp always points at the newest bitmap that has not been recycled, which is what the
        // OutOfMemoryError handler returns.
        Bitmap tmp = bitmap;
        try {
            // A matrix and a new bitmap are built only when there is a rotation or a real flip.
            if (0 != angle || (null != type && FlipType.FLIP_TYPE_NONE != type)) {
                Matrix m = new Matrix();
                if (0 != angle) {
                    m.postRotate(angle);
                }
                // The flips are post-applied after the rotation, so they mirror the rotated image.
                if (type == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
                    m.postScale(-1, -1);
                    m.postTranslate(bitmap.getWidth(), bitmap.getHeight());
                } else if (type == FlipType.FLIP_TYPE_VERTICAL) {
                    m.postScale(1, -1);
                    m.postTranslate(0, bitmap.getHeight());
                } else if (type == FlipType.FLIP_TYPE_HORIZONTAL) {
                    m.postScale(-1, 1);
                    m.postTranslate(bitmap.getWidth(), 0);
                }
                tmp = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), m, true);
                if (tmp != bitmap) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }

            // With no usable clip rect, the crop falls back to the target ratio. The exact float
            // match skips cropping, and otherwise fixClipRect fills a new rect.
            if (null == clipRect || clipRect.isEmpty()) {
                int wid = tmp.getWidth();
                int hei = tmp.getHeight();
                float ratioTmp = (wid + 0.0f) / hei;
                if (ratio == ratioTmp) {
                    return tmp;
                }
                clipRect = new Rect();
                MiscUtils.fixClipRect(ratio, wid, hei,
                        clipRect);
            }

            int left = clipRect.left;
            int top = clipRect.top;
            // Negative offsets are clamped to zero.
            left = left > 0 ? left : 0;
            top = top > 0 ? top : 0;
            int right;
            int bottom;
            // Despite their names, right and bottom hold the crop width and height, limited to
            // what remains inside the bitmap. For example, a width of 1000 with left 800 and a
            // clip width of 300 gives a width of 200.
            right = Math.min(tmp.getWidth() - left, clipRect.width());
            bottom = Math.min(clipRect.height(), tmp.getHeight() - top);
            Bitmap tmp1 = Bitmap.createBitmap(tmp, left, top, right, bottom);
            if (tmp1 != tmp) {
                tmp.recycle();
            }
            return tmp1;
        } catch (OutOfMemoryError error) {
            return tmp;
        }
    }

    /**
     * The rect is scaled about the origin and each edge is truncated toward zero. A non-positive
     * ratio only truncates the original edges.
     */
    private static Rect toRect(RectF pRectF, float pRatio) {
        if (pRatio > 0) {
            Matrix m = new Matrix();
            m.postScale(pRatio, pRatio, 0, 0);
            RectF mapped = new RectF();
            m.mapRect(mapped, pRectF);
            return new Rect((int) mapped.left, (int) mapped.top,
                    (int) mapped.right, (int) mapped.bottom);
        } else {
            return new Rect((int) pRectF.left, (int) pRectF.top,
                    (int) pRectF.right, (int) pRectF.bottom);
        }
    }

    /**
     * The limit is the smaller of maxDisplayWidth and 2340, and the display's shape is fitted into
     * it while the image's own shape is ignored.
     */
    private static void fitToDisplay(DisplaySize dst,
                                     BaseVirtual.Size size, int maxDisplayWidth) {
        int screenWidth = dst.getWidth();
        int screenHeight = dst.getHeight();
        int maxDisplaySize = Math.min(maxDisplayWidth, 2340);
        computeSize(maxDisplaySize, screenWidth,
                screenHeight, size);

    }


    /**
     * Landscape or square input takes the limit as its width, and portrait input takes it as its
     * height; the other side is derived and truncated. A limit of zero or less copies the input
     * unchanged. For example, 1920x1080 with 2340 gives 2340x1316.
     */
    private static void computeSize(int maxDisplaySize, int width, int height,
                                    BaseVirtual.Size size) {
        if (maxDisplaySize > 0) {
            float ratio = width / (height + 0.0f);
            if (ratio >= 1.0F) {
                width = maxDisplaySize;
                height = (int) (width / ratio);
            } else {
                height = maxDisplaySize;
                width = (int) (maxDisplaySize * ratio);
            }

        }
        size.width = width;
        size.height = height;
    }

    /**
     * This is the fallback decoder. A BitmapEx that comes back already recycled is treated the
     * same as a failure.
     */
    private static BitmapEx loadImageFile(String path, int inSample) {
        BitmapEx value = null;
        Bitmap tmp = MiscUtils.sysDecodeImageFile(path, inSample);
        if (tmp != null) {
            value = BitmapEx.createBitmap(tmp);
            tmp.recycle();
            if (value != null) {
                if (value.isRecycled()) {
                    value = null;
                }
            }
        }
        return value;
    }
}
