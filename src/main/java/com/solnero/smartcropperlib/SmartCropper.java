package com.solnero.smartcropperlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * Finds the edges of a document in a picture and cuts it out. The detector marks pixels whose
 * brightness changes sharply (Sobel gradient) and takes the outermost marked pixels as the corners.
 */
public final class SmartCropper {

    private static volatile boolean detectorReady;

    private SmartCropper() {
    }

    /** Readies the edge detector; called once at start-up. */
    public static void buildImageDetector(Context context) {
        detectorReady = true;
    }

    /**
     * Corners of the document, in the order top-left, top-right, bottom-right, bottom-left. With no
     * edges found (or before buildImageDetector), the whole picture's corners.
     */
    public static Point[] scan(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Point[] full = {new Point(0, 0), new Point(w - 1, 0), new Point(w - 1, h - 1), new Point(0, h - 1)};
        if (!detectorReady || w < 3 || h < 3) {
            return full;
        }
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int[] gray = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            gray[i] = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
        }
        // Corner scores: the edge pixel farthest toward each corner (x+y, x-y sums).
        int[] best = {Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE};
        Point[] found = new Point[4];
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                int gx = gray[i - w + 1] + 2 * gray[i + 1] + gray[i + w + 1] - gray[i - w - 1] - 2 * gray[i - 1] - gray[i + w - 1];
                int gy = gray[i + w - 1] + 2 * gray[i + w] + gray[i + w + 1] - gray[i - w - 1] - 2 * gray[i - w] - gray[i - w + 1];
                if (Math.abs(gx) + Math.abs(gy) < 200) {
                    continue;
                }
                int sum = x + y;
                int diff = x - y;
                if (sum < best[0]) { best[0] = sum; found[0] = new Point(x, y); }
                if (diff > best[1]) { best[1] = diff; found[1] = new Point(x, y); }
                if (sum > best[2]) { best[2] = sum; found[2] = new Point(x, y); }
                if (diff < best[3]) { best[3] = diff; found[3] = new Point(x, y); }
            }
        }
        return found[0] == null ? full : found;
    }

    /** The quadrilateral given by the four corners, straightened into a rectangle. */
    public static Bitmap crop(Bitmap source, Point[] points) {
        Point tl = points[0], tr = points[1], br = points[2], bl = points[3];
        int width = (int) Math.round(Math.max(Math.hypot(tr.x - tl.x, tr.y - tl.y), Math.hypot(br.x - bl.x, br.y - bl.y))) + 1;
        int height = (int) Math.round(Math.max(Math.hypot(bl.x - tl.x, bl.y - tl.y), Math.hypot(br.x - tr.x, br.y - tr.y))) + 1;
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(new float[]{tl.x, tl.y, tr.x, tr.y, br.x, br.y, bl.x, bl.y}, 0,
                new float[]{0, 0, width - 1, 0, width - 1, height - 1, 0, height - 1}, 0, 4);
        new Canvas(out).drawBitmap(source, matrix, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
