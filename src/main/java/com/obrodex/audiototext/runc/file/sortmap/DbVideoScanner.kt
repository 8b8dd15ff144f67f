/*
 * Finds video files through MediaStore, caches them as FileInfo, then sorts and sorts them into
 * named buckets filtered by an optional keyword, reporting each step to the ParseObserver.
 * queryListByType decides between three paths by scanStatus: start a scan, report a please-wait
 * message, or sort and group the cached list. claimScan and runScan together move the status from
 * SCANNING to SCANNED, and runScan refills files in between. Grouping never runs as part of a
 * scan, so callers must ask again once the status is SCANNED.
 */
package com.obrodex.audiototext.runc.file.sortmap

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.runc.file.scan.FileInfo
import com.obrodex.audiototext.runc.file.scan.ScanState
import com.obrodex.audiototext.runc.callback.ParseObserver
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog.SortStyle
import com.obrodex.audiototext.ui.main.util.sort.AscendingLengthComparator
import com.obrodex.audiototext.ui.main.util.sort.AscendingTimeComparator
import com.obrodex.audiototext.ui.main.util.sort.DescendingLengthComparator
import com.obrodex.audiototext.ui.main.util.sort.DescendingTimeComparator
import com.obrodex.audiototext.ui.main.util.sort.SafeSorter
import com.lordatia.audiototext.R
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DbVideoScanner(private val callback: ParseObserver) {
    /**
     * Filled only by queryMediaStore during a scan, then sorted in place by applySort and read by
     * groupByScanType.
     */
    private val files: MutableList<FileInfo> = ArrayList()
    /**
     * Volatile so reads of the status outside the lock in queryListByType see writes made on the
     * IO thread.
     */
    @Volatile
    private var scanStatus: ScanState = ScanState.NEED_INIT

    private var job: Job? = null

    private val contentResolver: ContentResolver = AppContext.getContext().contentResolver

    private val sorter = SafeSorter<FileInfo>()

    // 按扫描类型分组的结果
    private val scanResultsByType =
        ConcurrentHashMap<String, ArrayList<FileInfo>>()

    /*
    * 加载排序条件 如：正最近修改的靠前排序
    * */
    private fun applySort() {
        // Read on every grouping, so a changed preference takes effect on the next queryListByType
        // call.
        val sortStyle = AppPreferences.getInstance().importFileSortStyle
        when (sortStyle) {
            SortStyle.FILE_SIZE_ASC -> sorter.sort(files, AscendingLengthComparator())
            SortStyle.FILE_SIZE_DESC -> sorter.sort(files, DescendingLengthComparator())
            SortStyle.CREATE_TIME_ASC -> sorter.sort(files, AscendingTimeComparator())
            SortStyle.CREATE_TIME_DESC -> sorter.sort(files, DescendingTimeComparator())
            else -> sorter.sort(files, DescendingTimeComparator())
        }
    }

    /*
    *查询清洗数据等复杂操作
    * */
    private fun queryMediaStore() {
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE
        )
        // This queries the generic files table, so only the path patterns below decide what counts
        // as a video.
        val queryUri = Uri.parse("content://media/external/file")
        // The six placeholders pair one-to-one with the six patterns below; for example "%.mkv"
        // matches any path ending in ".mkv".
        val selection =
            "_data like ? or _data like ? or _data like ? or _data like ? or _data like ? or _data like ? "
        val selectionArgs = arrayOf("%.mp4", "%.mov", "%.mkv", "%.avi", "%.wmv", "%.m4v")
        // This only sets the order rows are read in; applySort reorders files before any grouping.
        val sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " desc"//按时间降序

        try {
            val cursor =
                contentResolver.query(queryUri, projection, selection, selectionArgs, sortOrder)

            // A null cursor leaves files empty, and the scan still ends as SCANNED.
            cursor?.apply {
                while (moveToNext()) {
                    val path = getString(getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                    val file = File(path)


                    // 跳过不存在的文件和 .pending 临时文件
                    if (file.exists()) {
                        // Rows whose file is gone from disk, and in-progress ".pending" files, are
                        // left out.
                        if (!file.name.endsWith(".pending", ignoreCase = true)) {
                            val info = FileInfo(file)
                            files.add(info)
                        }
                    }


                }
                cursor.close()
            }
        } catch (e: java.lang.Exception) {
            // A failure mid-query keeps the rows added so far, and runScan still marks the scan
            // SCANNED.
            Log.e("AudioScanner", e.message.toString())
        }

    }

    private fun getOrCreateList(
        map: ConcurrentHashMap<String, ArrayList<FileInfo>>,
        key: String
    ): ArrayList<FileInfo> {
        // Every bucket key is put by groupByScanType beforehand, so here the existing list is
        // normally returned.
        return map[key] ?: run {
            ArrayList<FileInfo>().also { map[key] = it }
        }
    }

    /*
    *更新状态 通知调用处
    * */
    private fun updateScanStatus(status: ScanState) {
        scanStatus = status
        // Each status change is reported with the "DB_SCAN" tag.
        callback.onCompleted("DB_SCAN", status)
    }

    /*
    *分类批量聚合数据到map调用处
    * */
    private fun groupByScanType(keyWord: String?) {
        // 预先填充所有分类的空列表
        scanResultsByType.put("All", ArrayList())
        // Putting fresh lists on every call keeps results from an earlier keyword from piling up
        // in the shared map.
        scanResultsByType.put("SOLNERO", ArrayList())
        scanResultsByType.put("CAMERA", ArrayList())
        scanResultsByType.put("QQ", ArrayList())
        scanResultsByType.put("WE_CHAT", ArrayList())
        scanResultsByType.put("DING_TALK", ArrayList())
        scanResultsByType.put("ENTERPRISE_WECHAT", ArrayList())
        scanResultsByType.put("BAIDU_SKYDIRVE", ArrayList())
        scanResultsByType.put("TECENT_WEIYUN", ArrayList())
        scanResultsByType.put("OTHER", ArrayList())

        // Only null or "" count as blank; a keyword of " " still filters by names containing a
        // space.
        val isKeyWordBlank = TextUtils.isEmpty(keyWord)

        //1.没有关键字时 All 包含全部文件
        if (scanResultsByType["All"] != null && isKeyWordBlank) {
            // With no keyword, "All" gets every cached file in sorted order.
            scanResultsByType["All"]?.addAll(files)
        }

        for (file in files) {
            //2.有关键字的情况下不是空的需要根据关键字过滤
            // 有关键字 且 All 不为null 才过滤
            if (scanResultsByType["All"] != null && !isKeyWordBlank) {
                //过滤与all
                if (matchesName(file, keyWord)) {
                    // With a keyword, "All" keeps only matching names; for example the keyword
                    // "cat" keeps "cat.mp4" and drops "dog.mp4".
                    scanResultsByType["All"]?.add(file)
                }
            }
            //其他类别通用
            when (val type = file.normalizedPath ?: "OTHER") {

                "DING_TALK",
                "TECENT_WEIYUN",
                "QQ",
                "SOLNERO",
                "ENTERPRISE_WECHAT",
                "BAIDU_SKYDIRVE",
                "WE_CHAT",
                "CAMERA" -> {
                    // Known bucket names are taken from normalizedPath; a null or unknown value
                    // falls to the OTHER branch.
                    getOrCreateList(scanResultsByType, type).apply {
                        // 有关键字 且 不匹配 直接跳过
                        if (isKeyWordBlank || matchesName(file, keyWord)) {
                            add(file)
                        }
                    }
                }

                else -> {
                    val otherList = getOrCreateList(scanResultsByType, "OTHER")
                    //关键字为空 或 名字匹配才加入
                    if (isKeyWordBlank || matchesName(file, keyWord)) {
                        otherList.add(file)
                    }
                }
            }
        }
        //通知上层可更新UI了
        callback.onGroupsLoaded("DB_SCAN", keyWord.orEmpty(), scanResultsByType)
    }

    /**
     * Marks a scan as started, so only one scan fills files at a time; false when one is running.
     */
    private fun claimScan(): Boolean {
        // Locking makes the check and the set one step, so two concurrent callers cannot both
        // start a scan.
        synchronized(this) {
            if (scanStatus == ScanState.SCANNING) return false
            scanStatus = ScanState.SCANNING
            return true
        }
    }

    private fun matchesName(file: FileInfo, keyWord: String?): Boolean {
        // contains is case-sensitive, so "Trip.mp4" does not match the keyword "trip".
        if (TextUtils.isEmpty(keyWord)) return true
        else return file.name.contains(keyWord!!)

    }


    /**
     * On IO, every call produces exactly one response: a scan, a wait message, or a set of groups.
     */
    suspend fun queryListByType(keyWord: String?) {
        withContext(Dispatchers.IO) {
            Log.d("AudioScanner", "queryListByType enScanType: keyWord:$keyWord mScanStatus：$scanStatus")

            when (scanStatus) {
                //1.尚未扫描
                ScanState.NEED_INIT -> {
                    //扫描
                    if (claimScan()) {
                        // This only fills files and reports SCANNED; no groups are sent until the
                        // next call.
                        runScan()//这里面会重置状态并加载数据
                    } else {
                        // Another caller claimed the scan between the status read and claimScan.
                        callback.onStatusChanged("DB_SCAN", keyWord.orEmpty(), R.string.data_is_on_scan_please_wait)
                    }
                }
                //2.扫描中不能调用
                ScanState.SCANNING -> {
                    callback.onStatusChanged("DB_SCAN", keyWord.orEmpty(), R.string.data_is_on_scan_please_wait)

                }
                //3.扫描结束了，关键字有无，和扫描结束切回来都一样，都从缓存里面拿数据分类过滤
                else -> {
                    // Buckets are filled by walking files in order, so sorting first gives every
                    // bucket the chosen order.
                    applySort()//1.要按照sp的排序各区间分类排序
                    groupByScanType(keyWord) //2.从缓存去直接过滤分类
                }


            }
        }

    }

    /** Does nothing while a scan is already running. */
    suspend fun scanAsync() {
        // Returns only after the scan has finished, because runScan waits for its child job.
        if (claimScan()) runScan()
    }

    private suspend fun runScan() {
        withContext(Dispatchers.IO) {
            // withContext waits for this launched child, so runScan suspends until the status is
            // SCANNED.
            job = launch {
                val startTime = System.currentTimeMillis()
                Log.d("AudioScanner", "数据库查询中 $startTime")
                // claimScan already set SCANNING; this call repeats it so the observer is told.
                updateScanStatus(ScanState.SCANNING)
                //清空上次查询的缓存数据
                files.clear()

                //开启遍历
                queryMediaStore()


                Log.d("AudioScanner", "数据库数据查询完毕 ${System.currentTimeMillis() - startTime}")
                // Marks the cache as ready, so the next queryListByType takes the grouping path.
                updateScanStatus(ScanState.SCANNED)
            }
        }

    }
}
