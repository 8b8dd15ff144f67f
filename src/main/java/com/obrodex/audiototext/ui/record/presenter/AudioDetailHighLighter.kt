/*
 * Builds one styled text from a list of subtitles and colors the subtitle whose time window
 * contains a playback time. updateList joins the subtitle texts, records each subtitle's start and
 * end offsets, attaches a marker span per subtitle and then clears the highlight. onUpdateTime
 * looks for the first span whose timeIn..timeOut range holds the time, recolors that range through
 * highLight and scrolls the ScrollView to the line where it starts. The three color spans are
 * single shared instances that are moved on every call, and both public entry points do their work
 * in viewModelScope.
 */
package com.obrodex.audiototext.ui.record.presenter

import android.graphics.Color
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hd.subtitle.srt.util.Subtitle
import com.obrodex.audiototext.subtitle.SubtitleSpan
import com.obrodex.audiototext.weight.textView.setSpannableString
import kotlinx.coroutines.launch

class AudioDetailHighLighter : ViewModel() {
    /**
     * Replaced wholesale by updateList; onUpdateTime reads span offsets from this builder, so it
     * must be the one that holds the SubtitleClickSpan objects.
     */
    private var spannableText: SpannableStringBuilder
    private val prefixSpan: ForegroundColorSpan
    private val highlightSpan: ForegroundColorSpan
    private val suffixSpan: ForegroundColorSpan
    private val subtitles: MutableList<Subtitle> = ArrayList()
    private val spans = ArrayList<SubtitleSpan>()
    /**
     * The subtitle highlighted last, used by onUpdateTime to skip repeated work while the time
     * stays inside it.
     */
    private var currentSubtitle: Subtitle? = null
    var selectedSubtitle: Subtitle? = null

    init {
        spannableText = SpannableStringBuilder("")

        // 创建高亮样式
        prefixSpan = ForegroundColorSpan(Color.parseColor("#000000"))// 黑色
        highlightSpan = ForegroundColorSpan(Color.parseColor("#6292FF")) // 高亮颜色
        suffixSpan = ForegroundColorSpan(Color.parseColor("#000000"))
    }


    suspend fun highLight(text: EditText, start: Int, end: Int) {
        try {
            spannableText.apply {
                // 移除之前的样式
                removeSpan(prefixSpan)
                removeSpan(highlightSpan)
                removeSpan(suffixSpan)
                // When start is 0 the prefix range would be empty, so no prefix span is set.
                if (start > 0) {
                    setSpan(prefixSpan, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // With start and end both 0, as updateList passes, the highlight covers nothing
                // and the suffix color spans the whole text.
                setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(suffixSpan, end, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            text.setSpannableString(spannableText)
        } catch (e: Exception) {
            Log.d(
                "AudioDetailHighLighter",
                "highLight  " + e.message
            )
        }
    }


    fun updateList(textView: EditText, list: List<Subtitle>) {
        viewModelScope.launch {
            subtitles.clear()
            subtitles.addAll(list)
            spans.clear()
            var sb = StringBuilder("")
            var sourceIndex = 0
            for (s in subtitles) {
                Log.d("AudioDetailHighLighter", "" + s.text)
                val textLength: Int = Subtitle.getTextLength(s)
                // Example: texts "ab" then "cde" get sourceIndex 0 and 2. endIndex adds
                // Subtitle.getTextLength, while the running offset advances by the raw text
                // length.
                s.sourceIndex = sourceIndex
                s.endIndex = sourceIndex + textLength
                sourceIndex += s.text.length
                sb.append(s.text)
            }
            // A new builder drops every span attached to the previous one.
            spannableText = SpannableStringBuilder(sb.toString())
            for (s in subtitles) {
                var span = SubtitleClickSpan(s, s)
                spans.add(span)
                spannableText.setSpan(
                    span,
                    s.sourceIndex,
                    s.endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            highLight(textView, 0, 0)
        }
    }

    /**
     * Both time bounds are inclusive. force skips the early return, so the search runs again even
     * inside the current subtitle.
     */
    fun onUpdateTime(editText: EditText, scrollView: ScrollView, time: Long, force: Boolean) {
        if (!force && currentSubtitle != null && time >= currentSubtitle!!.timeIn && time <= currentSubtitle!!.timeOut) {
            // 仍在当前高亮字幕的时间范围内，无需更新
            return
        }
        viewModelScope.launch {
            // Spans are searched in list order and the loop stops at the first match. If nothing
            // matches, the highlight and currentSubtitle stay unchanged.
            for (span in spans) {
                // Example: with timeIn 1000 and timeOut 2000, a time of 2000 still matches.
                if (span.subtitle.timeIn > time) {
                    continue;
                }
                if (span.subtitle.timeOut < time) {
                    continue;
                }
                selectedSubtitle = span.subtitle
                val spanStart: Int = spannableText.getSpanStart(span)
                val spanEnd: Int = spannableText.getSpanEnd(span)
                currentSubtitle = span.subtitle
                highLight(editText, spanStart, spanEnd)
                // The layout is null before the EditText has been laid out. The highlight is then
                // applied without scrolling.
                val layout: Layout? = editText.layout
                if (layout != null) {
                    val lineIndex = layout.getLineForOffset(spanStart)
                    val top = layout.getLineTop(lineIndex)
                    scrollView.scrollTo(0, top)
                }
                break
            }
        }
    }


    class SubtitleClickSpan(subtitle1: Subtitle, subtitle: Subtitle) :
        SubtitleSpan(subtitle) {
        /**
         * SubtitleSpan serves here only as an offset marker, and clicks on it do nothing.
         */
        override fun onSubtitleClick(widget: View, subtitle: Subtitle) {
            // 此处不处理点击
        }
    }
}
