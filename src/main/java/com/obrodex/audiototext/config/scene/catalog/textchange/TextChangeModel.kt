/*
 * Keeps a list of subtitle segments in step with an edited text and reports each applied edit to a
 * listener. Character positions map onto segments by summing each segment's textLength in list
 * order. Final recognition results are appended by addAliResultBean. onTextChanged only queues an
 * edit and posts message 1. handleMessage then takes one edit at a time, finds the segment with
 * findSegmentRange or findPrevSegment, rewrites that segment's text and textLength, and hands the
 * list and its joined text to the listener.
 */
package com.obrodex.audiototext.config.scene.catalog.textchange

import android.os.Handler
import android.os.Message
import android.util.Log

import com.hd.subtitle.srt.util.Subtitle
import com.hd.subtitle.srt.util.TimeUtil
import com.obrodex.audiototext.function.record.ali.AliResultBean
import com.obrodex.audiototext.runc.file2.joinSubtitleText
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.string.StringUtil

import java.util.concurrent.LinkedBlockingDeque

class TextChangeModel(private val listener: TextChangeListener) : Handler.Callback {
    /**
     * onTextChangeModelChange receives the live subtitles list itself, so later edits change what
     * the listener holds.
     */
    interface TextChangeListener {
        fun onTextChangeModelChange(subtitles: List<Subtitle>, content: String, event: TextChangeItem)
        fun onTextChangeTooFast(fastTooAdd: Boolean)
        fun onTextChangeModelFail()
    }

    /**
     * Handler(this) uses the Looper of the thread that builds the model, so queued edits are
     * applied there, one message at a time.
     */
    private val handler: Handler = Handler(this)
    private val pendingQueue: LinkedBlockingDeque<TextChangeItem> = LinkedBlockingDeque()
    /**
     * Set when a second edit is queued before the first is applied; handleMessage clears it and
     * sends onTextChangeTooFast(false) once.
     */
    private var tooFastNotified: Boolean = false
    /**
     * Added to both times of every result in addAliResultBean, so it must be set before results
     * arrive.
     */
    var baseTime: Long = 0
    val subtitles: MutableList<Subtitle> = ArrayList()

    /**
     * Finds the segment holding the character at start+deleteCount-1 by walking cumulative
     * textLength ends. Example with lengths 3 and 4: start 2, count 1 gives sum 3, which passes
     * segment 0 (end 3) but not segment 1, returning index 0, range 0..3. Start 3 gives sum 4 and
     * index 1, range 3..7. A position past the end resolves to the last segment. Null comes back
     * only for an empty list.
     */
    private fun findSegmentRange(start: Int, deleteCount: Int): SegmentRange? {
        val result = SegmentRange()
        result.index = 0
        result.start = 0
        result.end = 0
        var prevEnd = 0
        for (i in subtitles.indices) {
            val subtitle = subtitles.get(i)

            if (start + deleteCount > prevEnd) {
                result.index = i
                result.start = prevEnd
                val curSubEnd = prevEnd + subtitle.textLength
                result.end = curSubEnd
                prevEnd = curSubEnd

                if (i == subtitles.size - 1) {
                    return result
                }

                continue
            }

            // Reached only when the first segment already fails the test, that is
            // start+deleteCount <= 0, so segment 0 is returned.
            if (result.start == 0 && result.end == 0) {
                result.start = prevEnd
                result.end = prevEnd + subtitle.textLength
            }

            return result
        }

        Log.d(TAG, "getListId id：" + result.index + " start:" + result.start + " end:" + result.end)
        return null
    }

    /**
     * Picks the segment an insertion at start goes into. If the position lies inside a segment,
     * that segment is used. At a boundary, text not ending in a sentence mark means the insert
     * appends to the earlier segment. Otherwise it opens the next segment. Example with "abc" and
     * "de": inserting at 3 gives segment 0, offset 3. If the first segment is "ab。", the result is
     * segment 1, offset 0. Null comes back only for an empty list.
     */
    private fun findPrevSegment(start: Int): SegmentRange? {
        val result = SegmentRange()
        result.index = 0
        result.start = 0
        result.end = 0
        var prevEnd = 0
        val text = StringBuilder()
        for (i in subtitles.indices) {
            val subtitle = subtitles.get(i)
            if (start > prevEnd) {
                result.index = i
                result.start = prevEnd
                val curSubEnd = prevEnd + subtitle.textLength
                result.end = curSubEnd
                prevEnd = curSubEnd
                text.append(subtitle.text)

                if (i == subtitles.size - 1) {
                    return result
                }
            } else if (prevEnd == start) {
                // Insertion at a segment boundary goes into the next segment only after a sentence mark
                val checkResult = isEndOfSentence(text.toString(), prevEnd)
                if (!checkResult) {
                    if (result.start == 0 && result.end == 0) {
                        result.index = i
                        result.start = prevEnd
                        result.end = prevEnd + subtitle.textLength
                    }
                    return result
                } else {
                    result.index = i
                    result.start = prevEnd
                    val curSubEnd = prevEnd + subtitle.textLength
                    result.end = curSubEnd
                    prevEnd = curSubEnd
                    text.append(subtitle.text)
                    if (i == subtitles.size - 1) {
                        return result
                    }
                }
            } else {
                if (result.start == 0 && result.end == 0) {
                    result.index = i
                    result.start = prevEnd
                    result.end = prevEnd + subtitle.textLength
                }
                return result
            }
        }

        return null
    }

    /**
     * charSequence is the whole text after the edit. More than one waiting edit reports too-fast
     * at once.
     */
    fun onTextChanged(
        charSequence: CharSequence,
        start: Int,
        deleteCount: Int,
        addCount: Int
    ) {
        AppLogger.debug(TAG, "onTextChanged_charSequence:${charSequence.length}" +
                "-start:$start-deleteCount:$deleteCount" +
                "-addCount:$addCount")
        handler.sendEmptyMessage(1)
        pendingQueue.add(TextChangeItem(charSequence, start, deleteCount, addCount))
        if (pendingQueue.size > 1) {
            tooFastNotified = true
            listener.onTextChangeTooFast(true)
        }
    }

    /**
     * Non-final results are ignored. Each final one becomes a new last segment with id index-1 and
     * times shifted by baseTime.
     */
    fun addAliResultBean(index: Int, bean: AliResultBean.PayloadBean, isStringEnd: Boolean) {
        if (!isStringEnd) {
            return
        }
        AppLogger.info(TAG, "addAliResultBean isStringEnd:$isStringEnd index:${bean.index} startTime:${bean.startTime} endTime:${bean.time} result:${bean.result}")
        val subtitle = Subtitle()
        subtitle.text = bean.result
        subtitle.textLength = StringUtil.getLength(subtitle.text)
        subtitle.subtitleId = index - 1
        subtitle.timeIn = baseTime + bean.startTime
        subtitle.timeOut = baseTime + bean.time
        subtitle.startTime = TimeUtil.formatTime(subtitle.timeIn)
        subtitle.endTime = TimeUtil.formatTime(subtitle.timeOut)
        subtitles.add(subtitle)
    }

    /**
     * Applies one queued edit per message and schedules the next. The handled event is still
     * passed to the listener with its unadjusted bounds.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1) {
            if (pendingQueue.isEmpty()) {
                return false
            }

            val textChangeEvent = pendingQueue.poll()
            val changeText = textChangeEvent.charSequence
            var start = textChangeEvent.start
            var addCount = textChangeEvent.addCount
            var deleteCount = textChangeEvent.deleteCount

            // Offset the overlapping part of added and deleted characters
            if (addCount > deleteCount) {
                start += deleteCount
                addCount -= deleteCount
                deleteCount = 0
            } else if (addCount > 0) {
                start += addCount
                deleteCount -= addCount
                addCount = 0
            }

            if (deleteCount > 0) {
                // Deletes from the last char back to start, one char at a time.
                var result: SegmentRange? = null
                // Going from the last character back means each deletion leaves the earlier
                // positions still to be deleted where they were. Each position is re-mapped
                // against the updated textLength values.
                for (pos in start + deleteCount - 1 downTo start) {
                    result = findSegmentRange(pos, 1)
                    if (result == null) {
                        break
                    }
                    val subtitle = subtitles.get(result.index)
                    val offset = pos - result.start
                    // An offset beyond the segment's text ends the handling at once. The remaining
                    // characters stay, the listener hears nothing and no next message is posted.
                    if (offset >= subtitle.text.length) {
                        return false
                    }

                    Log.d(TAG, "删除前 " + subtitle.text)
                    val text = TextEditor.delete(subtitle.text, offset)
                    subtitle.text = text
                    Log.d(TAG, "删除后 " + subtitle.text)
                    subtitle.textLength = StringUtil.getLength(subtitle.text)
                    subtitles.set(result.index, subtitle)
                }
                // result stays null only when the list is empty.
                if (result != null) {
                    listener.onTextChangeModelChange(subtitles, subtitles.joinSubtitleText(), textChangeEvent)
                } else {
                    listener.onTextChangeModelFail()
                }
            } else if (addCount > 0) {
                val result = findPrevSegment(start)
                if (result != null) {
                    val subtitle = subtitles.get(result.index)
                    // The inserted characters sit at start..start+addCount in the new text, after
                    // the overlap shift.
                    val add = changeText.subSequence(start, start + addCount).toString()
                    Log.d(TAG, "插入位置 start:$start result.start:${result.start}")
                    val subStart = start - result.start
                    if (subStart > subtitle.text.length) {
                        // Same early exit as in deletion: the listener is not called and no next
                        // message is posted.
                        return false
                    }

                    Log.d(TAG, "插入前 " + subtitle.text)
                    val text = TextEditor.insert(subtitle.text, subStart, add)
                    subtitle.text = text
                    Log.d(TAG, "插入后 " + subtitle.text)
                    subtitle.textLength = StringUtil.getLength(subtitle.text)
                    subtitles.set(result.index, subtitle)
                    listener.onTextChangeModelChange(subtitles, subtitles.joinSubtitleText(), textChangeEvent)
                } else {
                    listener.onTextChangeModelFail()
                }
            }
            Log.d(TAG, "TextChange " + subtitles.joinSubtitleText())

            // An empty queue posts a message that returns false when handled. Otherwise the
            // too-fast state is lifted and the next edit runs after 1000 ms.
            if (pendingQueue.isEmpty()) {
                handler.sendEmptyMessage(1)
            } else {
                if (tooFastNotified) {
                    tooFastNotified = false
                    listener.onTextChangeTooFast(false)
                }
                handler.sendEmptyMessageDelayed(1, 1000)
            }
        }
        return true
    }

    /**
     * Only segments are removed; queued edits stay and are applied to the emptied list.
     */
    fun clear() {
        subtitles.clear()
    }

    companion object {
        private const val TAG = "hd/TextChangeModel"

        /**
         * Position 0 or less counts as a sentence end, so an insert at the very start goes into
         * segment 0. Otherwise the character before position is checked against ASCII and
         * full-width sentence and clause marks.
         */
        fun isEndOfSentence(text: String, position: Int): Boolean {
            if (position <= 0) {
                return true
            }
            val mark = text.substring(position - 1, position)

            return mark == "。" || mark == "." || mark == "?" || mark == "？" || mark == "！" || mark == "!" || mark == "，" || mark == "," || mark == "、"
        }
    }

}
