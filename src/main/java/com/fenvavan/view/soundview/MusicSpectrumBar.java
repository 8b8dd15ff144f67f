/*
 * Draws bar heights (0..100, a percentage of the view's height) as evenly spaced rectangles
 * mirrored about the vertical middle; setDatas swaps the array and asks for a redraw.
 */
package com.fenvavan.view.soundview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Draws a wave as vertical bars, centred, heights 0..100 of the view's height. */
public class MusicSpectrumBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] datas = new int[0];

    public MusicSpectrumBar(Context context) {
        this(context, null);
    }

    public MusicSpectrumBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF0084FF);
    }

    public void setDatas(int[] datas) {
        this.datas = datas == null ? new int[0] : datas;
        invalidate();
    }

    public int[] getDatas() {
        return datas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (datas.length == 0) return;
        float w = getWidth() / (float) datas.length, mid = getHeight() / 2f;
        for (int i = 0; i < datas.length; i++) {
            // With height 80, a value of 50 gives a half-height of 20, so the bar spans 20..60,
            // and a value of 0 still draws 1 px; each bar is inset 20% of its slot on both sides.
            float h = Math.max(1f, getHeight() * datas[i] / 100f) / 2f;
            canvas.drawRect(i * w + w * 0.2f, mid - h, (i + 1) * w - w * 0.2f, mid + h, paint);
        }
    }
}
