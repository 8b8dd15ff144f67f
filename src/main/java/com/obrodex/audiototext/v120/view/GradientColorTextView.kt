package com.obrodex.audiototext.v120.view

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.lordatia.audiototext.R

/**
 * Text drawn with a left-to-right colour gradient (the VIP lines of the user page). The gradient
 * spans the view's width and is rebuilt when the size changes.
 */
class GradientColorTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        paint.shader = if (w > 0) LinearGradient(
            0f, 0f, w.toFloat(), 0f,
            ContextCompat.getColor(context, R.color.gradient_text_start),
            ContextCompat.getColor(context, R.color.gradient_text_end),
            Shader.TileMode.CLAMP
        ) else null
    }
}
