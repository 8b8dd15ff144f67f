/*
 * Builds a list of audio files once, from the local database or, if that is empty, from
 * MediaStore, and then answers keyword queries against it. startScan marks the state SCANNING and
 * runs scanDatabase on a background thread, which fills the shared beans list and finishes at
 * SCANNED. queryList branches on that state: before any scan it only starts one, during a scan it
 * reports a wait message, and afterwards it sorts beans in place. It then delivers either a flat
 * filtered list or a map of per-source groups, depending on the build channel. A caller gets no
 * results from the first query and has to query again once onFinished reports SCANNED.
 */
package com.obrodex.audiototext.runc.file.sortmap

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.db.utils.ScanFileBeanDbUtil
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.runc.callback.ParseCallback
import com.obrodex.audiototext.runc.file.scan.FileInfo
import com.obrodex.audiototext.runc.file.scan.ScanState
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog.SortStyle
import com.obrodex.audiototext.ui.main.util.sort.AscendingLengthComparator
import com.obrodex.audiototext.ui.main.util.sort.AscendingTimeComparator
import com.obrodex.audiototext.ui.main.util.sort.DescendingLengthComparator
import com.obrodex.audiototext.ui.main.util.sort.DescendingTimeComparator
import com.obrodex.audiototext.ui.main.util.sort.SafeSorter
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.R
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * @说明:
 * 扫描数据库文件
 */
class AudioScanner(private val callback: ParseCallback) {


    /**
     * Moves NEED_INIT to SCANNING in startScan and to SCANNED at the end of scanDatabase;
     * queryList decides what to do from this value.
     */
    private var scanStatus: ScanState = ScanState.NEED_INIT

    private val resolver: ContentResolver =
        AppContext.getContext().getContentResolver()
    private val sorter = SafeSorter<FileInfo>()

    // Reused between queries
    private val filteredBeans: MutableList<FileInfo> = ArrayList<FileInfo>()
    /**
     * groupByType puts fresh lists under every key on each call, so lists handed out earlier are
     * not refilled, but the same map instance goes to the callback every time.
     */
    private val beansByType: ConcurrentHashMap<String, ArrayList<FileInfo>> =
        ConcurrentHashMap<String, ArrayList<FileInfo>>()

    /**
     * 查询数据库的数据
     */
    private fun scanDatabase() {
        val startScanTime = System.currentTimeMillis()
        AppLogger.log("AudioScanner", "数据库查询中 $startScanTime")
        setScanStatus(ScanState.SCANNING)
        beans.clear()
        // Falls back to MediaStore only when the database returns no rows; otherwise the stored
        // rows are copied into beans.
        if (ScanFileBeanDbUtil.loadAll().size == 0) {
            // If the database is empty, query MediaStore
            queryMediaStore()
        } else {
            beans.addAll(ScanFileBeanDbUtil.loadAll())
        }
        AppLogger.log("AudioScanner", "数据库数据查询完毕 " + (System.currentTimeMillis() - startScanTime))
        // onFinished is called with "DB_SCAN" at both the start and the end of the scan, and both
        // calls run on the background thread.
        setScanStatus(ScanState.SCANNED)
    }


    private fun groupByType(keyWord: String?) {
        beansByType.put("All", ArrayList())
        beansByType.put("SOLNERO", ArrayList())
        beansByType.put("QQ", ArrayList())
        beansByType.put("WE_CHAT", ArrayList())
        beansByType.put("RECORD", ArrayList())
        beansByType.put("DING_TALK", ArrayList())
        beansByType.put("ENTERPRISE_WECHAT", ArrayList())
        beansByType.put("BAIDU_SKYDIRVE", ArrayList())
        beansByType.put("TECENT_WEIYUN", ArrayList())
        beansByType.put("XIMALAYA", ArrayList())
        beansByType.put("OTHER", ArrayList())


        // True when the keyword is null or empty, which means no filtering, not that a keyword is
        // present.
        val has = TextUtils.isEmpty(keyWord)
        if (has) {   //全部
            // With no keyword, "All" gets every bean at once; otherwise the loop below adds only
            // the matching beans one by one.
            beansByType["All"]?.addAll(beans)
        }

        for (bean in beans) {
            if (!has) {
                val isFind: Boolean = matchesKeyword(bean, keyWord)
                if (isFind) {
                    beansByType["All"]?.add(bean)
                }
            }

            // The nine listed values are their own group keys; any other normalizedPath goes to
            // "OTHER". For example, a bean with path "QQ" and keyword "rec" joins the QQ list only
            // if its name contains "rec", ignoring case.
            when (bean.normalizedPath) {
                "RECORD", "DING_TALK", "TECENT_WEIYUN",
                "QQ", "SOLNERO", "ENTERPRISE_WECHAT",
                "XIMALAYA", "BAIDU_SKYDIRVE", "WE_CHAT" -> {
                    // The key was put into the map just above, so this lookup finds the existing
                    // list and does not create one.
                    val list: MutableList<FileInfo> =
                        getOrCreateList(beansByType, bean.normalizedPath)

                    if (has) {  //不过滤
                        list.add(bean)
                    } else {
                        val isFind: Boolean = matchesKeyword(bean, keyWord)
                        if (isFind) {
                            list.add(bean)
                        }
                    }
                }

                else -> {
                    val list: MutableList<FileInfo> = getOrCreateList(beansByType, "OTHER")
                    if (has) {  //不过滤
                        list.add(bean)
                    } else {
                        val isFind: Boolean = matchesKeyword(bean, keyWord)
                        if (isFind) {
                            list.add(bean)
                        }
                    }
                }
            }

        }
        // A null keyword is reported as an empty string.
        callback.onGroupsLoaded("FULL_SCAN", keyWord.orEmpty(), beansByType)
    }


    private fun setScanStatus(status: ScanState) {
        this.scanStatus = status
        callback.onFinished("DB_SCAN", scanStatus)
    }

    /**
     * filterList refills the same filteredBeans instance on every call, so a list passed to the
     * callback earlier changes on the next query.
     */
    private fun filterList(keyWord: String) {
        filteredBeans.clear()

        val empty = TextUtils.isEmpty(keyWord)
        for (bean in beans) {
            if (empty) {
                filteredBeans.add(bean)
            } else if (matchesKeyword(bean, keyWord)) {
                filteredBeans.add(bean)
            }
        }

        callback.onItemsLoaded("FULL_SCAN", keyWord, filteredBeans)
    }

    private fun sortBeans() {
        // A null or unlisted style falls back to descending creation time, the same as
        // CREATE_TIME_DESC.
        val style: SortStyle? = AppPreferences.getInstance().getImportFileSortStyle()

        when (style) {
            // Sorts beans in place, so the chosen order stays until the next query sorts it again.
            SortStyle.FILE_SIZE_ASC -> sorter.sort(beans, AscendingLengthComparator())
            SortStyle.FILE_SIZE_DESC -> sorter.sort(beans, DescendingLengthComparator())
            SortStyle.CREATE_TIME_ASC -> sorter.sort(beans, AscendingTimeComparator())
            SortStyle.CREATE_TIME_DESC -> sorter.sort(beans, DescendingTimeComparator())
            else -> {
                sorter.sort(beans, DescendingTimeComparator())
            }
        }
    }


    private fun queryMediaStore() {
        val uri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf<String?>(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_MODIFIED
        )

        // Each pattern fills one "?" in the where clause, in order, so adding an extension needs
        // another "_data like ?" as well.
        val args = arrayOf<String?>("%.mp3", "%.wav", "%.wma", "%.amr", "%.m4a", "%.ogg")
        val where: String? =
            "_data like ? or _data like ? or _data like ? or _data like ? or _data like ? or _data like ? "

        // The rows come back newest-modified first, but sortBeans reorders beans before any query
        // result is delivered.
        val cursor =
            resolver.query(uri, projection, where, args, MediaStore.Audio.Media.DATE_MODIFIED + " desc")

        if (cursor != null) {
            while (cursor.moveToNext()) {
                val pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                val path: String? = cursor.getString(pathIndex)
                val f = File(path!!)
                // Rows whose file no longer exists on disk are dropped.
                if (f.exists()) {
                    val fileInfo = FileInfo(f)
                    beans.add(fileInfo)
                }
            }
            cursor.close()
        }
    }

    /**
     * Returns true when the keyword is empty or when the lowercased name contains the lowercased
     * keyword. For example, "Meeting.MP3" with "mp3" gives true. Despite its name, isNotContains
     * holds the match result.
     */
    private fun matchesKeyword(bean: FileInfo, keyword: String?): Boolean {
        var isNotContains: Boolean = false
        var name: String? = keyword
        if (TextUtils.isEmpty(name)) {
            isNotContains = true
        } else {
            name = name!!.lowercase()

            if (bean.name.lowercase().contains(name)) {
                isNotContains = true
            }
        }

        return isNotContains
    }


    /**
     * 返回 key 对应的列表，没有则新建并放入 map
     */
    private fun getOrCreateList(map: ConcurrentHashMap<String, ArrayList<FileInfo>>, key: String): ArrayList<FileInfo> {
        var list = map[key]
        if (list == null) {
            list = ArrayList<FileInfo>()
            map[key] = list
        }
        return list
    }

    fun queryList(keyWord: String) {
        AppLogger.log(
            "AudioScanner",
            "queryListByType enScanType: keyWord:" + keyWord + " mScanStatus：" + scanStatus
        )

        // In this state the call only starts the scan and delivers no list for this keyword.
        if (scanStatus == ScanState.NEED_INIT) {
            startScan()
        } else if (scanStatus == ScanState.SCANNING) {
            //扫描中
            callback.onItemUpdated("FULL_SCAN", keyWord, R.string.data_is_on_scan_please_wait)
        } else {
            sortBeans()

            // Domestic builds get a flat filtered list through onItemsLoaded, and other builds get
            // the grouped map through onGroupsLoaded.
            val isDomesticChannel = ChannelHelper.isDomesticBuild()
            if (isDomesticChannel) {
                filterList(keyWord)
            } else {
                groupByType(keyWord)
            }
        }
    }


    /**
     * Filled by scanDatabase on the background thread and read by every query, so every sort and
     * filter works on this one list.
     */
    val beans: MutableList<FileInfo> = ArrayList<FileInfo>()   //只定义好一份，永远不复赋值


    /**
     * 全面的扫描
     */
    fun startScan() {
        // Marked before the background thread starts, so a query made meanwhile waits instead of
        // starting a second scan on the same list.
        scanStatus = ScanState.SCANNING
        // Scan on a background thread
        AppThreads.runAsync(Runnable { this.scanDatabase() })
    }
}
