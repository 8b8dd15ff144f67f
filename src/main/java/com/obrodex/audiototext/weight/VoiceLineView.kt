package com.obrodex.audiototext.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The live input level while recording: a row of bars around the centre line, as tall as the
 * volume (0..100) allows, the middle bars tallest. Disabled, it shows a flat grey line.
 */
class VoiceLineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeCap = Paint.Cap.ROUND }
    private val barWidth = 3 * resources.displayMetrics.density
    private val barGap = 3 * resources.displayMetrics.density

    var volume: Int = 0
        set(value) {
            field = value.coerceIn(0, MAX_VOLUME)
            invalidate()
        }

    private var isEnabledLine = true

    fun enable() {
        isEnabledLine = true
        invalidate()
    }

    fun disable() {
        isEnabledLine = false
        invalidate()
    }

    /** Height of bar [index] of [count]: the volume's share of the view, less toward the ends. */
    private fun barHeight(index: Int, count: Int): Float {
        if (!isEnabledLine || count <= 0) return paint.strokeWidth
        val middle = (count - 1) / 2f
        val nearMiddle = if (middle == 0f) 1f else 1f - 0.6f * kotlin.math.abs(index - middle) / middle
        return (height * volume / MAX_VOLUME.toFloat() * nearMiddle).coerceAtLeast(barWidth)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        paint.strokeWidth = barWidth
        paint.color = if (isEnabledLine) ENABLED_COLOR else DISABLED_COLOR
        if (!isEnabledLine) {
            canvas.drawLine(0f, centerY, width.toFloat(), centerY, paint)
            return
        }
        val count = (width / (barWidth + barGap)).toInt()
        for (i in 0 until count) {
            val x = i * (barWidth + barGap) + barWidth / 2
            val half = barHeight(i, count) / 2
            canvas.drawLine(x, centerY - half, x, centerY + half, paint)
        }
    }

    companion object {
        const val MAX_VOLUME = 100
        private val ENABLED_COLOR = Color.parseColor("#3D7BF7")
        private val DISABLED_COLOR = Color.parseColor("#BDBDBD")
    }
}
