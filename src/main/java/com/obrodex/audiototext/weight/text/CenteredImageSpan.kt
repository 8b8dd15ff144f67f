/*
 * Draws an image span whose drawable sits vertically centred in its text line, or bottom-aligned
 * when the drawable is taller than the font. getSize runs during layout, adjusts the line metrics
 * and records the chosen mode in isCentered. draw reads that flag, so it relies on getSize having
 * run first with non-null metrics.
 */
package com.obrodex.audiototext.weight.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan

class CenteredImageSpan(context: Context, res: Int) : ImageSpan(context, res, DynamicDrawableSpan.ALIGN_CENTER) {
    /**
     * Written by getSize and read by draw; it stays false until getSize has seen non-null metrics.
     */
    private var isCentered = false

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
        val d = drawable
        canvas.save()
        var transY = bottom - d.bounds.bottom
        if (isCentered) {
            val lineHeight = bottom - top
            val drawableHeight = d.bounds.height()
            // The offset from the line bottom that centres the image. For a line spanning 0..60
            // and a drawable 20 high, transY goes from 60 - 20 = 40, minus 30 - 10 = 20, which
            // places the image at 20..40.
            val imgBottom = lineHeight / 2 - drawableHeight / 2
            transY -= imgBottom
        }
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fontMetricsInt: Paint.FontMetricsInt?): Int {
        val d = drawable
        val rect = d.bounds
        if (fontMetricsInt != null) {
            val fmPaint = paint.fontMetricsInt
            val fontHeight = fmPaint.descent - fmPaint.ascent
            val drHeight = rect.bottom - rect.top
            if (drHeight > fontHeight) {
                isCentered = false
                // The line is widened evenly above and below. A font ascent of -30, descent of 10
                // and drawable height of 60 give dy 10, so the metrics become -40 and 20.
                val dy = (drHeight - fontHeight) / 2
                fontMetricsInt.let {
                    it.ascent = fmPaint.ascent - dy
                    it.descent = fmPaint.descent + dy
                    it.top = fmPaint.ascent - dy
                    it.bottom = fmPaint.descent + dy
                }
            } else {
                isCentered = true
                fontMetricsInt.let {
                    it.ascent = -rect.bottom
                    it.descent = 0
                    it.top = it.ascent
                    it.bottom = 0
                }
            }
        }
        return rect.right
    }
}
