/*
 * Provides static helpers over the scan-file DAO that store, count, load and clear FileInfo rows.
 * Each call fetches the session from the GreenDaoDbManager singleton afresh, so this object keeps
 * no state. The bulk insert and the clear catch their exceptions, while the single insert, the
 * count and the load let database errors reach the caller.
 */
package com.obrodex.audiototext.db.utils

import com.obrodex.audiototext.db.GreenDaoDbManager
import com.obrodex.audiototext.runc.file.scan.FileInfo
import com.obrodex.audiototext.util.AppLogger

object ScanFileBeanDbUtil {
    private const val TAG = "ScanFileBeanDbUtil"

    @JvmStatic
    fun insertOrReplace(bean: FileInfo) {
        AppLogger.d(TAG, "插入 $bean")
        val manager = GreenDaoDbManager.getInstance()
        val daoSession = manager.daoSession
        daoSession.scanFileBeanDao.insertOrReplace(bean)
    }

    /**
     * Counts by loading every row into memory and taking the list size, so the cost grows with the
     * table.
     */
    @JvmStatic
    val size: Int
        get() {
            AppLogger.d(TAG, "loadAll ")
            val manager = GreenDaoDbManager.getInstance()
            val daoSession = manager.daoSession
            return daoSession.scanFileBeanDao.loadAll().size
        }

    @JvmStatic
    fun insertList(list: List<FileInfo>) {
        AppLogger.d(TAG, "insertList ")
        try {
            val manager = GreenDaoDbManager.getInstance()
            val daoSession = manager.daoSession
            // insertInTx writes the whole list in one transaction, so one failing row, such as a
            // duplicate key under a plain insert, rolls back the batch and is only logged.
            daoSession.scanFileBeanDao.insertInTx(list)
        } catch (e: Exception) {
            AppLogger.e(TAG, "insertList " + (e.message))
        }
    }

    @JvmStatic
    fun loadAll(): MutableList<FileInfo> {
        AppLogger.d(TAG, "loadAll ")
        val manager = GreenDaoDbManager.getInstance()
        val daoSession = manager.daoSession
        return daoSession.scanFileBeanDao.loadAll()
    }

    @JvmStatic
    fun deleteAll() {
        AppLogger.d(TAG, "删除文件   ")
        try {
            val manager = GreenDaoDbManager.getInstance()
            val daoSession = manager.daoSession
            // Any exception is ignored, so the caller cannot tell whether the table was actually
            // cleared.
            daoSession.scanFileBeanDao.deleteAll()
        } catch (e: Exception) {
        }
    }
}
