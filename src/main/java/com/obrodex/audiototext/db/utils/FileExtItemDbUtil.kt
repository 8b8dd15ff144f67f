/*
 * Keeps the FileExtItem table in step with files and folders on disk, and answers list, search,
 * count and lookup queries over it through the shared GreenDao session. Rows whose FileType is
 * "FOLDER" stand for folders and all other rows for files. Listing code treats a null ExtString1
 * as the top level and matches ExtString1 against the parent value for anything below it. The
 * suspend folder operations first query the folder row and its child rows, then change the disk,
 * then write the changed rows back. Most list helpers turn query exceptions into an empty list,
 * while the Observable variants run their query again on every subscription.
 */
package com.obrodex.audiototext.db.utils

import android.text.TextUtils
import com.google.gson.Gson
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.GreenDaoDbManager
import com.obrodex.audiototext.db.greendao.FileExtItemDao
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.network.beans.cloud.upload.CloudFileInfoBean
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.runc.file.io.FileUtils2
import com.lordatia.audiototext.R
import io.reactivex.Observable
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object FileExtItemDbUtil {
    /**
     * Log tag shared by every AppLogger call in this object.
     */
    private const val TAG = "FileExtItemDbUtil"
    @JvmStatic
    suspend fun deleteDbFolder(file: File): Boolean = suspendCoroutine { continuation ->
        AppLogger.i(TAG, "deleteDbFolder " + file.absolutePath)
        // Both lists are read before anything is deleted, so the folder row and its child rows are
        // gathered while they still exist.
        val folderList = queryFolderList(file)
        val allFileItems = querySubFileList(file)
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.deleteInTx(folderList)
        // The rows are removed before the directory is deleted from disk, and the call resumes
        // with true whatever FileUtils2.deleteFile does.
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.deleteInTx(allFileItems)
        FileUtils2.deleteFile(file)
        continuation.resume(true)
    }

    /**
     * Matches by substring, so with the default sdcard root every row whose path contains that
     * root is returned, including rows in nested directories.
     */
    @JvmStatic
    fun queryOldVersionList(parentPath: String = FilePaths.sdcardRootDir()): List<FileExtItem> {
        return GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(FileExtItemDao.Properties.FilePath.like("%$parentPath%"))
                .build().list()
    }

    /**
     * Removes the given rows in one transaction; the caller usually passes the list from
     * queryOldVersionList.
     */
    @JvmStatic
    fun deleteOldVersion(list: List<FileExtItem>) {
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.deleteInTx(list)
    }

    //重命名文件夹
    @JvmStatic
    suspend fun renameDbFolder(
            fromDbFolder: File,
            toDbFolder: File,
    ): Boolean = suspendCoroutine { continuation ->
        AppLogger.i(
                TAG, "renameDbFolder " + fromDbFolder.absolutePath
                + " oldName:" + fromDbFolder.name + " newName:" + toDbFolder.name
        )
        // With no folder row for the source, the method fails before it touches the disk, so a
        // folder the table does not know is never renamed.
        val folderList = queryFolderList(fromDbFolder)
        val allFileItems = querySubFileList(fromDbFolder)
        if (CollectionUtil.isEmpty(folderList)) {
            val errorMsg = AppContext.getContext()
                    .getString(R.string.rename_fail_folder_not_exist)
            continuation.resumeWithException(Throwable(errorMsg))
            return@suspendCoroutine
        }
        // When the source directory is not on disk, the result of mkdirs on the target directory
        // is taken as the outcome instead of a rename.
        val isRenamed = if (fromDbFolder.exists()) {
            fromDbFolder.renameTo(toDbFolder)
        } else {
            toDbFolder.mkdirs()
        }
        if (!isRenamed) {
            val errorMsg = AppContext.getContext()
                    .getString(R.string.toast_rename_failed)
            continuation.resumeWithException(Throwable(errorMsg))
            return@suspendCoroutine
        }
        // Only rows flagged isDbFolder get the new path; other rows in folderList keep their old
        // filePath.
        for (item in folderList) {
            if (item.isDbFolder) {
                item.filePath = toDbFolder.absolutePath
            }
        }
        // Each child keeps its file name under the new directory, e.g. /a/old/x.mp3 becomes
        // /a/new/x.mp3, and takes the new folder name.
        for (item in allFileItems) {
            val oldFile = File(item.filePath)
            val newFile = File(toDbFolder.absolutePath, oldFile.name)
            item.filePath = newFile.absolutePath
            item.folderName = toDbFolder.name
        }
        AppLogger.i(TAG, "renameDbFolder done ")
        // Rows are written only after the disk step succeeded, so a failed rename leaves the table
        // unchanged.
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.updateInTx(allFileItems)
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.updateInTx(folderList)
        continuation.resume(true)
    }

    /**
     * @param query 搜索文件关键字
     */
    @JvmStatic
    fun listFiles(parentPath: String?, query: String?): List<FileExtItem> {
        // Any query exception is dropped and reported as an empty list, so callers cannot tell an
        // error apart from an empty folder.
        try {
            return listDbFiles(parentPath, query)
        } catch (e: Exception) {
        }
        return ArrayList()
    }

    /**
     * Without a query it returns every non-folder row at the chosen level. With a query, the SQL
     * LIKE on the full path narrows the rows first. The loop then keeps only rows whose file name
     * contains the query, ignoring case. Example: query "ab" with path "/x/ab/c.mp3" passes the
     * LIKE but is dropped because "c.mp3" lacks "ab".
     */
    fun listDbFiles(parentPath: String?, query: String?): List<FileExtItem> {
        var dbFileDataList: MutableList<FileExtItem>
        if (TextUtils.isEmpty(query)) {
            // A null or empty parentPath selects top-level rows, those with no ExtString1.
            dbFileDataList = if (isRootFolder(parentPath)) {
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder().where(
                                FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                                FileExtItemDao.Properties.ExtString1.isNull()
                        ).orderAsc(FileExtItemDao.Properties.Id).list()
            } else {
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder().where(
                                FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                                FileExtItemDao.Properties.ExtString1.eq(parentPath)
                        ).orderAsc(FileExtItemDao.Properties.Id).list()
            }
        } else {
            dbFileDataList = ArrayList<FileExtItem>()
            val list: List<FileExtItem> = if (isRootFolder(parentPath)) {
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder().where(
                                FileExtItemDao.Properties.FilePath.like("%$query%"),
                                FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                                FileExtItemDao.Properties.ExtString1.isNull()
                        ).orderAsc(FileExtItemDao.Properties.Id).build()
                        .list()
            } else {
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder().where(
                                FileExtItemDao.Properties.FilePath.like("%$query%"),
                                FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                                FileExtItemDao.Properties.ExtString1.eq(parentPath)
                        ).orderAsc(FileExtItemDao.Properties.Id).build()
                        .list()
            }
            for (fileExtItem in list) {
                val filePath: String? = fileExtItem.getFilePath()
                // Only the last path segment is compared, so directory names in the path never
                // count as a match.
                val fileName: String = File(filePath).name
                if (TextUtils.isEmpty(fileName)) {
                    continue
                }
                val uppercaseFileName = fileName.uppercase()
                // Uppercasing both sides gives a match that ignores case; the non-null assertion
                // holds because an empty or null query took the other branch.
                val uppercaseQuery = query!!.uppercase()
                if (uppercaseFileName.contains(uppercaseQuery, ignoreCase = false)) {
                    dbFileDataList.add(fileExtItem)
                }
            }
        }
        return dbFileDataList
    }

    // 按文件名（不区分大小写）过滤，关键字为空时返回原列表
    @JvmStatic
    fun filterFilePath(files: List<FileExtItem>, query: String?): List<FileExtItem> {
        // Null and empty queries return the same list instance, not a copy.
        if (query.isNullOrEmpty()) {
            return files
        }
        val uppercaseQuery = query.uppercase()
        val filteredList = ArrayList<FileExtItem>()
        for (item in files) {
            // Example: query "rec" and path "/m/MyREC.wav" give "MYREC.WAV" and "REC", so the item
            // is kept.
            val uppercaseFileName = File(item.filePath).name.uppercase()
            if (uppercaseFileName.isNotEmpty() && uppercaseFileName.contains(uppercaseQuery)) {
                filteredList.add(item)
            }
        }
        return filteredList
    }

    /**
     * Only null and "" count as root; a blank string such as " " is a real parent value here.
     */
    @JvmStatic
    fun isRootFolder(parentPath: String?): Boolean {
        return parentPath == null || parentPath.isEmpty()
    }

    /**
     * @param query 搜索文件关键字
     */
    @JvmStatic
    fun listAllFoldersAndFiles(query: String?): List<FileExtItem> {
        // An empty keyword yields the pattern "%%", which matches every row whose FilePath is not
        // null, folders included.
        val finalFileNameKeyWord: String = if (TextUtils.isEmpty(query)) "" else query!!
        try {
            return GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                    .where(FileExtItemDao.Properties.FilePath.like("%$finalFileNameKeyWord%"))
                    .orderAsc(FileExtItemDao.Properties.Id)
                    .list()
        } catch (e: Exception) {
        }
        return ArrayList()
    }

    @JvmStatic
    fun listAllFolderObservable(): Observable<List<FileExtItem>> {
        // The query runs on the subscribing thread each time the Observable is subscribed, and
        // emits one list of all folder rows in id order.
        return Observable.create<List<FileExtItem>> { emitter ->
            emitter.onNext(
                    GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                            .where(FileExtItemDao.Properties.FileType.eq("FOLDER"))
                            .orderAsc(FileExtItemDao.Properties.Id)
                            .list()
            )
        }
    }

    @JvmStatic
    fun listFolders(parentPath: String?): List<FileExtItem> {
        // Folders are listed only at the top level; any non-root parentPath gives an empty list
        // without querying.
        return if (isRootFolder(parentPath)) {
            try {
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                        .where(FileExtItemDao.Properties.FileType.eq("FOLDER"))
                        .orderAsc(FileExtItemDao.Properties.Id)
                        .list()
            } catch (e: Exception) {
                ArrayList(0)
            }
        } else ArrayList(0)
    }

    /**
     * Ascending CreateTime puts the oldest files first, so number = 5 returns the five earliest
     * non-folder rows.
     */
    fun listHistoryFiles(number: Int): List<FileExtItem> {
        try {
            return GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                    .where(FileExtItemDao.Properties.FileType.notEq("FOLDER"))
                    .orderAsc(FileExtItemDao.Properties.CreateTime)
                    .limit(number)
                    .list()
        } catch (e: Exception) {
        }
        return ArrayList()
    }

    fun searchAllFilesByKeyword(query: String?): Observable<List<FileExtItem>> {
        // A null query becomes "", which matches every non-folder row with a path.
        val finalFileNameKeyWord = if (TextUtils.isEmpty(query)) "" else query
        return Observable.create<List<FileExtItem>> { e ->
            e.onNext(
                    GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                            .where(
                                    FileExtItemDao.Properties.FilePath.like(
                                            "%$finalFileNameKeyWord%"
                                    ),
                                    FileExtItemDao.Properties.FileType.notEq("FOLDER")
                            )
                            .orderAsc(FileExtItemDao.Properties.Id)
                            .list())
        }
    }

    /**
     * Failure is logged nowhere and gives an empty list; clearItemDataByShareTag depends on this
     * list.
     */
    @JvmStatic
    fun listAllFiles(): List<FileExtItem> {
        try {
            return GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                    .where(FileExtItemDao.Properties.FileType.notEq("FOLDER"))
                    .orderAsc(FileExtItemDao.Properties.Id)
                    .list()
        } catch (e: Exception) {
        }
        return ArrayList()
    }

    /**
     * Unlike the overload above, this one lets query exceptions reach the caller.
     */
    fun listAllFiles(query: String?): List<FileExtItem> {
        val finalFileNameKeyWord = if (TextUtils.isEmpty(query)) "" else query!!
        return GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder().where(
                        FileExtItemDao.Properties.FilePath.like("%$finalFileNameKeyWord%"),
                        FileExtItemDao.Properties.FileType.notEq("FOLDER")
                ).orderAsc(FileExtItemDao.Properties.Id).list()
    }

    /**
     * 顶层文件夹时，parentDbFolderName为null
     *
     * @param parentDbFolderName
     * @return Observable
     */
    fun listAllFilesInFolder(parentDbFolderName: String?): Observable<List<FileExtItem>> {
        // Only null selects top-level rows; an empty string is compared with ExtString1 as a
        // value. getDbFolderName yields null for the music directory, matching this convention.
        return Observable.create<List<FileExtItem>> { e ->
            e.onNext(
                    GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                            .where(
                                    FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                                    if (parentDbFolderName == null) FileExtItemDao.Properties.ExtString1.isNull()
                                    else FileExtItemDao.Properties.ExtString1.eq(parentDbFolderName)
                            ).orderAsc(FileExtItemDao.Properties.Id).list()
            )
        }
    }

    @JvmStatic
    fun listAllFilesObservable(): Observable<List<FileExtItem>> {
        // Same rows as listAllFiles(), but queried again on each subscription and with exceptions
        // passed to the emitter instead of being swallowed.
        return Observable.create<List<FileExtItem>> { e ->
            e.onNext(
                    GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                            .where(FileExtItemDao.Properties.FileType.notEq("FOLDER"))
                            .orderAsc(FileExtItemDao.Properties.Id)
                            .list()
            )
        }
    }

    //先力保通过id进行查询,如果查询的数据集为空再用filePath进行查询
    @JvmStatic
    fun queryNewestItemData(item: FileExtItem): FileExtItem? {
        // The id is tried first because the path may have changed since the item was read; the
        // path lookup covers a row stored under a new id.
        val oldId: Long = item.id
        var queryData: FileExtItem? = queryItemDataById(oldId)
        if (queryData == null) {
            val oldFilePath: String = item.filePath
            queryData = queryItemDataByFilePath(oldFilePath)
            if (queryData == null) {
                // When neither lookup finds a row, the caller's own instance comes back, so in
                // practice the result is not null.
                return item
            }
        }
        return queryData
    }

    @JvmStatic
    fun queryItemDataById(oldId: Long): FileExtItem? {
        AppLogger.i(TAG, "queryItemDataById $oldId")
        val querySet: List<FileExtItem> = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(FileExtItemDao.Properties.Id.eq(oldId))
                .build()
                .list()
        // Id is the key, so at most one row is expected and the first row is returned.
        if (CollectionUtil.isEmpty(querySet)) {
            AppLogger.w(TAG, "不应该走到这里的，id查询的数据为空 $oldId")
            return null
        }
        return querySet[0]
    }

    @JvmStatic
    fun queryItemDataByFilePath(filePath: String): FileExtItem? {
        AppLogger.i(TAG, "queryItemDataByFilePath $filePath")
        // An empty path returns null without querying.
        if (TextUtils.isEmpty(filePath)) return null
        val querySet: List<FileExtItem> = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(
                        FileExtItemDao.Properties.FilePath.eq(filePath)
                )
                .build()
                .list()
        if (CollectionUtil.isEmpty(querySet)) {
            return null
        }
        return querySet[0]
    }

    /**
     * 清空与分享标识匹配的文件的云分享标识
     *
     * @param oldShareTag
     */
    @JvmStatic
    fun clearItemDataByShareTag(oldShareTag: String?) {
        AppLogger.i(TAG, "clearItemDataByShareTag $oldShareTag")
        if (TextUtils.isEmpty(oldShareTag)) {
            return
        }
        // Only non-folder rows are scanned, because folder rows are left out of listAllFiles.
        val querySet: List<FileExtItem> = listAllFiles()
        if (CollectionUtil.isEmpty(querySet)) {
            return
        }
        for (item in querySet) {
            // Each file's share info is a JSON CloudFileInfoBean; rows with no JSON are skipped.
            val localShareFileInfoJson: String? = item.getDbShareFileInfoJson()
            if (!TextUtils.isEmpty(localShareFileInfoJson)) {
                val localShareFileInfoBean: CloudFileInfoBean =
                        Gson().fromJson(localShareFileInfoJson, CloudFileInfoBean::class.java)
                if (oldShareTag == localShareFileInfoBean.getFiletag()) {
                    // The tag is cleared, the bean is written back as JSON and the row is saved.
                    // The method then returns, so at most one row per call loses its tag.
                    localShareFileInfoBean.setFiletag("")
                    item.setDbShareFileInfoJson(
                            Gson().toJson(
                                    localShareFileInfoBean,
                                    CloudFileInfoBean::class.java
                            )
                    )
                    GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.update(
                            item
                    )
                    return
                }
            }
        }
    }

    /**
     * 更新DB
     */
    fun update(
            filePath: String,
            state: Int,
            tasktag: String?,
            fileType: String,
    ) {
        // The row is looked up by the same path it may be given again, so the path setter never
        // moves a row to a new path.
        val item: FileExtItem? = queryItemDataByFilePath(filePath)
        if (item != null) {
            if (!TextUtils.isEmpty(tasktag)) {
                item.setTasktag(tasktag)
            }
            if (!TextUtils.isEmpty(filePath)) {
                item.setFilePath(filePath)
            }
            // The string form of an Int is never empty, so state is always written, e.g. 3 is
            // stored as "3".
            if (!TextUtils.isEmpty(("" + state))) {
                item.setState(("" + state))
            }
            if (!TextUtils.isEmpty(fileType)) {
                item.setFileType(fileType)
            }
            // Saves through update(bean), so a failed write is logged and not thrown.
            update(item)
        }
    }

    /**
     * Does nothing if no row has this path.
     */
    fun updateItemStatus(
            filePath: String,
            state: Int,
    ) {
        val item: FileExtItem? = queryItemDataByFilePath(filePath)
        if (item != null) {
            item.setState(("" + state))
            update(item)
        }
    }

    /**
     * 相同则更新数据
     * 不存在则插入数据
     *
     * @param bean 文件
     */
    @JvmStatic
    fun insertOrReplace(bean: FileExtItem) {
        AppLogger.i(TAG, "插入 $bean")
        // A createTime of 0 counts as unset and is stamped with the current time before saving;
        // listHistoryFiles sorts on this field.
        if (bean.createTime == 0L) bean.createTime = System.currentTimeMillis()
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.insertOrReplace(bean)
    }

    /**
     * 更新数据
     *
     * @param bean 文件
     */
    @JvmStatic
    fun update(bean: FileExtItem) {
        // Update failures are logged and swallowed, so callers keep running with the in-memory
        // item changed but the row possibly unchanged.
        try {
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.update(bean)
        } catch (e: Exception) {
            AppLogger.e(TAG, "更新 " + e.message)
        }
    }

    /**
     * 删除数据表中数据
     *
     * @param item 文件
     */
    @JvmStatic
    fun delete(item: FileExtItem) {
        AppLogger.i(TAG, "删除文件   $item")
        // Deletes the single row inside a transaction; files on disk are left alone.
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.deleteInTx(item)
    }

    /**
     * Finds the row or rows stored under the folder's own path; deleteDbFolder and renameDbFolder
     * both start from it.
     */
    private fun queryFolderList(file: File): List<FileExtItem> {
        return GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(FileExtItemDao.Properties.FilePath.eq(file.absoluteFile))
                .build()
                .list()
    }

    /**
     * Children are matched by the folder's bare name, not its full path, so two folders with the
     * same name share children in this lookup.
     */
    private fun querySubFileList(file: File): List<FileExtItem> {
        return GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(FileExtItemDao.Properties.ExtString1.eq(file.name))
                .build()
                .list()
    }

    @JvmStatic
    fun addDbFolder(folder: File) {
        val absolutePath = folder.absolutePath
        AppLogger.i(TAG, "addFolder " + absolutePath)
        // A new folder row is inserted only when no rows already name this folder as their parent.
        val allFileItems = querySubFileList(folder)
        if (CollectionUtil.isEmpty(allFileItems)) {
            val item = FileExtItem()
            item.filePath = absolutePath
            item.fileType = "FOLDER"
            // The folder row's folderName is its parent directory's name, or null when there is no
            // parent.
            item.folderName = folder.parentFile?.name
            item.setFileHighLightState(true)
            insertOrReplace(item)
        } else {
            // When child rows exist, the children are highlighted and saved, and no folder row is
            // added.
            allFileItems.forEach {
                AppLogger.d("", "addDbFolder  $it")
                it.setFileHighLightState(true)
                update(it)
            }
        }
    }

    /**
     * Loads every non-folder row to count them, so the cost grows with table size.
     */
    @JvmStatic
    fun getFileCount(): Int = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(FileExtItemDao.Properties.FileType.notEq("FOLDER"))
                .list()
                .size
    /**
     * Counts folder rows the same way, by loading them all.
     */
    @JvmStatic
    fun getFolderCount(): Int = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(FileExtItemDao.Properties.FileType.eq("FOLDER"))
                .list()
                .size

    /**
     * The music directory maps to null, the top-level marker that listAllFilesInFolder expects.
     */
    @JvmStatic
    fun getDbFolderName(file: File): String? {
        return if (isRootFolderPath(file.absolutePath)) null else file.name
    }

    /**
     * Exact string equality, so a trailing slash or a different path form does not count as root.
     */
    @JvmStatic
    fun isRootFolderPath(path: String?): Boolean {
        return path == FilePaths.musicDir()
    }

    /**
     * Null and empty are the same root value: (null, "") gives true, ("a", null) gives false, and
     * two non-empty names must be equal.
     */
    @JvmStatic
    fun isSameDbFolderName(oldDbFolderName: String?, newDbFolderName: String?): Boolean {
        if (TextUtils.isEmpty(oldDbFolderName) && TextUtils.isEmpty(newDbFolderName)) {
            return true
        }
        if (oldDbFolderName == null) {
            return false
        }
        if (TextUtils.isEmpty(oldDbFolderName)) {
            return false
        }
        if (newDbFolderName == null) {
            return false
        }
        return if (TextUtils.isEmpty(newDbFolderName)) {
            false
        } else oldDbFolderName == newDbFolderName
    }

    /**
     * True when at least one row has exactly this path.
     */
    @JvmStatic
    fun isFileDbExist(filePath: String): Boolean {
        val querySet: List<FileExtItem> = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(FileExtItemDao.Properties.FilePath.eq(filePath))
                .build()
                .list()
        return !CollectionUtil.isEmpty(querySet)
    }

    fun clearInvalidData() {
        // forCurrentThread gives a query instance bound to the calling thread before the full
        // table is loaded.
        val querySet: MutableList<FileExtItem> =
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder().build()
                        .forCurrentThread().list()
        if (!CollectionUtil.isEmpty(querySet)) {
            for (item in querySet) {
                val path = item.filePath
                // Rows without a path are deleted one at a time, each through its own delete call
                // and transaction.
                if (path == null) {
                    delete(item)
                }
            }
        }
    }
}
