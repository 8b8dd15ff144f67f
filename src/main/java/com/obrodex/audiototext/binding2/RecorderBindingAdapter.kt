/*
 * Binding adapters for the recorder screen that turn bound numbers into label text and visibility.
 * Delays are formatted either through a string resource or with a plain "s" suffix, and
 * millisecond durations go through TimeUtils.formatMillisDuration. No state is kept, so each call
 * decides from the values passed in that call alone.
 */
package com.obrodex.audiototext.binding2

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.obrodex.audiototext.util.time.TimeUtils
import com.lordatia.audiototext.R

/**
 * 用于简单count控件的XML数据绑定
 * 录音机特有XML
 */
object RecorderBindingAdapter {

    @BindingAdapter(value = ["setScrollDelayText"])
    @JvmStatic
    fun setScrollDelayText(textview: TextView, delay: Int) {
        val format = textview.context.getString(R.string.text_scroll_delay_hint)
        // String.format uses the default locale. The resource must contain a format specifier that
        // accepts an Int, or the call throws an IllegalFormatException.
        val text = String.format(format, delay)
        textview.text = text
    }

    @BindingAdapter(value = ["delayTimeSecond"], requireAll = true)
    @JvmStatic
    fun setDelayTimeSecond(tv: TextView, delayTimeSecond: Long) {
        // The value is not converted, so 5 is shown as "5s" and 90 as "90s".
        tv.text = delayTimeSecond.toString() + "s"
    }


    @BindingAdapter(value = ["setRecorderTime"])
    @JvmStatic
    fun setRecorderTime(tv: TextView, millis: Long) {
        tv.text = TimeUtils.formatMillisDuration(millis)
    }

    @BindingAdapter(value = ["setRecorderTimeVisible"])
    @JvmStatic
    fun setRecorderTimeVisible(tv: TextView, millis: Long) {
        // Zero or negative durations hide the view with GONE, which also frees its layout space.
        // The text is only updated for positive values, so a hidden view keeps whatever duration
        // it last showed.
        when {
            millis <= 0 -> {
                tv.visibility = View.GONE
            }
            else -> {
                tv.visibility = View.VISIBLE
                tv.text = TimeUtils.formatMillisDuration(millis)
            }
        }
    }

    /**
     * requireAll keeps its default of true, so this runs only when a layout sets both attributes.
     */
    @BindingAdapter(value = ["setRecorderButtonVisible", "recording"])
    @JvmStatic
    fun setRecorderButtonVisible(viewGroup: TextView, millis: Long, recording: Boolean) {
        when {
            // While recording, a VISIBLE button becomes INVISIBLE and keeps its space, while a
            // GONE button stays GONE. When not recording, the button shows only after more than
            // 1000 ms: 1000 gives GONE and 1001 gives VISIBLE.
            recording -> {
                if (viewGroup.visibility == View.VISIBLE){
                    viewGroup.visibility = View.INVISIBLE
                }
            }
            else -> {
                when {
                    millis > 1000 -> {
                        viewGroup.visibility = View.VISIBLE
                    }
                    else -> {
                        viewGroup.visibility = View.GONE
                    }
                }
            }
        }
    }
}
