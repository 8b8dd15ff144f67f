/*
 * Draws a padded strip of randomly sized rounded bars like an audio waveform, then covers it with
 * a frame bitmap that has a hole punched out by DST_OUT compositing. onMeasure records the padding
 * and the drawable size that onDraw and both helpers use, so measuring must come before drawing.
 * The choice flag switches between a frame with thick side bars that consumes touches and a thin
 * rounded border that leaves touches to default handling.
 */
package com.fenvavan.solnero.libs.module.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvavan.R;

public class ChoiceBox extends View {
    private Paint _Paint;
    private boolean _IsChoice = true;
    private int _Width, _Height;
    private int _Left, _Top, _Right, _Bottom;
    /**
     * Frame colour used by SlideBox; setFrameColor replaces it and redraws.
     */
    private int _FrameColor = 0xFF0084FF;
    private int _Radius = 30;
    /**
     * Inset steps for the bars; each bar picks one at random, and every step removes 9 px from
     * both its top and its bottom.
     */
    private final int[] _Strip = {0, 1, 2, 3, 4, 5, 6};

    public ChoiceBox(Context context) {
        super(context);
        onInit();
    }

    /**
     * Bar count is Width / 9.4, so 940 px gives 100 bars at a 9 px pitch, each 6 px wide. With the
     * default 216 px content height, a bar spans 116 px at step 0 down to 8 px at step 6; each
     * redraw picks new random steps.
     */
    private void AudioLine(Canvas Canvas, int Width, int Height) {
        _Paint.setColor(0xFF9DA9B9);
        // 音波
        int _Line = (int) ((Width / 9.4));
        for (int x = 0; x < _Line; x++) {
            int _Strip = this._Strip[(int) (Math.random() * this._Strip.length)];
            Canvas.drawRoundRect(_Left + 6 + (x * 9), _Top + 50 + (_Strip * 9), _Left + 12 + (x * 9), _Top + Height - 50 - (_Strip * 9), _Radius, _Radius, _Paint);
        }
    }

    private void SlideBox(Canvas Canvas, int _Width, int _Height) {
        // 画外框
        Bitmap _MaskA = Bitmap.createBitmap(_Width, _Height, Bitmap.Config.ARGB_4444);
        Canvas _Canvas = new Canvas(_MaskA);
        _Canvas.drawColor(Color.TRANSPARENT);// 提前描背景
        _Paint.setColor(_FrameColor);
        Bitmap _DstA = Bitmap.createBitmap(_Width - _Right, _Height, Bitmap.Config.ARGB_4444);
        Canvas _CanvasA = new Canvas(_DstA);
        _CanvasA.drawRoundRect(0, 0, _DstA.getWidth(), _DstA.getHeight(), _Radius, _Radius, _Paint);
        _Canvas.drawBitmap(_DstA, _Left, _Top, _Paint);
        // 合并外框和镂空
        _Paint.setColor(0xFFFFFFFF);
        // In choice mode the hole leaves 72 px side bars and 12 px top and bottom edges with
        // square corners; otherwise it leaves a 6 px border whose corners have radius / 1.3 (23
        // for 30). The choice hole needs _Width - _Right above 144, since createBitmap rejects
        // non-positive sizes.
        Bitmap _MaskB = Bitmap.createBitmap(_IsChoice ? _Width - _Right - 144 : _Width - _Right - 12, _IsChoice ? _Height - 24 : _Height - 12, Bitmap.Config.ARGB_4444);
        Canvas _CanvasB = new Canvas(_MaskB);
        _CanvasB.drawRoundRect(0, 0, _MaskB.getWidth(), _MaskB.getHeight(), _IsChoice ? 0 : (int) (_Radius / 1.3), _IsChoice ? 0 : (int) (_Radius / 1.3), _Paint);
        // DST_OUT removes the frame wherever the hole bitmap is opaque.
        _Paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        _Canvas.drawBitmap(_MaskB, _IsChoice ? _Left + 72 : _Left + 6, _IsChoice ? _Top + 12 : _Top + 6, _Paint);
        // The shared paint must drop the transfer mode, or the final draw and the next frame would
        // erase instead of paint.
        _Paint.setXfermode(null);
        // 绘制
        Canvas.drawBitmap(_MaskA, 0, 0, _Paint);
    }

    private void onInit() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);// 关闭硬件加速
        _Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        _Paint.setFilterBitmap(true);
        try {
            _Paint.setColor(getContext().getColor(R.color.color_primary));
        } catch (Resources.NotFoundException e) {
            _Paint.setColor(0xFF0084FF);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        _Paint.setAntiAlias(true);
        // Bars are drawn first so the frame bitmap lands on top of them.
        AudioLine(canvas, getWidth() - _Right, getHeight() - _Bottom - _Top);
        SlideBox(canvas, _Width, _Height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int _WidthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int _WidthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int _HeightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int _HeightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 左边距
        _Left = getPaddingLeft();
        // 上边距
        _Top = getPaddingTop();
        // 右边距
        _Right = getPaddingRight();
        // 下边距
        _Bottom = getPaddingBottom();

        // The wanted size is the offered width plus horizontal padding, and a 216 px content
        // height plus vertical padding. EXACTLY takes the parent's size, AT_MOST caps it, and
        // UNSPECIFIED keeps the wanted size.
        int _Width = _WidthSize + _Left + _Right;
        int _Height = 216 + _Top + _Bottom;

        if (_WidthMode == MeasureSpec.EXACTLY) {
            _Width = _WidthSize;
        } else if (_WidthMode == MeasureSpec.AT_MOST) {
            _Width = Math.min(_WidthSize, _Width);
        }
        if (_HeightMode == MeasureSpec.EXACTLY) {
            _Height = _HeightSize;
        } else if (_HeightMode == MeasureSpec.AT_MOST) {
            _Height = Math.min(_HeightSize, _Height);
        }

        setMeasuredDimension(_Width, _Height);

        // These stored sizes, not getWidth or getHeight, size the frame bitmap in SlideBox.
        this._Width = _Width - _Right;
        this._Height = _Height - _Bottom - _Top;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!_IsChoice) return super.onTouchEvent(event);

        final int Action = event.getAction();
        switch (Action) {
            case MotionEvent.ACTION_DOWN:
                // In choice mode touches are consumed, and on press the parent is asked not to
                // intercept, so a scrolling container cannot take the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                return true;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
        }
    }

    public void setChoice(boolean Choice) {
        _IsChoice = Choice;
        // postInvalidate can be called from any thread.
        postInvalidate();
    }

    public void setFrameColor(int FrameColor) {
        _FrameColor = FrameColor;
        if (_Paint != null) _Paint.setColor(FrameColor);
        postInvalidate();
    }

    public ChoiceBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInit();
    }
}
