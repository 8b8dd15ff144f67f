/*
 * Finds audio files on storage, keeps them in memory, saves them through ScanFileBeanDbUtil and
 * answers keyword queries as a flat list or as groups. scanFolder sets SCANNING and runs a
 * CoreScanner walk in the background; each file reaches onFileFound, which filters it and adds it
 * to scannedFiles. When the walk ends, onComplete replaces the stored rows with a copy of the
 * list, then on the main thread sets SCANNED and replays the last query. queryByKeyWord starts a
 * scan if none has run and replies with a wait message while scanning. Otherwise it sorts and
 * filters off the main thread and reports through the ParseCallback listener.
 */
package com.obrodex.audiototext.runc.file.sortstyle

import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.runc.callback.ParseCallback
import com.obrodex.audiototext.runc.file.scan.FileInfo
import com.obrodex.audiototext.runc.file.scan.ScanState
import com.obrodex.audiototext.runc.files.source.detect.AppSourceDetector
import com.obrodex.audiototext.runc.files.source.detect.AudioHeaderDetector
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.db.utils.ScanFileBeanDbUtil
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog.SortStyle
import com.obrodex.audiototext.ui.main.util.sort.AscendingLengthComparator
import com.obrodex.audiototext.ui.main.util.sort.AscendingTimeComparator
import com.obrodex.audiototext.ui.main.util.sort.DescendingLengthComparator
import com.obrodex.audiototext.ui.main.util.sort.DescendingTimeComparator
import com.obrodex.audiototext.ui.main.util.sort.SafeSorter
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.R
import java.io.File
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class FullAudioScanner(callback: ParseCallback) : CoreScanner.ScanCallback {
    /**
     * Starts at NEED_INIT so the first query triggers a scan; only setStateAndNotify changes it.
     */
    var scanState: ScanState = ScanState.NEED_INIT
        private set
    /**
     * Entries include the leading dot, so a match depends on getFileExtension returning the
     * extension in that same form.
     */
    private val audioExtensions = listOf(".mp3", ".wav", ".wma", ".amr", ".m4a", ".ogg", ".aac", ".flac")
    private val scannedFiles = ArrayList<FileInfo>()
    /**
     * Exposes the live list itself, so callers see and can change the scan results.
     */
    val files: MutableList<FileInfo> get() = scannedFiles
    /**
     * Remembered so onComplete can replay a query made before or during the scan.
     */
    private var keyWord = ""
    private val mainHandler = Handler(Looper.getMainLooper())
    private var listener: ParseCallback? = callback
    /**
     * CoreScanner calls back into this object, so onFileFound runs on the scanning threads.
     */
    private val coreScanner: CoreScanner = CoreScanner(this)

    private fun setStateAndNotify(scanState: ScanState) {
        this.scanState = scanState
        if (null != listener) {
            listener!!.onFinished("FULL_SCAN", scanState)
        }
    }

    /**
     * Sorts scannedFiles in place; a missing preference or any unlisted style falls back to
     * DescendingTimeComparator.
     */
    private fun applySort() {
        val sorter: SafeSorter<FileInfo> = SafeSorter<FileInfo>()
        val sortStyle = AppPreferences.getInstance().importFileSortStyle
        if (null == sortStyle) {
            sorter.sort(scannedFiles, DescendingTimeComparator())
            return
        }
        when (sortStyle) {
            SortStyle.FILE_SIZE_ASC -> sorter.sort(scannedFiles, AscendingLengthComparator())
            SortStyle.FILE_SIZE_DESC -> sorter.sort(scannedFiles, DescendingLengthComparator())
            SortStyle.CREATE_TIME_ASC -> sorter.sort(scannedFiles, AscendingTimeComparator())
            SortStyle.CREATE_TIME_DESC -> sorter.sort(scannedFiles, DescendingTimeComparator())
            else -> sorter.sort(scannedFiles, DescendingTimeComparator())
        }
    }


    /**
     * State changes synchronously so a query right after this call already sees SCANNING. The old
     * list is cleared only once the task runs.
     */
    fun scanFolder(folder: File = Environment.getExternalStorageDirectory()) {
        setStateAndNotify(ScanState.SCANNING)
        val task = Runnable {
            scannedFiles.clear()
            coreScanner.scanFolder(folder)
        }
        AppThreads.runAsync(task)
    }

    fun queryByKeyWord(keyWord: String) {
        AppLogger.i("FullAudioScanner", "queryListByType  " + keyWord)
        this.keyWord = keyWord
        // The keyword is stored first, so the scan started here is followed by this same query in
        // onComplete.
        if (ScanState.NEED_INIT == scanState) {
            scanFolder()
            return
        }
        if (ScanState.SCANNING == scanState) {
            if (listener != null) {
                listener!!.onItemUpdated(
                    "FULL_SCAN",
                    keyWord,
                    R.string.data_is_on_scan_please_wait
                )
            }
            return
        }
        // Sorting happens on the calling thread before either task is posted, so both result
        // shapes keep the chosen order.
        applySort()
        // Builds that isDomesticBuild accepts get one flat list; all others get results grouped by
        // normalizedPath.
        if (ChannelHelper.isDomesticBuild()) {
            AppThreads.runAsync(object : Runnable {
                override fun run() {
                    val allFiles = ArrayList<FileInfo>()
                    val noKeyWord = TextUtils.isEmpty(keyWord)
                    try {
                        for (info in scannedFiles) {
                            // Case-insensitive substring match on the name: key "Rec" matches
                            // "meeting_record.mp3".
                            if (noKeyWord || matchesKeyWord(info, keyWord)) {
                                allFiles.add(info)
                            }
                        }
                    } catch (e: Exception) {
                        AppLogger.i("FullAudioScanner", "" + e.message)
                    }
                    if (null != listener) {
                        listener!!.onItemsLoaded("FULL_SCAN", keyWord, allFiles)
                    }
                }
            })
            return
        }
        val task = Runnable {
            // Every bucket is created up front, so the listener always gets the same keys, empty
            // lists included.
            val groups = ConcurrentHashMap<String, ArrayList<FileInfo>>()
            groups.put("All", ArrayList<FileInfo>())
            groups.put("SOLNERO", ArrayList<FileInfo>())
            groups.put("QQ", ArrayList<FileInfo>())
            groups.put("WE_CHAT", ArrayList<FileInfo>())
            groups.put("RECORD", ArrayList<FileInfo>())
            groups.put("DING_TALK", ArrayList<FileInfo>())
            groups.put("ENTERPRISE_WECHAT", ArrayList<FileInfo>())
            groups.put("BAIDU_SKYDIRVE", ArrayList<FileInfo>())
            groups.put("TECENT_WEIYUN", ArrayList<FileInfo>())
            groups.put("XIMALAYA", ArrayList<FileInfo>())
            groups.put("OTHER", ArrayList<FileInfo>())
            val noKeyWord = TextUtils.isEmpty(keyWord)
            // With no keyword, All takes the whole list here, and the loop adds to All only when a
            // keyword exists, so no file lands there twice.
            if (noKeyWord) {
                val all = groups.get("All")
                all?.addAll(scannedFiles)
            }
            try {
                var info: FileInfo
                var path: String?
                for (i in scannedFiles.indices) {
                    info = scannedFiles.get(i)
                    if (null != groups.get("All") && !noKeyWord && matchesKeyWord(info, keyWord)) {
                        groups.get("All")?.add(info)
                    }
                    // normalizedPath is the group key. A null or unknown value goes to OTHER, so
                    // "QQ" stays in QQ while "DOWNLOAD" goes to OTHER.
                    path = info!!.normalizedPath
                    if (null == path) {
                        path = "OTHER"
                    } else {
                        when (path) {
                            "WE_CHAT", "QQ", "XIMALAYA", "TECENT_WEIYUN", "SOLNERO", "BAIDU_SKYDIRVE", "DING_TALK", "RECORD", "ENTERPRISE_WECHAT" -> {}
                            else -> path = "OTHER"
                        }
                    }
                    if (noKeyWord) {
                        groups.get(path)
                            ?.add(info)
                    } else {
                        if (matchesKeyWord(info, keyWord)) {
                            groups.get(path)
                                ?.add(info)
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception ends the loop, but the groups filled so far are still delivered.
                AppLogger.i("FullAudioScanner", "" + e.message)
            }


            if (null != listener) {
                listener!!.onGroupsLoaded("FULL_SCAN", keyWord, groups)
            }
        }
        AppThreads.runAsync(task)
    }

    fun getScanStateValue(): ScanState {
        return scanState
    }

    /**
     * A scan still running keeps walking, but its file reports, completion and notifications are
     * no longer delivered here.
     */
    fun release() {
        coreScanner.detachCallback()
        listener = null
    }

    private fun matchesKeyWord(info: FileInfo?, key: String?): Boolean {
        // An empty or null key matches everything; Locale.ROOT keeps the comparison independent of
        // the device locale.
        if (TextUtils.isEmpty(key)) {
            return true
        }
        val lowerName = info!!.name!!.lowercase(Locale.ROOT)
        val lowerKey = key!!.lowercase(Locale.ROOT)
        return lowerName.contains(lowerKey)
    }

    override fun onFileFound(file: File?) {
        // Skips files deleted between listing and this call.
        if (!file!!.exists()) return
        val filePath = file.absolutePath
        val fileExt = AppSourceDetector.getFileExtension(filePath)
        val filePathLowerCase = file.absolutePath.lowercase(Locale.ROOT)
        val source = AppSourceDetector.detectSource(filePathLowerCase)

        // Files attributed to XIMALAYA bypass the extension check; all others need one of
        // audioExtensions.
        if ("XIMALAYA" != source && (TextUtils.isEmpty(fileExt) || !audioExtensions.contains(fileExt))) {
            return
        }
        val detector: AudioHeaderDetector? = AudioHeaderDetector
        // Files for which hasExpectedHeader returns true are not collected.
        if (detector!!.hasExpectedHeader(file.absolutePath)) {
            return
        }
        val fileInfo = FileInfo(file)
        // Pool threads and the calling thread add at the same time, and ArrayList is not
        // thread-safe.
        synchronized(scannedFiles) {
            scannedFiles.add(fileInfo)
        }
        AppLogger.i("FullAudioScanner", "onCoreScannerFindFile " + file.absolutePath)
    }

    /**
     * Only files are collected; directories need no handling.
     */
    override fun onDirectoryFound(file: File?) {
    }

    override fun onComplete() {
        AppLogger.i("FullAudioScanner", "onCoreScannerComplete ")
        // Stored rows are replaced wholesale with a copy, so insertList gets a list separate from
        // scannedFiles.
        ScanFileBeanDbUtil.deleteAll()
        val newFileInfos = ArrayList<FileInfo>(scannedFiles.size)
        newFileInfos.addAll(scannedFiles)
        ScanFileBeanDbUtil.insertList(newFileInfos)
        // SCANNED is set before the replayed query, so it passes the SCANNING check and delivers
        // sorted results on the main thread after 100 ms.
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                setStateAndNotify(ScanState.SCANNED)
                queryByKeyWord(keyWord)
            }
        }, 100)
    }
}
