/*
 * Draws two rectangles: a full-size background, then a fill whose width is the view width scaled
 * by currentCount over maxCount. Each setter stores a clamped value and calls invalidate so that
 * the next onDraw uses it.
 */
package com.fenvavan.solnero.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A progress bar: the share currentCount / maxCount drawn as a filled bar. */
public class ProgressView extends View {
    private final Paint back = new Paint(), fill = new Paint();
    private float maxCount = 100;
    private int currentCount;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        back.setColor(0xFFEEEEEE);
        fill.setColor(0xFF0084FF);
    }

    public float getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(float maxCount) {
        // A zero or negative maximum becomes 1, so the division in onDraw never divides by zero.
        this.maxCount = maxCount <= 0 ? 1 : maxCount;
        invalidate();
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        // The value is clamped to 0..maxCount against the maximum set at this moment; with
        // maxCount 50, a call with 80 stores 50 and a call with -3 stores 0.
        this.currentCount = (int) Math.max(0, Math.min(currentCount, maxCount));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), back);
        // Width times count is computed in int before dividing by the float maximum: width 300,
        // count 25 and max 100 give 7500 / 100 = 75 px.
        canvas.drawRect(0, 0, getWidth() * currentCount / maxCount, getHeight(), fill);
    }
}
