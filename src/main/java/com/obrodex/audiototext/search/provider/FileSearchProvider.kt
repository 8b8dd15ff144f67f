/*
 * Searches stored folder and file records for a query and returns pages of at most five
 * SearchFileItem results through RxJava observables. Folders are matched by name only; files are
 * matched by name, by the text of their parsed subtitle cues, or by their recognized text, and
 * each result carries a short preview or context string. Every search method loads records from
 * FileExtItemDbUtil, runs the matchers into pairs of lists, and keeps only the list that the
 * matchers fill with hits. The first-page methods return the first five hits, and the delayed-page
 * methods wait 400 ms and return the hits after those five, in the same order.
 */
package com.obrodex.audiototext.search.provider

import io.reactivex.schedulers.Schedulers
import android.util.Log
import com.hd.subtitle.srt.util.SrtParser
import com.hd.subtitle.srt.util.Subtitle
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.items.SearchFileItem
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.file.util.FileRWExtUtil
import com.obrodex.audiototext.file.util.TextFileFilter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

class FileSearchProvider : SearchProvider {
    /**
     * Shared fallback returned by getSubtitle for any out-of-range index; the same instance is
     * handed out each time, so changing it would affect every later fallback.
     */
    private val emptySubtitle = Subtitle()

    /**
     * Reads list[index] only when index lies in 0..lastIndex; otherwise it logs an error and
     * returns emptySubtitle instead of throwing, so an empty list or an index of -1 yields the
     * fallback.
     */
    private fun getSubtitle(list: List<Subtitle>, index: Int): Subtitle {
        val lastIndex = list.lastIndex
        if (index in 0..lastIndex) {
            return list[index]
        }
        Log.e("FileSearchProvider", "getList: out of index")
        return emptySubtitle
    }

    /**
     * Matches a folder by the last path segment of filePath, ignoring case, adding exactly one
     * entry per call. The third argument receives a hit and the fourth a miss; callers pass their
     * top list as the third, so that list holds the hits. An empty query is contained in every
     * name, so every folder is then a hit.
     */
    private fun matchFileName(
        fileExt: FileExtItem,
        searchName: String,
        resultFinalList: MutableList<SearchFileItem>,
        resultTopList: MutableList<SearchFileItem>,
    ) {
        val fileName = File(fileExt.filePath).name
        // Both sides are lowercased with Locale.ROOT, so the result does not depend on the device
        // language.
        if (fileName.lowercase(Locale.ROOT).contains(searchName.lowercase(Locale.ROOT))) {
            // 如何对模糊搜索的文字加粗
            resultFinalList.add(SearchFileItem(fileExt, null, searchName))
        } else {
            // A miss carries an empty preview string, while a hit carries the query itself.
            resultTopList.add(SearchFileItem(fileExt, null, ""))
        }
    }

    /**
     * Classifies one file as a hit or a miss and builds its preview. A name hit always adds
     * exactly one entry to the third argument; without one, the file is a hit only when a subtitle
     * cue or its recognized text contains the query. As in matchFileName, the third argument
     * collects hits, so each call adds at most one item to the hit list, which the page methods
     * rely on when counting to five.
     */
    private fun matchFileWithSubtitles(
        fileExt: FileExtItem,
        searchName: String,
        resultFinalList: MutableList<SearchFileItem>,
        resultTopList: MutableList<SearchFileItem>,
    ) {
        val isSubtitleFile = TextFileFilter.isSubtitleFile(fileExt.recognizeFilePath)
        // Parsed for every file before the name check, whether or not it is a subtitle file; the
        // result is read only in the subtitle branches.
        val subtitleList: List<Subtitle>? =
            SrtParser.parseFile(
                fileExt.recognizeFilePath, false
            )
        val fileName = File(fileExt.filePath).name
        if (fileName.lowercase(Locale.ROOT).contains(searchName.lowercase(Locale.ROOT))) {
            // The hit list is passed as both targets, so a name hit lands among the hits even when
            // the recognized text is missing or lacks the query; the text then only decides the
            // preview.
            if (!isSubtitleFile) {
                // 对于非字幕. 只搜索识别文本
                matchRecognizedText(
                    fileExt, searchName.lowercase(), resultFinalList, resultFinalList
                )
            } else {
                // A subtitle file with no parsed cues still counts as a name hit, with "/" as its
                // preview.
                if (subtitleList == null) {
                    // 空字幕文件 => 无上下文
                    resultFinalList.add(
                        SearchFileItem(
                            fileExt, subtitleList, "/"
                        )
                    )
                }
                if (subtitleList != null) {
                    var isMatchSubtitle = false
                    for (subtitle in subtitleList) {
                        // The first cue containing the query, ignoring case, supplies the context,
                        // and the break stops the scan so that only one entry is added.
                        if (subtitle.text.lowercase().contains(searchName.lowercase())) {
                            // 存在字幕, 就返回上下文
                            resultFinalList.add(
                                SearchFileItem(
                                    fileExt, subtitleList, buildContextText(
                                        searchName, subtitle, subtitleList
                                    )
                                )
                            )
                            isMatchSubtitle = true
                            break
                        }
                    }
                    // A name hit with no matching cue previews the opening cues through
                    // buildSubtitleText.
                    if (!isMatchSubtitle) {
                        // 存在字幕, 返回字幕
                        resultFinalList.add(
                            SearchFileItem(
                                fileExt, subtitleList, buildSubtitleText(subtitleList)
                            )
                        )
                    }
                }
            }
        } else {
            // Without a name hit, a subtitle file is a hit only if a cue contains the query;
            // otherwise it goes to the miss list with the opening cues as its preview.
            if (isSubtitleFile) {
                if (subtitleList == null) {
                    resultTopList.add(SearchFileItem(fileExt, subtitleList, "/"))
                }
                var isMatchSubtitle = false
                if (subtitleList != null) {
                    for (subtitle in subtitleList) {
                        if (subtitle.text.lowercase().contains(searchName.lowercase())) {
                            // The query is lowercased here, but buildContextText searches the cue
                            // case-sensitively, so when the cue's case differs its lead-in is not
                            // trimmed.
                            resultFinalList.add(
                                SearchFileItem(
                                    fileExt, subtitleList, buildContextText(
                                        searchName.lowercase(), subtitle, subtitleList
                                    )
                                )
                            )
                            isMatchSubtitle = true
                            break
                        }
                    }
                }
                if (!isMatchSubtitle) {
                    resultTopList.add(
                        SearchFileItem(
                            fileExt, subtitleList, buildSubtitleText(subtitleList)
                        )
                    )
                }
            } else {
                // The query is passed with its case unchanged, and matchRecognizedText compares
                // ignoring case.
                matchRecognizedText(fileExt, searchName, resultFinalList, resultTopList)
            }
        }
    }

    /**
     * Joins cue texts in list order with no separator and returns as soon as the total exceeds 15
     * characters, so the preview can overshoot by most of the last cue. Example: cues "Hello
     * there" and "how are you" give 11 characters, then 22, returning "Hello therehow are you". A
     * null list, an empty list or only empty texts give "/".
     */
    private fun buildSubtitleText(subtitleList: List<Subtitle>?): String {
        val stringBuffer = StringBuffer()
        subtitleList?.forEach {
            stringBuffer.append(it.text)
            if (stringBuffer.length > 15) {
                return stringBuffer.toString()
            }
        }
        return if (stringBuffer.isEmpty()) "/" else stringBuffer.toString()
    }

    /**
     * Searches the text read from recognizeFilePath, ignoring case. Unreadable (null) text is a
     * miss with preview "/". For a hit, the whole text is kept when the match starts before index
     * 5; otherwise everything before the match becomes "...". Example: "The quick brown fox" with
     * query "brown" (index 10) gives "...brown fox", while query "quick" (index 4) keeps the whole
     * text.
     */
    private fun matchRecognizedText(
        fileExt: FileExtItem,
        searchName: String,
        resultFinalList: MutableList<SearchFileItem>,
        resultTopList: MutableList<SearchFileItem>,
    ) {
        val recognizedText: String? = FileRWExtUtil.readText(fileExt.recognizeFilePath)
        if (recognizedText == null) {
            resultTopList.add(SearchFileItem(fileExt, null, "/"))
        }
        recognizedText?.let {
            val stringBuffer = StringBuffer(it)
            if (it.indexOf(searchName, ignoreCase = true) >= 0) {
                val start = it.indexOf(searchName, ignoreCase = true)
                // 匹配到的
                if (start < 5) {
                    // 默认上下文
                    resultFinalList.add(SearchFileItem(fileExt, null, StringBuffer(it).toString()))
                } else {
                    resultFinalList.add(
                        SearchFileItem(
                            fileExt,
                            null,
                            StringBuffer(it).replace(0, start, "...").toString()
                        )
                    )
                }
            } else {
                // A miss previews the whole recognized text, or "/" when that text is empty.
                resultTopList.add(
                    SearchFileItem(
                        fileExt,
                        null,
                        if (StringBuffer(it).isEmpty()) "/" else StringBuffer(it).toString()
                    )
                )
            }
        }
    }

    /**
     * Builds a short preview around the matched cue: it trims a long lead-in, borrows neighbouring
     * cues while the text stays short, and marks omitted cues with "...". Texts are joined without
     * separators. Example with cues "Hi", "we meet", "at noon" and "bye", matched cue "we meet"
     * and query "meet": the match is at 3, so nothing is trimmed; "Hi" fits (9 ≤ 15) and is
     * prepended; at 9 < 15, "at noon" is appended; one cue remains after it, giving "Hiwe meetat
     * noon...".
     */
    private fun buildContextText(
        searchName: String, matchSubtitle: Subtitle, subtitleList: List<Subtitle>
    ): String {
        val resultStringBuffer = StringBuffer(matchSubtitle.text)
        var isContainAutoCompress = false
        if (searchName.isNotEmpty()) {
            // Position of the matched cue; the previous and next cues are looked up relative to
            // it.
            val matchIndex = subtitleList.indexOf(matchSubtitle)
            val previousIndex = matchIndex - 1
            val nextIndex = matchIndex + 1
            // This search is case-sensitive. When the query starts past index 5, the lead-in
            // becomes "...", and the flag then stops both the previous cue and a second leading
            // "..." from being added.
            if (resultStringBuffer.indexOf(searchName) > 5) {
                isContainAutoCompress = true
                resultStringBuffer.replace(
                    0, resultStringBuffer.indexOf(searchName), "..."
                )
            }
            if (!isContainAutoCompress && previousIndex >= 0) {
                if (resultStringBuffer.length + getSubtitle(
                        subtitleList, previousIndex
                    ).text.length <= 15
                ) {
                    resultStringBuffer.insert(0, getSubtitle(subtitleList, previousIndex).text)
                }
            }
            // A leading "..." is added when at least two cues precede the match, whether or not
            // the previous cue was prepended.
            if (!isContainAutoCompress && previousIndex > 0) {
                resultStringBuffer.insert(0, "...")
            }
            // The next cue is appended only while the text is under 15 characters, but the
            // trailing "..." below needs only a cue after the next one, whether or not the next
            // cue was appended.
            if (resultStringBuffer.length < 15 && nextIndex <= subtitleList.lastIndex) {
                resultStringBuffer.append(getSubtitle(subtitleList, nextIndex).text)
            }
            if (nextIndex < subtitleList.lastIndex) {
                resultStringBuffer.append("...")
            }
            return resultStringBuffer.toString()
        }
        // An empty query has no position to centre on, so the preview falls back to the opening
        // cues.
        return buildSubtitleText(subtitleList)
    }

    /**
     * Second page for the global search: zips the list of all files with the list of all folders,
     * matches folders by name and files with matchFileWithSubtitles, and puts folder hits before
     * file hits. It returns every hit after the first five, or an empty list when there are five
     * or fewer, emitted after a 400 ms delay and delivered on the Android main thread.
     */
    override fun searchPageDelayed(searchName: String): Observable<List<SearchFileItem>> {
        return Observable.zip(FileExtItemDbUtil.listAllFilesObservable(),
            FileExtItemDbUtil.listAllFolderObservable(),
            object :
                BiFunction<List<FileExtItem>, List<FileExtItem>, List<SearchFileItem>> {
                override fun apply(
                    fileItems: List<FileExtItem>,
                    folderItem: List<FileExtItem>
                ): List<SearchFileItem> {
                    val resultFileTopList = mutableListOf<SearchFileItem>()
                    val resultFileFinalList = mutableListOf<SearchFileItem>()
                    val resultFolderTopList = mutableListOf<SearchFileItem>()
                    val resultFolderFinalList = mutableListOf<SearchFileItem>()
                    // The folder top list is passed as matchFileName's hit list, so it collects
                    // the folder hits.
                    folderItem.forEach { fileExt ->
                        matchFileName(
                            fileExt, searchName, resultFolderTopList, resultFolderFinalList
                        )
                    }
                    fileItems.forEach { fileExt ->
                        matchFileWithSubtitles(
                            fileExt, searchName, resultFileTopList, resultFileFinalList
                        )
                    }
                    val allResult = mutableListOf<SearchFileItem>()
                    allResult.clear()
                    allResult.addAll(resultFolderTopList)
                    allResult.addAll(resultFileTopList)
                    // Starting the sublist at 5 skips the five hits that searchFirstPage takes
                    // from the same folder-then-file order.
                    return if (allResult.size > 5) {
                        return allResult.subList(5, allResult.size)
                    } else {
                        allResult.clear()
                        allResult
                    }
                }
            })
            .delay(400, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * First page for the global search: the same matching as searchPageDelayed, but it stops once
     * five hits are collected and returns at most five, with no delay.
     */
    override fun searchFirstPage(searchName: String): Observable<MutableList<SearchFileItem>> {
        return Observable.zip(FileExtItemDbUtil.listAllFilesObservable(),
            FileExtItemDbUtil.listAllFolderObservable(),
            object :
                BiFunction<List<FileExtItem>, List<FileExtItem>, MutableList<SearchFileItem>> {
                override fun apply(
                    fileItems: List<FileExtItem>,
                    folderItems: List<FileExtItem>
                ): MutableList<SearchFileItem> {
                    val resultFileTopList = mutableListOf<SearchFileItem>()
                    val resultFileFinalList = mutableListOf<SearchFileItem>()
                    val resultFolderTopList = mutableListOf<SearchFileItem>()
                    val resultFolderFinalList = mutableListOf<SearchFileItem>()
                    folderItems.forEach { fileExt ->
                        matchFileName(
                            fileExt, searchName, resultFolderTopList, resultFolderFinalList
                        )
                        // forEach is inline, so this return exits apply, not just the lambda. Each
                        // call adds at most one hit, so the count reaches exactly 5 and subList(0,
                        // 5) stays in range.
                        if (resultFolderTopList.size >= 5) {
                            val resultList = mutableListOf<SearchFileItem>()
                            resultList.addAll(resultFolderTopList)
                            return resultList.subList(0, 5)
                        }
                    }

                    fileItems.forEach { fileExt ->
                        matchFileWithSubtitles(
                            fileExt, searchName, resultFileTopList, resultFileFinalList
                        )
                        // Folder and file hits are counted together, so files fill only the slots
                        // that folders left free; for example, three folder hits leave room for
                        // two file hits.
                        if (resultFolderTopList.size + resultFileTopList.size >= 5) {
                            val resultList = mutableListOf<SearchFileItem>()
                            resultList.addAll(resultFolderTopList)
                            resultList.addAll(resultFileTopList)
                            return resultList.subList(0, 5)
                        }
                    }

                    val allResult = mutableListOf<SearchFileItem>()
                    allResult.clear()
                    allResult.addAll(resultFolderTopList)
                    allResult.addAll(resultFileTopList)
                    return if (allResult.size > 5) {
                        allResult.subList(0, 5)
                    } else {
                        allResult
                    }
                }
            })
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Folder-scoped first page: matches every file listed under folderName with
     * matchFileWithSubtitles and emits at most the first five hits, scanning every file instead of
     * stopping early.
     */
    override fun searchFolderFirstPage(
        folderName: String,
        searchName: String,
    ): Observable<MutableList<SearchFileItem>> {
        return FileExtItemDbUtil.listAllFilesInFolder(folderName)
            .flatMap(object : Function<List<FileExtItem>, ObservableSource<out MutableList<SearchFileItem>>> {
                override fun apply(listFileExtItem: List<FileExtItem>): ObservableSource<out MutableList<SearchFileItem>> {
                    val resultFileTopList = mutableListOf<SearchFileItem>()
                    val resultFileFinalList = mutableListOf<SearchFileItem>()
                    listFileExtItem.forEach { fileExt ->
                        matchFileWithSubtitles(
                            fileExt, searchName, resultFileTopList, resultFileFinalList
                        )
                    }
                    val allResult = mutableListOf<SearchFileItem>()
                    allResult.clear()
                    allResult.addAll(resultFileTopList)
                    return if (allResult.size > 5) {
                        Observable.just(allResult.subList(0, 5))
                    } else {
                        Observable.just(allResult)
                    }
                }
            })
            .subscribeOn(Schedulers.io()) // 从主线程切换到子线程
            .observeOn(AndroidSchedulers.mainThread()) // 从子线程切换到主线程
    }

    /**
     * Folder-scoped second page: emits the hits after the first five, or an empty list, after a
     * 400 ms delay, using the same file order as searchFolderFirstPage.
     */
    override fun searchFolderDelayedPage(
        folderName: String,
        searchName: String,
    ): Observable<MutableList<SearchFileItem>> {
        return FileExtItemDbUtil.listAllFilesInFolder(folderName)
            .flatMap(object : Function<List<FileExtItem>, ObservableSource<out MutableList<SearchFileItem>>> {
                override fun apply(listFileExtItem: List<FileExtItem>): ObservableSource<out MutableList<SearchFileItem>> {
                    val resultFileTopList = mutableListOf<SearchFileItem>()
                    val resultFileFinalList = mutableListOf<SearchFileItem>()
                    listFileExtItem.forEach { fileExt ->
                        matchFileWithSubtitles(
                            fileExt, searchName, resultFileTopList, resultFileFinalList
                        )
                    }
                    val allResult = mutableListOf<SearchFileItem>()
                    allResult.clear()
                    allResult.addAll(resultFileTopList)
                    return if (allResult.size > 5) {
                        Observable.just(
                            allResult.subList(
                                5, allResult.size
                            )
                        )
                    } else {
                        allResult.clear()
                        Observable.just(allResult)
                    }
                }
            })
            .delay(400, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io()) // 从主线程切换到子线程
            .observeOn(AndroidSchedulers.mainThread()) // 从子线程切换到主线程
    }
}
