/*
 * Updates single FileExt rows: each call looks a row up by id or by file path, changes one field
 * and writes the row back. When no row matches, the call does nothing. The time overload that
 * takes only a path stamps the current wall-clock time.
 */
package com.obrodex.audiototext.db.utils.ext

import com.obrodex.audiototext.db.GreenDaoDbManager
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.util.AppLogger

/**
 * FileExt表 操作——扩展类
 */
object FileExtItemDbExtUtil {
    private const val TAG = "FileExtItemDbExtUtil"

    @JvmStatic
    fun setRecognizeFilePath(id: Long, recognizePath: String?) {
        val item = FileExtItemDbUtil.queryItemDataById(id)
        if (item != null) {
            item.apply {
                // A null path throws here, but only when a row was found.
                recognizeFilePath = recognizePath!!
            }.also {
                FileExtItemDbUtil.update(it)
            }
        }
    }

    /**
     * 更新文件创建时间
     */
    @JvmStatic
    fun updateFileTime(filePath: String, time: Long) {
        val item = FileExtItemDbUtil.queryItemDataByFilePath(filePath)
        if (item != null) {
            item.apply {
                createTime = time
            }
            // Saved through the DAO directly rather than through FileExtItemDbUtil.update.
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.update(item)
        }
    }

    @JvmStatic
    fun updateFileTime(filePath: String){
        AppLogger.log(TAG, "updateItemStatus  $filePath")
        updateFileTime(filePath, System.currentTimeMillis())
    }

}
