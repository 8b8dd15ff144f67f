/*
 * Finds Chinese characters that have more than one pinyin reading and builds a
 * SpannableStringBuilder in which each one, or each homograph annotation range covering it, is
 * coloured and clickable. parseText runs the steps: it rebuilds the map of polyphonic characters,
 * locates FileExtra ranges, inserts zero-width spaces, maps every occurrence to a span and
 * publishes the result through mLiveSb. A click posts a SelectPinyin to mLiveSelectPinyin.
 * selectPinyin then writes the chosen reading into the text as "[=pinyin]", records it as a new
 * FileExtra and parses again. The position lists and maps are shared state that each parse
 * rebuilds, so the steps inside parseText must keep their order.
 */
package com.obrodex.audiototext.v120.viewmodel

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.obrodex.audiototext.data.items.FileExtra
import com.obrodex.audiototext.v120.util.ioExecute
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

class HomographViewModel : HdBaseViewModel() {

    /**
     * Accumulates every extra passed to parseText or created by selectPinyin; nothing here removes
     * entries, so later reparses see all earlier selections.
     */
    val mFileExtraList = HashSet<FileExtra>()
    val mLiveSb: MutableLiveData<SpannableStringBuilder> = MutableLiveData()
    val mLiveSelectPinyin: MutableLiveData<SelectPinyin> = MutableLiveData()

    /**
     * Occurrences of homograph extras in the text being scanned; a polyphonic character inside one
     * of them is represented by the whole range.
     */
    private val mMultipleExtraPosition by lazy { ArrayList<ExtraPosition>() }
    /**
     * Occurrences of all other extras; polyphonic characters inside these get no span.
     */
    private val mOtherExtraPosition by lazy { ArrayList<ExtraPosition>() }
    /**
     * Maps a polyphonic character to its readings in tone-number form; only characters with at
     * least two readings are stored.
     */
    private val mMultiplePinyin by lazy { HashMap<Char, Array<String>>() }
    /**
     * Holds, for each key of mMultiplePinyin, the ranges of the fixed text that become clickable;
     * a key is present even if its set ends up empty.
     */
    private val mMultiplePosition by lazy { HashMap<Char, HashSet<ExtraPosition>>() }

    /**
     * Display format with tone marks and ü, paired index by index with the tone-number readings in
     * getPinyinByKey.
     */
    private val mMaskFormat by lazy {
        HanyuPinyinOutputFormat().also {
            it.caseType = HanyuPinyinCaseType.LOWERCASE
            it.vCharType = HanyuPinyinVCharType.WITH_U_UNICODE
            it.toneType = HanyuPinyinToneType.WITH_TONE_MARK
        }
    }

    /**
     * Flattens the map into one list ordered by start offset; a homograph range containing two
     * different keys appears once per key.
     */
    private fun convert2KeyExtraPositionSortByIndex(): List<KeyExtraPosition> {
        val temp = ArrayList<KeyExtraPosition>()
        for (key in mMultiplePosition.keys)
            for (value in mMultiplePosition[key] ?: continue)
                temp.add(KeyExtraPosition(key, value))

        return temp.sortedBy { it.extraPosition.start }
    }

    /**
     * 寻找扩展信息并且加入位置列表
     */
    private fun findExtraPosition(text: String, char: Char) {
        var index = 0
        val temp = HashSet<ExtraPosition>()
        while (true) {
            // Each hit moves the scan one character on; a hit inside a homograph range contributes
            // that range instead of itself, and one inside any other extra is dropped.
            val foundIndex = text.indexOf(char, index)
            if (foundIndex == -1)
                break
            index = foundIndex + 1
            if (handlerIndexInExtraPosition(foundIndex, temp, char))
                continue
            temp.add(ExtraPosition(foundIndex, foundIndex + 1, char.toString()))
        }
        Log.d(
            TAG,
            "findExtraPosition() called with: text = $text, char = $char   temp=$temp"
        )
        // Replaces any earlier set for this character.
        mMultiplePosition[char] = temp
    }

    /**
     * 获取文本中的多音字
     */
    private fun findMultiplePinyin(text: String) {

        val textArray = text.toCharArray()
        val outputFormat = HanyuPinyinOutputFormat().apply {
            caseType = HanyuPinyinCaseType.LOWERCASE
            toneType = HanyuPinyinToneType.WITH_TONE_NUMBER
            vCharType = HanyuPinyinVCharType.WITH_V
        }
        for (current in textArray) {
            if (!isChinese(current))
                continue
            try {
                // Characters already seen are skipped, so each distinct character is looked up
                // once per parse.
                if (mMultiplePinyin.containsKey(current))
                    continue
                val pinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(current, outputFormat)
                // Null or single-reading results are not polyphonic; a character listed with two
                // tones gives size 2 and is kept.
                if (pinyinStringArray == null || pinyinStringArray.size <= 1)
                    continue

                mMultiplePinyin[current] = pinyinStringArray
            } catch (e: BadHanyuPinyinOutputFormatCombination) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 在末尾字符及不在扩充范围内的多音字后插入零宽占位符
     */
    private fun fixLineFinalWordsClick(text: String): String {
        val keys = mMultiplePinyin.keys
        // With no polyphonic characters the text is returned unchanged, without even the final
        // placeholder.
        if (keys.size == 0) return text
        val stringBuilder = StringBuilder()
        var index = 0
        for (current in text) {
            stringBuilder.append(current)

            // Example: for "ab" where 'a' is a key and no extras exist, the result is a, ZWSP, b,
            // ZWSP; a key that is also the last character gets only one placeholder.
            if (index == text.length - 1) {
                stringBuilder.append("\u200b")
            } else if (keys.contains(current)) {
                // Inclusive end check: a key inside an extra, or right after one, gets no
                // placeholder.
                if (!isTheWordIndexInExtraPosition(index))
                    stringBuilder.append("\u200b")
            }
            index++
        }
        return stringBuilder.toString()
    }

    private fun getPinyinByKey(char: Char, pinyin: Array<String>?): ArrayList<Pinyin> {
        val maskPinyin = PinyinHelper.toHanyuPinyinStringArray(char, mMaskFormat)
        val pinyinList = ArrayList<Pinyin>()
        // Returns an empty list when the character has no display reading or the stored readings
        // are empty.
        if (maskPinyin == null || pinyin != null && pinyin.isEmpty())
            return pinyinList
        // Also returns empty for a null pinyin, since null never equals a size; the two arrays
        // must align index for index.
        if (pinyin?.size != maskPinyin.size)
            return pinyinList

        pinyin?.forEachIndexed { index, s -> pinyinList.add(Pinyin(maskPinyin[index], s)) }
        return pinyinList
    }

    fun parseText(
        text: String,
        list: Set<FileExtra> = HashSet(),
        isNeedFindPinyin: Boolean = true
    ) {
        // Extras are merged into the cumulative set, but only the list passed in is searched
        // during this parse.
        mFileExtraList.addAll(list)
        launch {
            call(text.length > 1000) {
                mLiveSb.value = ioExecute {
                    // Position state is cleared first because the finders below add to it.
                    mMultipleExtraPosition.clear()
                    mOtherExtraPosition.clear()
                    mMultiplePosition.clear()
                    // When false, the readings from the previous parse are reused; selectPinyin
                    // relies on this.
                    if (isNeedFindPinyin) {
                        mMultiplePinyin.clear()
                        findMultiplePinyin(text)
                    }
                    // Placeholders from an earlier parse are stripped so they do not pile up when
                    // parsed text is passed back in.
                    val plainText = text.replace("\u200B", "")
                    // Plain-text positions are needed by fixLineFinalWordsClick, which indexes the
                    // text before insertion.
                    findExtraPosition(plainText, list)
                    val fixedText = fixLineFinalWordsClick(plainText)
                    // Inserted placeholders shift offsets, so extras are located again in the
                    // fixed text, replacing the plain-text positions.
                    findExtraPosition(fixedText, list)
                    for (key in mMultiplePinyin.keys) {
                        // Must follow the fixed-text extra search, because
                        // handlerIndexInExtraPosition reads those lists.
                        findExtraPosition(fixedText, key)
                    }

                    val spannableStringBuilder = SpannableStringBuilder(fixedText)
                    // Empty only when there is no polyphonic key, since findExtraPosition(char)
                    // stores a set for every key.
                    if (mMultiplePosition.isEmpty()) {
                        toast("当前未检测到多音字")
                    } else {
                        val color = Color.parseColor("#1675FE")
                        for (keyExtra in convert2KeyExtraPositionSortByIndex()) {
                            spannableStringBuilder.setSpan(
                                ForegroundColorSpan(color),
                                keyExtra.extraPosition.start,
                                keyExtra.extraPosition.end,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            spannableStringBuilder.setSpan(
                                PositionClickableSpan(keyExtra.extraPosition, keyExtra.key),
                                keyExtra.extraPosition.start,
                                keyExtra.extraPosition.end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    spannableStringBuilder
                }
            }
        }
    }

    /**
     * 从不同起始位置开始判断哪一段是扩充的内容
     */
    private fun findExtraPosition(text: String, extraSet: Set<FileExtra>) {
        val start = System.currentTimeMillis()
        // Both lists are cleared, so a second call replaces earlier positions instead of adding to
        // them.
        mMultipleExtraPosition.clear()
        mOtherExtraPosition.clear()
        for (fileExtra in extraSet) {
            val list = findExtraPosition(text, fileExtra)
            // Each FileExtra's occurrences go to exactly one list, chosen by isHomoGraph.
            if (fileExtra.isHomoGraph()) {
                mMultipleExtraPosition.addAll(list)
            } else {
                mOtherExtraPosition.addAll(list)
            }
        }

        Log.d(TAG, "findExtraPosition() called with: time=${System.currentTimeMillis() - start}")
    }

    private fun findExtraPosition(
        text: String, fileExtra: FileExtra
    ): MutableList<ExtraPosition> {
        val extraList = ArrayList<ExtraPosition>()
        var index = 0
        while (true) {
            // Non-overlapping search: after a hit the scan resumes at its end, so searching "aaa"
            // for "aa" gives only [0,2).
            val foundIndex = text.indexOf(fileExtra.getExtra(), index)
            if (foundIndex == -1)
                break
            index = foundIndex + fileExtra.getExtra().length
            extraList.add(ExtraPosition(foundIndex, index, fileExtra.getExtra()))
        }
        return extraList
    }

    /**
     * index 是某字符串的下标
     * 判断 index 对应位置是否在扩充数据的范围内
     */
    private fun handlerIndexInExtraPosition(
        foundIndex: Int, temp: HashSet<ExtraPosition>, char: Char
    ): Boolean {

        // Uses half-open ranges [start, end); returns true for any extra, but only homograph
        // ranges are added to temp.
        var isFound = false
        for (extraPosition in mMultipleExtraPosition) {
            // 1、先判断index是否在同音字扩充中
            if (foundIndex >= extraPosition.start && foundIndex < extraPosition.end) {
                temp.add(extraPosition)
                return true
            }

        }
        isFound = mOtherExtraPosition.any { foundIndex >= it.start && foundIndex < it.end }
        return isFound
    }

    /**
     * 判断 index 是否在扩充数据的范围内（含结束位置）
     */
    private fun isTheWordIndexInExtraPosition(index: Int): Boolean {
        // Unlike handlerIndexInExtraPosition, end is inclusive here, so the character just after
        // an extra also counts as inside.
        var isFound = false
        for (extraPosition in mMultipleExtraPosition) {
            // 1、先判断index是否在同音字扩充中
            if (index >= extraPosition.start && index <= extraPosition.end) {
                isFound = true
                break
            }
        }
        if (!isFound)
            mOtherExtraPosition.forEach {
                if (index >= it.start && index <= it.end) {
                    isFound = true
                    return@forEach
                }
            }
        return isFound
    }

    fun selectPinyin(text: String, selectPinyin: SelectPinyin, pinyin: String) {
        // Replaces the range from startIndex, as long as extra, with hanzi plus "[=pinyin]"; a
        // lone character chosen with "hang2" becomes that character followed by "[=hang2]".
        val newText = text.replaceRange(
            selectPinyin.startIndex,
            selectPinyin.startIndex + selectPinyin.extra.length,
            "${selectPinyin.hanzi}[=$pinyin]"
        ).toString()
        // Registered so the next parse finds this annotation as an extra.
        val extra = FileExtra("[=$pinyin]", selectPinyin.hanzi)
        mFileExtraList.add(extra)
        // false keeps the current polyphonic map; the whole cumulative set is passed as this
        // parse's extras.
        parseText(newText, mFileExtraList, false)
    }

    inner class PositionClickableSpan(val position: ExtraPosition, val key: Char) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Readings are read from mMultiplePinyin at click time, so a later parse that changes
            // the map changes what is posted.
            mLiveSelectPinyin.value =
                SelectPinyin(
                    position.start,
                    key.toString(),
                    position.content,
                    getPinyinByKey(key, mMultiplePinyin[key])
                )
        }

        override fun updateDrawState(ds: TextPaint) {
            // Draws in the link colour without an underline.
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }

    private fun isChinese(char: Char): Boolean {
        // Only characters in this code range are looked up; all others are skipped.
        return char.code in 0x4E00..0x9FBB
    }

    companion object {
        const val TAG = "HomographViewModel"
    }
}
