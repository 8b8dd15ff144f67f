/*
 * Measures normally, then, if the laid-out text runs past a settable line count, replaces the text
 * with an ellipsis plus a tail of the text and sets it again. mMaxLines reads and writes that
 * count, which only onMeasure uses, so a new value takes effect on the next measure pass.
 */
package com.obrodex.audiototext.weight.textView

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** 可控制显示的行数的TextView */
class LbMutableLineTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var maxLines = 2
    var mMaxLines: Int
        get() {
            return maxLines
        }
        set(value) {
            maxLines = value
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val layout: Layout = super.getLayout()
        val lines: Int = layout.lineCount
        // Example: 100 characters, limit 2, second line ending at 40. substrStart is 60, and the
        // new text is "..." plus subSequence(63, 100).
        if (lines > maxLines) {
            // 超过最大行数
            val lineId: Int = maxLines - 1
            // 最后一个可见行末尾位置
            val lineEnd: Int = layout.getLineEnd(lineId)
            // 文字长度 - 最后一个可见行末尾位置
            val substrStart: Int = text.length - lineEnd
            // 重设数据：省略号 + 末尾文字（跳过省略号的长度）
            val content = "..." + text.subSequence(substrStart + 3, text.length)
            super.setText(content)
        }
    }
}
