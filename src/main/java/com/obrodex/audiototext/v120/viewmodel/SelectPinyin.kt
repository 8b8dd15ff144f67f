/*
 * Holds a hanzi at a start index, with extra text and its pinyin options.
 */
package com.obrodex.audiototext.v120.viewmodel

data class SelectPinyin(val startIndex: Int, val hanzi: String, val extra: String, val pinyin: ArrayList<Pinyin>)
