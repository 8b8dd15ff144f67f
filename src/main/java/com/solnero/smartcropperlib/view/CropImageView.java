/*
 * Displays a bitmap scaled to fit the view and draws over it a crop frame of four corners kept in
 * bitmap pixel coordinates, in the order top-left, top-right, bottom-right, bottom-left.
 * setImageToCrop seeds the frame from SmartCropper.scan, setFullImgCrop and rotation reset it to
 * the picture's borders, and touches drag the nearest corner. Drawing maps the corners forward
 * through the image matrix plus padding, and touch handling maps the finger back through the
 * inverse of that same transform. crop() hands the bitmap and the corners to SmartCropper.crop.
 */
package com.solnero.smartcropperlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.solnero.smartcropperlib.R;
import com.solnero.smartcropperlib.SmartCropper;

/**
 * Shows a picture with a crop frame of four corners that the user may drag; crop() cuts the framed
 * part out.
 */
public class CropImageView extends ImageView {

    private Bitmap bitmap;
    /**
     * Corners in bitmap pixels, not view pixels; null until a picture is framed. The setters
     * replace the whole array, while a drag overwrites single entries.
     */
    private Point[] cropPoints;
    private boolean canDrag = true;
    /**
     * Index into cropPoints of the corner under the finger, -1 when none; set on ACTION_DOWN and
     * cleared on up, cancel or any other action.
     */
    private int dragging = -1;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float pointRadius;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        // When the layout gives no value, the line width falls back to 1 dp and the point radius
        // to 4 dp; the TypedArray is recycled once everything is read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CropImageView);
        linePaint.setColor(ta.getColor(R.styleable.CropImageView_civLineColor, Color.parseColor("#FF0AD4E4")));
        linePaint.setStrokeWidth(ta.getDimension(R.styleable.CropImageView_civLineWidth, density));
        linePaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(ta.getColor(R.styleable.CropImageView_civPointColor, Color.parseColor("#FF0AD4E4")));
        pointRadius = ta.getDimension(R.styleable.CropImageView_civPointWidth, 4 * density);
        ta.recycle();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Kept so that scan, crop, rotation and touch clamping all work on the same bitmap the
        // view shows.
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /** Shows the picture with the frame on the edges that SmartCropper finds. */
    public void setImageToCrop(Bitmap bm) {
        setImageBitmap(bm);
        cropPoints = bm == null ? null : SmartCropper.scan(bm);
        invalidate();
    }

    /** Puts the frame on the whole picture. */
    public void setFullImgCrop() {
        if (bitmap != null) {
            // These are last pixel indices, not sizes: a 1000 x 800 picture gives corners up to
            // (999, 799), matching the borders that scan returns.
            int w = bitmap.getWidth() - 1, h = bitmap.getHeight() - 1;
            cropPoints = new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
            invalidate();
        }
    }

    public Point[] getCropPoints() {
        return cropPoints;
    }

    public void setIsCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    /** Turns the picture by the given degrees (negative turns left) and frames it whole. */
    public void rotateBitmapByDegree(int degree) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // createBitmap with a rotation builds a new bitmap whose size follows the turn (a 1000 x
        // 800 picture turned 90 gives 800 x 1000), so the old corners no longer fit and the frame
        // is reset.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        setFullImgCrop();
    }

    /** The framed part, or null with no picture. */
    public Bitmap crop() {
        if (bitmap == null) {
            return null;
        }
        if (cropPoints == null) {
            // A picture set through plain setImageBitmap has no frame yet, so it is cropped whole.
            setFullImgCrop();
        }
        return SmartCropper.crop(bitmap, cropPoints);
    }

    private Matrix imageToView() {
        // The image matrix maps only into the content area, so the padding offset is added to a
        // copy of it.
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || cropPoints == null) {
            return;
        }
        float[] pts = new float[8];
        for (int i = 0; i < 4; i++) {
            pts[2 * i] = cropPoints[i].x;
            pts[2 * i + 1] = cropPoints[i].y;
        }
        // Corners go from bitmap to view coordinates here, so the frame stays on the same picture
        // pixels at any scale.
        imageToView().mapPoints(pts);
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 1; i < 4; i++) {
            path.lineTo(pts[2 * i], pts[2 * i + 1]);
        }
        path.close();
        canvas.drawPath(path, linePaint);
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(pts[2 * i], pts[2 * i + 1], pointRadius, pointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canDrag || bitmap == null || cropPoints == null) {
            return super.onTouchEvent(event);
        }
        Matrix inverse = new Matrix();
        // The inverse takes the finger from view coordinates back into bitmap pixels, the space
        // cropPoints lives in.
        imageToView().invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = -1;
                double nearest = Double.MAX_VALUE;
                // There is no distance limit: a touch anywhere picks the nearest of the four
                // corners, so every press starts a drag.
                for (int i = 0; i < 4; i++) {
                    double d = Math.hypot(cropPoints[i].x - p[0], cropPoints[i].y - p[1]);
                    if (d < nearest) {
                        nearest = d;
                        dragging = i;
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0) {
                    // Clamped into the bitmap: a finger at x = -12.4 rounds to -12 and becomes 0,
                    // and one past the right edge becomes width - 1.
                    int x = Math.max(0, Math.min(bitmap.getWidth() - 1, Math.round(p[0])));
                    int y = Math.max(0, Math.min(bitmap.getHeight() - 1, Math.round(p[1])));
                    cropPoints[dragging] = new Point(x, y);
                    invalidate();
                }
                return true;
            default:
                // Returning true even here keeps the rest of the gesture with this view.
                dragging = -1;
                return true;
        }
    }
}
