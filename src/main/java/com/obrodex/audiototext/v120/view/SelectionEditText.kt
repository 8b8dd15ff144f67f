/*
 * Edit text view that treats registered FileExtra strings inside its text as units that cannot be
 * split. After a touch release or a range selection, a debounced runnable on the main looper moves
 * the cursor or widens the selection so it does not end inside an extra. A backspace with the
 * cursor inside or just after an extra removes a span of that extra in one keystroke.
 * mFileExtraList is the state shared by lookup, deletion and length counting, so it must be filled
 * through addExtra or updateExtra before any of these act on extras.
 */
package com.obrodex.audiototext.v120.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.obrodex.audiototext.R
import com.obrodex.audiototext.data.items.FileExtra
import java.util.regex.Matcher
import java.util.regex.Pattern

class SelectionEditText : AppCompatEditText {

    companion object {
        const val TAG = "SelectionEditText"
    }


    /**
     * Public and mutable. Lookups iterate this set in hash order, so when two extras cover the
     * same position, which one is matched is not fixed.
     */
    val mFileExtraList = HashSet<FileExtra>()

    /**
     * Defaults to 10000 when the maxTextLength attribute is absent. It is read in the constructor
     * before the watcher is built, and the watcher receives the Int value, so later changes here
     * would not reach it.
     */
    private var mMaxTextLength = 10000

    /**
     * Bound to the main looper so posted selection adjustments run on the UI thread, where the
     * view may be touched.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.SelectionEditText).let {
            mMaxTextLength = it.getInt(R.styleable.SelectionEditText_maxTextLength, 10000)
            it.recycle()
        }

        // Consumes the delete key only when a collapsed cursor sits inside or just after an extra;
        // returning false otherwise lets the default one-character delete run.
        setOnKeyListener(object : OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // Only key-down is handled; the key-up of the same press falls through to
                    // false.
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        val selectStart = selectionStart
                        val selectEnd = selectionEnd
                        if (selectStart == selectEnd) {
                            // Looks at the character before the cursor. At position 0 this is -1,
                            // which no extra can cover, so the result is null.
                            val targetExtra = findTargetExtra(selectStart - 1)
                            if (targetExtra != null) {
                                val extra = targetExtra.extra
                                // Example: an extra found at index 10 with original length 3 and
                                // content length 5 deletes 13 to 18 and leaves characters 10 to 12
                                // in place.
                                val start = targetExtra.index + extra.original.length
                                val end = start + extra.content.length
                                editableText.delete(start, end)
                                return true
                            }
                        }
                    }

                }
                return false
            }

        })

        // The length supplier calls getTextLength, so the count the watcher receives excludes
        // extra contents and star marks instead of being the raw text length.
        addTextChangedListener(HandlerTextWatcher(mMaxTextLength, { length ->
            onTextLengthChange?.invoke(length)
        }, {
            getTextLength()
        }))
    }


    /**
     * Example: with no extras, "ab★cd" yields 4. Each extra's content is removed at every
     * occurrence, so repeated contents are all discounted.
     */
    fun getTextLength(originalText: String = editableText.toString()): Int {
        var text = originalText
        mFileExtraList.forEach {
            text = text.replace(it.content, "")
        }
        text = text.replace("★", "")
        return text.length
    }


    /**
     * Last selection this view set itself. handlerChangeSelection compares against it so that the
     * selection change caused by its own setSelection does not trigger another adjustment.
     */
    private var lastStartSelection = 0
    private var lastEndSelection = 0


    /**
     * Receives true while a non-empty range is selected.
     */
    var onSelectionChange: ((Boolean) -> Unit)? = null

    var onTextLengthChange: ((Int) -> Unit)? = null

    /**
     * Example: an extra at index 5 whose getExtra() has length 4 spans 5 to 8. A cursor at 7
     * satisfies 6 <= 7 < 9 and moves to 9, while a cursor at 5 stays, because the check starts at
     * start + 1.
     */
    private fun changeSelection(selStart: Int, selEnd: Int) {

        var isFixEnd = true
        var targetStartSelection = selStart
        var targetEndSelection = selEnd

        val targetExtra = findTargetExtra(selStart)
        if (targetExtra != null) {
            val extra = targetExtra.extra
            val start = targetExtra.index
            val end = start + extra.getExtra().length
            if (selStart == selEnd) {
                //选中位置在extra中，需要将指针移到最后面
                if (start + 1 <= selEnd && end > selEnd) {
                    targetStartSelection = end
                    targetEndSelection = end
                }
                // A collapsed cursor has already been handled, so the end check below is skipped.
                isFixEnd = false
            } else {
                //选中区间包含了extra，需要扩大选区
                if (targetStartSelection > start) {
                    targetStartSelection = start
                }
                // Uses <=, so an end exactly at the extra's end is rewritten to the same value,
                // and any earlier end is pushed out to cover the whole extra.
                if (targetEndSelection <= end) {
                    targetEndSelection = end
                }
            }

        }


        // Runs for any range and when the start lay in no extra. It extends an end that falls
        // strictly inside some extra to that extra's end.
        if (isFixEnd) {
            val endExtra = findTargetExtra(targetEndSelection)
            if (endExtra != null) {
                val extra = endExtra.extra
                val start = endExtra.index
                val end = start + extra.getExtra().length
                if (start + 1 <= targetEndSelection && end > targetEndSelection) {
                    targetEndSelection = end
                }


            }
        }

        //起点不能超过终点
        if (targetStartSelection > targetEndSelection) {
            targetStartSelection = targetEndSelection
        }
        // Recorded before setSelection so any selection callback it triggers already finds these
        // values stored.
        lastStartSelection = targetStartSelection
        lastEndSelection = targetEndSelection
        setSelection(targetStartSelection, targetEndSelection)



    }

    /**
     * Returns the first extra, in set order, whose searched occurrence covers the position, or
     * null. The debug log runs on every lookup.
     */
    private fun findTargetExtra(selStart: Int): TargetExtra? {
        var targetExtra: TargetExtra? = null
        for (it in mFileExtraList) {
            val index = findTargetExtraIndex(selStart, it)
            if (index != -1) {
                targetExtra = TargetExtra(index, it)
                break
            }
        }
        Log.d(
            "SelectionEditText",
            "jdoe_findTargetExtra() called with: selStart = $selStart----targetExtra=$targetExtra"
        )

        return targetExtra
    }

    /**
     * Only the first occurrence at or after selStart minus the extra length is tested. Example:
     * length 4 and selStart 7 search from 3; a hit at 5 covers 5 to 8 and returns 5, while a first
     * hit at 8 returns -1.
     */
    private fun findTargetExtraIndex(selStart: Int, extra: FileExtra): Int {
        val extraContainExtra = extra.getExtra()
        var start = selStart - extraContainExtra.length
        if (start < 0) {
            start = 0
        }
        val editableText = editableText
        start = editableText.indexOf(extraContainExtra, start)

        Log.d("SelectionEditText", "findTargetExtraIndex() called with: selStart = $selStart, extra = $extra  ,index=$start,editableText,$editableText")


        if (start == -1) {
            return -1
        }
        val end = start + extraContainExtra.length
        if (start <= selStart && end > selStart) {
            return start
        }
        return -1
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Range selections are adjusted after 200 ms, longer than the 60 ms used after touch
        // release.
        if (selStart != selEnd) {
            //选中文字
            postChangeSelection(200)
        }

        onSelectionChange?.invoke(selStart != selEnd)
        Log.d(
            "SelectionEditText",
            "onSelectionChanged() called with: selStart = $selStart, selEnd = $selEnd"
        )
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = super.onTouchEvent(event)
        // The adjustment is queued only on ACTION_UP, after super has processed the touch.
        if (event.action == MotionEvent.ACTION_UP) {
            postChangeSelection()
        }

        return handled
    }


    private fun handlerChangeSelection() {
        val startSelection = selectionStart
        val endSelection = selectionEnd
        if (startSelection == lastStartSelection && endSelection == lastEndSelection) {
            return
        }
        changeSelection(startSelection, endSelection)

    }


    private fun postChangeSelection(delay: Long = 60) {
        // Clears every pending callback and message on this handler first, so rapid selection
        // changes collapse into a single adjustment after the last one.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                handlerChangeSelection()
            }

        }, delay)
    }


    fun addExtra(fileExtra: FileExtra) {
        mFileExtraList.add(fileExtra)
    }

    private fun parseRegexp(text: String, regexp: String): List<String> {
        val elements: MutableList<String> = ArrayList()
        val pattern: Pattern = Pattern.compile(regexp)
        val m: Matcher = pattern.matcher(text)
        while (m.find()) {
            elements.add(m.group())
        }
        return elements
    }

    /**
     * Scans up to 100 characters on either side of the cursor for runs of consecutive tokens such
     * as "[2s]" or "[1.5s]". It returns false only when the run covering the cursor, with its ends
     * included, holds three or more tokens, and true otherwise.
     */
    fun findContinueSpaceExtra(selectionStart: Int, seconds: Float): Boolean {
        val editable = editableText
        var start = selectionStart - 100
        if (start < 0) {
            start = 0
        }
        var end = selectionStart + 100
        if (end > editable.length) {
            end = editable.length
        }
        val subSequence = editable.subSequence(start, end).toString()

        val extraContainAllExtraRegex = "(\\[{1}(\\d+(\\.\\d)?)[s]{1}\\]{1})+"
        val allExtra = parseRegexp(subSequence, extraContainAllExtraRegex)
        var extraContainAllExtra: String? = null
        var index = 0
        // Each run is searched from a running offset and only its first occurrence there is
        // tested. A miss moves the offset past that occurrence for the next run.
        for (item in allExtra) {
            while (index < subSequence.length) {
                index = subSequence.indexOf(item, index)
                if (index == -1) {
                    break
                }
                val after = index + item.length
                // 子串中的位置需加上start才能与光标位置比较
                if (index + start <= selectionStart && after + start >= selectionStart) {
                    extraContainAllExtra = item
                    break
                } else {
                    index += item.length
                    break
                }
            }
            if (extraContainAllExtra != null) {
                break
            }
        }

        if (extraContainAllExtra != null) {
            val singleExtraRegex = "\\[{1}(\\d+(\\.\\d)?)[s]{1}\\]{1}"
            val extrasInRun = parseRegexp(extraContainAllExtra!!, singleExtraRegex)
            // Example: a cursor inside "[1s][2s][3s]" finds three tokens and returns false, while
            // "[1s][2s]" returns true.
            return if (extrasInRun.size < 3) true
            else false
        }

        return true

    }

    fun updateExtra(fileExtraList: HashSet<FileExtra>) {
        // Merges into the current set rather than replacing it, so call clearExtra first to
        // replace the extras. Equal extras collapse under set rules.
        mFileExtraList.addAll(fileExtraList)
    }

    fun clearExtra() {
        mFileExtraList.clear()
    }


    fun getSelectionText(): String {
        val selectionStart = selectionStart
        val selectionEnd = selectionEnd
        if (selectionStart == selectionEnd) return ""
        val content = editableText.toString()
        // The bounds are ordered because the anchor can come after the cursor in a backward
        // selection.
        return content.substring(minOf(selectionStart, selectionEnd), maxOf(selectionStart, selectionEnd))
    }

    fun convert(utfString: String?): String {
        val utf = utfString ?: ""
        val sb = StringBuffer(1000)
        sb.setLength(0)
        var i = 0
        while (i < utf.length) {
            val ch = utf[i]
            sb.append("\\u")
            var hex = Integer.toHexString(ch.toInt() ushr 8)
            if (hex.length == 1) sb.append("0")
            sb.append(hex)
            hex = Integer.toHexString(ch.toInt() and 0xff)
            if (hex.length == 1) sb.append("0")
            sb.append(hex)
            i++
        }
        return sb.toString()
    }


}
