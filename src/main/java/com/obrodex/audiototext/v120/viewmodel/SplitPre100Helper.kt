/*
 * Cuts text into FileExtra pieces by applying each separator in turn to every piece made so far,
 * keeping the separator tokens in the output between the pieces.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.data.items.FileExtra

object SplitPre100Helper {
    ///按每个分隔符依次切分文本
    fun split(text: String, splitStr: List<FileExtra>): List<FileExtra> {
        var data = listOf(FileExtra("", text))

        for (fe in splitStr) {
            data = this.split(data, fe);
        }
        return data;
    }

    private fun split(list: List<FileExtra>, fe: FileExtra): List<FileExtra> {
        val result = mutableListOf<FileExtra>()

        list.forEach {
            result.addAll(this.split(it, fe));
        }

        return result;
    }

    private fun split(
        fe: FileExtra,
        splitExtra: FileExtra
    ): List<FileExtra> {

        // Separator tokens from earlier passes are never split again.
        if (fe.isExtra()) {
            return listOf(fe);
        }
        val result = mutableListOf<FileExtra>()

        val split: List<String> = fe.original.split(splitExtra.getExtra());


        // Example: "a,b,,c" on "," gives a , b , , c; empty pieces are dropped, but every
        // separator is kept.
        split.forEachIndexed { index, s ->
            //非空加入分割文字
            if (s.isNotEmpty()) {
                result.add(FileExtra("", s))
            }
            //不是最后一个，切割符号
            if (index != split.size - 1) {
                result.add(splitExtra)
            }
        }
        return result
    }
}
