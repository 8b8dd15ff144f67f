/*
 * Draws an image span centred vertically on the line's text instead of on the baseline, with
 * optional left and right margins. getSize widens the reserved space by both margins. draw shifts
 * the drawable right by the left margin so that it sits between them.
 */
package com.obrodex.audiototext.v120.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenterAlignImageSpan : ImageSpan {
    private var mMarginLeft = 0
    private var mMarginRight = 0

    constructor(d: Drawable) : super(d)

    constructor(d: Drawable, verticalAlignment: Int) : super(d, verticalAlignment)

    constructor(context: Context, resourceId: Int) : super(context, resourceId)

    constructor(d: Drawable, verticalAlignment: Int, marginLeft: Int, marginRight: Int) : super(d, verticalAlignment) {
        mMarginLeft = marginLeft
        mMarginRight = marginRight
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val image = drawable
        val fm = paint.fontMetricsInt
        val transX: Float = x + mMarginLeft

        /**
         * 这个值是文字高度的一半 -- 即中心位置
         * y + fm.descent 文字最低位置 + y + fm.ascent 文字最高位置
         * y 是基线的位置
         */
        val transY = (y + fm.descent + y + fm.ascent) / 2 - image.bounds.bottom / 2
        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save()
        canvas.translate(transX, transY.toFloat())
        image.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fontMetricsInt: Paint.FontMetricsInt?): Int {
        // Margins of 4 and 6 add 10 to the width reported to the layout.
        return mMarginLeft + super.getSize(paint, text, start, end, fontMetricsInt) + mMarginRight
    }
}
