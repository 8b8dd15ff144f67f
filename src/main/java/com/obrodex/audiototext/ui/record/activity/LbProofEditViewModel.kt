/*
 * Turns a list of timed subtitles into one editable text in which each subtitle's words are
 * covered by its own SubtitleSpan, then keeps those spans and their Subtitle objects in step as
 * the user types. onCreate takes the subtitles from the use-case bus and hands them to initSpans,
 * which builds the text and picks the highlighted span. The TextWatcher from createTextWatcher
 * then sends each edit to one of two span-adjusting methods, and those write the text back into
 * the subtitles. The fields text, selectedSpan and previousSpan hold the shared state that all of
 * these methods and the click handlers read and change.
 */
package com.obrodex.audiototext.ui.record.activity

import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.hd.subtitle.srt.util.Subtitle
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.usecase.EditDetailUseCase
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.ui.record.activity.span.SubtitleSpan

class LbProofEditViewModel(private val transientDataProvider: UseCaseBus) : LbBaseViewModel() {

    /**
     * Set only in onCreate, with whatever text initSpans left behind, which may still be null if
     * there were no subtitles.
     */
    val textLiveData: MutableLiveData<Editable> = MutableLiveData()
    /**
     * Posted only from a span's click action; selectSpan updates selectedSpan without posting
     * here.
     */
    val selectedSpanLiveData: MutableLiveData<SubtitleSpan> = MutableLiveData()
    val cursorPositionLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * Highlighted span. The time getters and both span-adjusting paths read it.
     */
    private var selectedSpan: SubtitleSpan? = null
    private var previousSpan: SubtitleSpan? = null
    private var text: Editable? = null
    private fun syncSubtitleText(span: SubtitleSpan?) {
        text?.let {
            // Copies the span's current range back into its subtitle, so the subtitle's text and
            // textLength follow the edits made in the widget.
            span?.subtitle?.text = it.subSequence(it.getSpanStart(span), it.getSpanEnd(span)).toString()
            span?.subtitle?.textLength = it.subSequence(it.getSpanStart(span), it.getSpanEnd(span)).length
        }
    }
    private fun isOutOfRange(start: Int, end: Int): Boolean {
        val lastIndex = text?.length
        // Reports false whenever text is null, so callers go on and set the span in that case.
        return lastIndex?.let { start < 0 || end > lastIndex } ?: false
    }

    /**
     * Reached from onTextChanged only when characters were inserted and none removed. Example: the
     * selected span covers [10,15) and 3 characters go in at 10; its exclusive start moves it to
     * [13,18), start equals 13-3, so it is reset to [10,18) and takes in the new characters.
     */
    private fun adjustSpansForDelete(start: Int, count: Int) {
        text?.let {
            if (start == it.getSpanStart(selectedSpan) - count) {
                if (!isOutOfRange(it.getSpanStart(selectedSpan) - count, it.getSpanEnd(selectedSpan))) {
                    if (it.getSpanStart(selectedSpan) - count >= 0 ) {
                        it.setSpan(selectedSpan, it.getSpanStart(selectedSpan) - count, it.getSpanEnd(selectedSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                syncSubtitleText(selectedSpan)
            }
            else if (start == it.getSpanEnd(selectedSpan)) {
                if (!isOutOfRange(it.getSpanStart(selectedSpan), it.getSpanEnd(selectedSpan) + count)) {
                    it.setSpan(selectedSpan, it.getSpanStart(selectedSpan), it.getSpanEnd(selectedSpan) + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                syncSubtitleText(selectedSpan)
            } else {
                val startPosition = it.getSpanStart(selectedSpan)
                val endPosition = it.getSpanEnd(selectedSpan)
                // The insertion point lies outside the selected span, so the span containing that
                // point has its end widened by count instead.
                if (startPosition > start || endPosition < start) {
                    val span = findSpanAt(start)
                    span?.let { it1 ->
                        if (!isOutOfRange(it.getSpanStart(span),
                                        it.getSpanEnd(span) + count)) {
                            it.setSpan(span, it.getSpanStart(span), it.getSpanEnd(span) + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        syncSubtitleText(it1)
                    }
                } else {
                    syncSubtitleText(selectedSpan)
                }
            }
        }
    }

    val selectedSpanEndPosition: Int?
        get() {
            // Null when text is null; Android reports -1 for a span that is not attached to the
            // text.
            return text?.getSpanEnd(selectedSpan)
        }

    val selectedSpanStartPosition: Int?
        get() {
            return text?.getSpanStart(selectedSpan)
        }
    val selectedEndTime: Double
        get() {
            // Gives 0.0 when nothing is selected; a selected span whose subtitle is null throws.
            return selectedSpan?.let { it.subtitle!!.timeOut.toDouble() } ?: 0.0
        }
    val selectedStartTime: Double
        get() {
            return selectedSpan?.let { it.subtitle!!.timeIn.toDouble() } ?: 0.0
        }
    val previousStartTime: Double
        get() {
            return previousSpan?.let { it.subtitle!!.timeIn.toDouble() } ?: 0.0
        }
    val selectedSubtitle: Subtitle?
        get() {
            return selectedSpan?.subtitle
        }

    private fun initSpans(allSubtitle: List<Subtitle>, currentTime: Long) {
        val copySubTimes = ArrayList<Subtitle>()
        for (elem in allSubtitle) {
            // Each subtitle goes through clone(), and the spans keep those results rather than the
            // caller's list elements.
            copySubTimes.add(elem.clone() as Subtitle)
        }
        if (copySubTimes.size > 0) {
            val spannableStringBuilder = SpannableStringBuilder()
            for (i in copySubTimes.indices) {
                val start: Int = spannableStringBuilder.length
                spannableStringBuilder.append(copySubTimes[i].text)
                val end: Int = spannableStringBuilder.length
                val span = SubtitleSpan(copySubTimes[i])
                // If several subtitles start at currentTime, the last one stays selected.
                if (currentTime == copySubTimes[i].timeIn) {
                    span.color = Color.parseColor("#6292FF")
                    selectedSpan = span
                }
                // The flags let text typed at the very start join the first span and text typed at
                // the very end join the last. Between neighbours no span grows on its own, so the
                // TextWatcher code must extend them. Example: "ab","cd" gives spans [0,2) and
                // [2,4).
                if (i == 0) {
                    if (!isOutOfRange(start, end)) {
                        if (copySubTimes.size == 1) {
                            spannableStringBuilder.setSpan(span, start, end,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        } else {
                            spannableStringBuilder.setSpan(span, start, end,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                } else if (i == copySubTimes.size - 1) {
                    if (!isOutOfRange(start, end)) {
                        spannableStringBuilder.setSpan(span, start, end,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                } else {
                    if (!isOutOfRange(start, end)) {
                        spannableStringBuilder.setSpan(span, start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                span.clickAction = { clickedSpan ->
                    text?.let {
                        // The cursor goes to the start of the clicked span.
                        val spanStartPosition = it.getSpanStart(clickedSpan)
                        // The old span goes back to black before the clicked one is highlighted,
                        // so at most one span on this path keeps the highlight colour.
                        previousSpan = selectedSpan
                        previousSpan?.color = Color.BLACK
                        selectedSpan = clickedSpan
                        selectedSpan?.color = Color.parseColor("#6292FF")
                        selectedSpanLiveData.value = selectedSpan
                        cursorPositionLiveData.value = spanStartPosition
                        Log.d("ProofEditViewModel",
                                "initEditText: click start ${it.getSpanStart(clickedSpan)} end:${it.getSpanEnd(
                                        clickedSpan)}")
                    }

                }
            }

            // Assigned only after the loop, so isOutOfRange inside the loop still measures against
            // the previous value of text.
            text = spannableStringBuilder
        }
    }

    /**
     * Same colour swap as the click action, but nothing is posted to the LiveData fields.
     */
    private fun selectSpan(span: SubtitleSpan) {
        selectedSpan?.let {
            it.color = Color.BLACK
        }
        previousSpan = selectedSpan
        span.color = Color.parseColor("#6292FF")
        selectedSpan = span
    }

    private fun clearSubtitle(span: SubtitleSpan?) {
        span?.subtitle?.let {
            // Leaves the subtitle blank with zero times, which marks a subtitle whose text was
            // deleted from the widget.
            it.text = ""; it.startTime = "0"; it.endTime = "0"; it.timeIn = 0; it.timeOut = 0; it.textLength = 0
        }
    }

    /**
     * Reached when characters were removed or replaced (before > 0); count is the length of the
     * replacement and may be zero.
     */
    private fun adjustSpansForInsert(start: Int, count: Int) {
        text?.let {
            // Gathered before any span is moved, so spans that were detached by the removal still
            // show up here and can be cleared.
            val spans = it.getSpans(0, it.length, SubtitleSpan::class.java)

            val span = findSpanAt(start)
            span?.let { sub ->
                selectSpan(sub)
                if (!isOutOfRange(it.getSpanStart(sub), it.getSpanEnd(sub) + count)) {
                    // Replacement text that lands exactly at the span's end is added to that span.
                    if (start == it.getSpanEnd(sub) && count > 0) {
                        it.setSpan(sub, it.getSpanStart(sub), it.getSpanEnd(sub) + count,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }

            // Spans removed from the text report -1 bounds; their subtitles are reset.
            for (subSpan in spans) {
                if (it.getSpanStart(subSpan) == -1 && it.getSpanEnd(subSpan) == -1) {
                    clearSubtitle(subSpan)
                } else {
                    syncSubtitleText(subSpan)
                }
            }
        }
    }

    /**
     * Both bounds are inclusive, so a position on the edge between two spans can match either of
     * them. Detached spans found on the way have their subtitles cleared as a side effect.
     */
    private fun findSpanAt(position: Int): SubtitleSpan? {
        text?.let {
            val spans: Array<SubtitleSpan> =
                    it.getSpans(0, it.length, SubtitleSpan::class.java)
            for (span in spans) {
                if (it.getSpanStart(span) == -1 && it.getSpanEnd(span) == -1) {
                    clearSubtitle(span)
                } else {
                    val spanStart = it.getSpanStart(span)
                    val spanEnd = it.getSpanEnd(span)
                    if (spanStart <= position && spanEnd >= position) {
                        return span
                    }
                }
            }
        }
        // Null when text is null or no attached span covers the position.
        return null
    }

    fun createTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (start < 0) {
                    return
                }
                // Skips an edit that replaces a run with one of the same length while the stored
                // text already reads the same as s.
                if (text.toString() == s.toString() && before == count) {
                    return
                }
                text?.let {
                    // Removals and replacements go to adjustSpansForInsert and pure insertions go
                    // to adjustSpansForDelete, so the two names are swapped relative to the change
                    // each one handles.
                    if (before> 0 && count >= 0) {
                        adjustSpansForInsert(start, count)
                    }
                    if (before == 0 && count > 0) {
                        adjustSpansForDelete(start, count)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Later lookups and span changes then work on the widget's own Editable.
                    text = it
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        if (transientDataProvider.isRegistered(EditDetailUseCase::class.java)) {
            // Unregistering takes the use case off the bus, so a second ON_CREATE will not find it
            // and the spans are built only once.
            val useCase: EditDetailUseCase? = transientDataProvider.unregister(EditDetailUseCase::class.java)
            if (useCase != null) {
                initSpans(useCase.subtitles, useCase.currentTimeInPlay)
                textLiveData.value = text
            }
        }
    }

}
