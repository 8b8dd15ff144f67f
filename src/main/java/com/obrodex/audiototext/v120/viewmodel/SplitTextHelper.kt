/*
 * Breaks a text into an ordered list of FileExtra pieces. syncSplit first splits the whole text by
 * each separator item in turn and keeps the separators as their own entries. It then cuts every
 * text piece longer than SPLIT_MAX. Pieces whose isVoiceExtra() is true pass through both stages
 * unchanged. split runs syncSplit through ioExecute for coroutine callers.
 */
package com.obrodex.audiototext.v120.viewmodel

import android.util.Log
import com.obrodex.audiototext.data.items.FileExtra
import com.obrodex.audiototext.v120.util.ioExecute

object SplitTextHelper {

    private const val SPLIT_MAX = 2000 //切割最大长度
    private const val FIND_INDEX = 1800 //从该点开始向后查找断点
    private val splitSign = arrayListOf(".", "。", "!", "!", "?", "？", ",", "，", "\n", " ")

    suspend fun split(text: String, splitList: List<FileExtra>) = ioExecute {
        syncSplit(text, splitList)
    }

    internal fun syncSplit(text: String, splitList: List<FileExtra>): List<FileExtra> {
        // Each separator applies to the output of the one before, so the order of the list
        // matters.
        var result: List<FileExtra> = listOf(FileExtra(text))
        splitList.forEach {
            result = split(result, it)
        }

        val newResult = ArrayList<FileExtra>()
        result.forEach {
            newResult.addAll(splitForWordsNumber2000(it))
        }
        return newResult
    }


    //智能切割同时保证切割后元素限定于 SPLIT_MAX
    private fun splitForWordsNumber2000(
        text: FileExtra,
        result: ArrayList<FileExtra> = ArrayList()
    ): List<FileExtra> {
        //语音不用切割
        if (text.isVoiceExtra()) {
            return listOf(text)
        }

        val textString = text.content
        if (textString.length < SPLIT_MAX) {
            result.add(text)
            return result
        } else {
            var fendNum = -1
            for (s in splitSign) {
                val subIndex = textString.indexOf(s, FIND_INDEX)
                // indexOf gives -1 when the sign is absent after FIND_INDEX, and the range rejects
                // that and any match at SPLIT_MAX or beyond. Signs are tried in list order, so a
                // '.' at 1990 wins over a ',' at 1810.
                if (subIndex in 1 until SPLIT_MAX) {
                    fendNum = subIndex
                    break
                }
            }
            //如果文单中完全找不到分词符号,则硬性切断
            if (fendNum == -1) {
                fendNum = FIND_INDEX
            }

            // The cut falls after the sign. A 4500-character text with '.' at 1850 gives a
            // 1851-character piece, and the 2649-character rest recurses into the same result
            // list.
            fendNum += 1
            val firstPiece = textString.substring(0, fendNum)
            result.add(FileExtra(firstPiece))

            val restText = textString.substring(fendNum)
            return splitForWordsNumber2000(FileExtra(restText), result)
        }
    }


    //按照分割符合对text文本进行切割
    private fun split(text: FileExtra, splitStr: FileExtra): List<FileExtra> {
        if (text.isVoiceExtra())
            return listOf(text)

        val result = ArrayList<FileExtra>()
        val splitList = text.content.split(splitStr.content)
        splitList.forEachIndexed { index, s ->
            if (s.isNotEmpty()) {
                result.add(FileExtra(s))
            }
            // The separator item goes between neighbours but not after the last part, and empty
            // parts are dropped, so "a||b" split by "|" gives a, |, |, b.
            if (index != splitList.size - 1) {
                result.add(splitStr)
            }
        }
        Log.d("TAG", "split() called with: text = $text, splitStr = $splitStr=====$result")
        return result
    }

    //按照分割符合对text文本进行切割
    private fun split(
        splitList: List<FileExtra>,
        splitStr: FileExtra
    ): List<FileExtra> {

        val result = ArrayList<FileExtra>()
        splitList.forEach {
            result.addAll(split(it, splitStr))
        }
        return result
    }
}
