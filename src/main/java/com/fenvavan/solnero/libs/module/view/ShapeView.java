/*
 * An image view that, when the shape flag is on, clips its whole drawing area to a rounded
 * rectangle before the normal image drawing runs. Pictures come from a decoded file path or from a
 * ready bitmap.
 */
package com.fenvavan.solnero.libs.module.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Picture view of the cover screen; with shape on, the picture is drawn with rounded corners. */
public class ShapeView extends AppCompatImageView {
    private boolean mIsShape;
    private final Path mClip = new Path();

    public ShapeView(Context context) {
        super(context);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataSource(String path) {
        // A path that fails to decode leaves the current picture in place rather than clearing it.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) setImageBitmap(bitmap);
    }

    public void setDataSource(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setIsShape(boolean isShape) {
        mIsShape = isShape;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIsShape) {
            // The corner radius is a tenth of the shorter side, so a 300 x 200 view gets 20 px
            // corners.
            float r = Math.min(getWidth(), getHeight()) / 10f;
            // The path is rebuilt on every draw so it follows size changes.
            mClip.reset();
            mClip.addRoundRect(0, 0, getWidth(), getHeight(), r, r, Path.Direction.CW);
            canvas.clipPath(mClip);
        }
        super.onDraw(canvas);
    }
}
